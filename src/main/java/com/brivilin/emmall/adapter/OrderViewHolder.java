/*
 * Caches one order row's views, including line1View, which OrderAdapter hides on the last row.
 */
package com.brivilin.emmall.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class OrderViewHolder {
	public TextView orderIdView;
	public TextView outgoodsView;
	public ImageView imageView;
	public TextView nameView;
	public TextView goodsNumView;
	public TextView line1View;
}
