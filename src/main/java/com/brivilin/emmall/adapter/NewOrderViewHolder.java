/*
 * Caches the four views of one new-order row for reuse when recycling.
 */
package com.brivilin.emmall.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NewOrderViewHolder {
	public ImageView imageView;
	public TextView nameView;
	public TextView priceView;
	public TextView numberView;
}
