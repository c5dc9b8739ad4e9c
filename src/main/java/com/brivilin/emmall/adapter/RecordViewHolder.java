/*
 * Holds one record row's four TextViews so recycled rows skip findViewById.
 */
package com.brivilin.emmall.adapter;

import android.widget.TextView;

class RecordViewHolder {
	public TextView nameView;
	public TextView contentView;
	public TextView timeView;
	public TextView numView;
}
