/*
 * Holds one address row's three TextViews so recycled rows skip findViewById.
 */
package com.brivilin.emmall.adapter;

import android.widget.TextView;

class AddressViewHolder {
	public TextView nameView;
	public TextView phoneView;
	public TextView addressView;
}
