/*
 * Caches one cart row's views; the click listeners keep it to update the selection icon.
 */
package com.brivilin.emmall.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ShoppingViewHolder {
	public ImageView selectView;
	public ImageView imageView;
	public TextView nameView;
	public TextView priceView;
	public TextView numView;
	public ImageView minusView;
	public ImageView addView;
}
