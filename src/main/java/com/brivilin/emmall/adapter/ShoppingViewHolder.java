package com.brivilin.emmall.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * deleteView is the minus button and addView the plus button.
 */
class ShoppingViewHolder {
	public ImageView selectView;
	public ImageView imageView;
	public TextView nameView;
	public TextView priceView;
	public TextView numView;
	public ImageView deleteView;
	public ImageView addView;
}
