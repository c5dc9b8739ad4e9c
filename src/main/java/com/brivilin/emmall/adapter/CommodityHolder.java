/*
 * Plain holder for one commodity row's image, name and price views.
 */
package com.brivilin.emmall.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CommodityHolder {
	public ImageView image;
	public TextView name;
	public TextView price;
}
