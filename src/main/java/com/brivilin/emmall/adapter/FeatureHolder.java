/*
 * Caches the views of one commodity row; right-prefixed fields belong to the second good, the rest
 * to the first.
 */
package com.brivilin.emmall.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class FeatureHolder {
	public ImageView image;
	public TextView name;
	public TextView price;
	public LinearLayout rightLayout;
	public LinearLayout leftLayout;
	public ImageView rightImage;
	public TextView rightName;
	public TextView rightPrice;
}
