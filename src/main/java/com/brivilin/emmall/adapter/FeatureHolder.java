package com.brivilin.emmall.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * leftLayout holds the right-hand goods and rightLayout the left-hand goods, as bound in
 * CommodityAdapter.getView.
 */
class FeatureHolder {
	public ImageView image;
	public TextView name;
	public TextView price;
	public LinearLayout leftLayout;
	public LinearLayout rightLayout;
	public ImageView badgeImage;
	public TextView title;
	public TextView subtitle;
}
