package com.brivilin.emmall.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Field bag for the views of one feature row, filled by whoever inflates it.
 */
class FeatureHolder {
	public ImageView image;
	public TextView title;
	public TextView subtitle;
	public TextView name;
	public TextView price;
	public ImageView badgeImage;
	public LinearLayout leftLayout;
	public LinearLayout rightLayout;
}
