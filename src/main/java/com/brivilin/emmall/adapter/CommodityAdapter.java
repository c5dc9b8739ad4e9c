/*
 * List adapter in which each row shows two goods side by side, both taken from a single goodslist
 * entry with left and right fields. getView reuses rows through a FeatureHolder tag and loads both
 * images with the shared ImageLoader and the options passed in. It makes the right half invisible
 * when the entry has no right image. A click on either half goes to LeftClickListener or
 * RightClickListener, which read the package-private callback and report the row position with 0
 * for left or 1 for right.
 */
package com.brivilin.emmall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.CommodityListInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CommodityAdapter extends BaseAdapter {

	private final Context context;
	private final List<CommodityListInfo.Data.goodslist> items;
	/**
	 * Package-private so LeftClickListener and RightClickListener can read it at click time; when
	 * it is null, clicks do nothing.
	 */
	CommodityCallback callback;
	private DisplayImageOptions imageOptions;
	
	public CommodityAdapter(Context context, List<CommodityListInfo.Data.goodslist> items, DisplayImageOptions options, CommodityCallback callback) {
		this.context = context;
		this.items = items;
		this.callback = callback;
		this.imageOptions = options;
	}
	
	/**
	 * Hides the right half on recycle; getView always sets its visibility again, so this mainly
	 * clears stale content.
	 */
	private void resetViewHolder(FeatureHolder viewHolder) {
		viewHolder.image.setImageDrawable(null);
		viewHolder.name.setText("");
		viewHolder.price.setText("");
		viewHolder.rightLayout.setVisibility(View.GONE);
		viewHolder.rightImage.setImageDrawable(null);
		viewHolder.rightName.setText("");
		viewHolder.rightPrice.setText("");
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup p) {
		FeatureHolder viewHolder = null;
		if(v == null) {
			viewHolder = new FeatureHolder();
			v = View.inflate(context, R.layout.adapter_commodity_main, null);
			viewHolder.image = (ImageView) v.findViewById(R.id.image_left_iv);
			viewHolder.name = (TextView) v.findViewById(R.id.name_left_tv);
			viewHolder.price = (TextView) v.findViewById(R.id.name_tv);
			viewHolder.rightLayout = (LinearLayout) v.findViewById(R.id.right_ll);
			viewHolder.leftLayout = (LinearLayout) v.findViewById(R.id.left_ll);
			viewHolder.rightImage = (ImageView) v.findViewById(R.id.image_right_iv);
			viewHolder.rightName = (TextView) v.findViewById(R.id.name_right_tv);
			viewHolder.rightPrice = (TextView) v.findViewById(R.id.price_right_tv);
			v.setTag(viewHolder);
		} else {
			viewHolder = (FeatureHolder) v.getTag();
			resetViewHolder(viewHolder);
		}
		CommodityListInfo.Data.goodslist good = items.get(position);
		
		ImageLoader.getInstance().displayImage(good.getLeftimg(), viewHolder.image, imageOptions);
		viewHolder.name.setText(good.getLeftname());
		viewHolder.price.setText(good.getLeftjifen());
		
		// With no right image the right half becomes INVISIBLE rather than GONE, so it keeps its
		// layout space instead of collapsing.
		if(TextUtils.isEmpty(good.getRightimg())) {
			viewHolder.rightLayout.setVisibility(View.INVISIBLE); 
		} else {
			viewHolder.rightLayout.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(good.getRightimg(), viewHolder.rightImage, imageOptions);
			viewHolder.rightName.setText(good.getRightname());
			viewHolder.rightPrice.setText(good.getRightjifen());
		}
		
		// New listeners are attached on every bind because a recycled row now stands for a
		// different position.
		viewHolder.leftLayout.setOnClickListener(new LeftClickListener(this, position));
		viewHolder.rightLayout.setOnClickListener(new RightClickListener(this, position));
		
		return v;
	}
}
