/*
 * Adapter for shopping-cart rows, each with a selection icon, image, name, goods_jifen value and a
 * quantity with minus and plus buttons. The selected state lives in each GoodsListEntity's
 * if_selected flag, and getView redraws the icon from that flag. Each bind attaches new select,
 * minus, plus and image listeners. They hold this adapter, the row's holder and its entity, so
 * taps update the model and icon in place and report to the package-private ShoppingCallback.
 */
package com.brivilin.emmall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.ShoppingInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ShoppingAdapter extends BaseAdapter {

	private final Context context;
	private final List<ShoppingInfo.DataEntity.GoodsListEntity> goods;
	public boolean editMode = false; // true: image clicks are ignored
	/**
	 * Read by the click listeners in this package; each path null-checks it, so a null callback
	 * just drops the events.
	 */
	ShoppingCallback callback;
	private DisplayImageOptions imageOptions;
	
	public ShoppingAdapter(Context context, List<ShoppingInfo.DataEntity.GoodsListEntity> goods, DisplayImageOptions options, ShoppingCallback callback) {
		this.context = context;
		this.goods = goods;
		this.imageOptions = options;
		this.callback = callback;
	}
	
	private void resetViewHolder(ShoppingViewHolder viewHolder) {
		viewHolder.selectView.setImageResource(R.drawable.address_not_selected);
		viewHolder.imageView.setImageDrawable(null);
		viewHolder.nameView.setText("");
		viewHolder.priceView.setText("");
		viewHolder.numView.setText("");
	}

	/**
	 * Flips if_selected and the icon together so model and view stay in step, then calls
	 * onSelectionChanged(1) whichever way it went.
	 */
	public void toggleSelected(ShoppingInfo.DataEntity.GoodsListEntity good, ShoppingViewHolder viewHolder) {
		if(!good.isIf_selected()) {
			viewHolder.selectView.setImageResource(R.drawable.address_selected);
			good.setIf_selected(true);
		} else {
			viewHolder.selectView.setImageResource(R.drawable.address_not_selected);
			good.setIf_selected(false);
		}
		
		if(callback != null) {
			callback.onSelectionChanged(1);
		}
	}
	
	/**
	 * Only stores the flag; ImageClickListener reads it at click time, so rows need no rebind.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}
	
	/**
	 * Unlike toggleSelected, this only ever sets the flag to true; an already selected item stays
	 * selected, yet the callback still fires.
	 */
	public void select(ShoppingInfo.DataEntity.GoodsListEntity good, ShoppingViewHolder viewHolder) {
		if(!good.isIf_selected()) {
			viewHolder.selectView.setImageResource(R.drawable.address_selected);
			good.setIf_selected(true);
		}
		if(callback != null) {
			callback.onSelectionChanged(1);
		}
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup p) {
		ShoppingViewHolder viewHolder = null;
		if(v == null) {
			viewHolder = new ShoppingViewHolder();
			v = View.inflate(context, R.layout.adapter_shopping_main, null);
			viewHolder.selectView = (ImageView) v.findViewById(R.id.select_iv);
			viewHolder.imageView = (ImageView) v.findViewById(R.id.img_iv);
			viewHolder.nameView = (TextView) v.findViewById(R.id.name_tv);
			viewHolder.priceView = (TextView) v.findViewById(R.id.price_tv);
			viewHolder.minusView = (ImageView) v.findViewById(R.id.detele_tv);
			viewHolder.numView = (TextView) v.findViewById(R.id.num_tv);
			viewHolder.addView = (ImageView) v.findViewById(R.id.add_tv);
			v.setTag(viewHolder);
		} else {
			viewHolder = (ShoppingViewHolder) v.getTag();
			resetViewHolder(viewHolder);
		}
		ShoppingInfo.DataEntity.GoodsListEntity good = goods.get(position);
		
		// The icon comes from the model, not from the recycled view, so scrolling never shows
		// another item's selection.
		if(good.isIf_selected()) {
			viewHolder.selectView.setImageResource(R.drawable.address_selected);
		} else {
			viewHolder.selectView.setImageResource(R.drawable.address_not_selected);
		}
		final String urlStr = good.getGoods_img();
		ImageLoader.getInstance().displayImage(urlStr, viewHolder.imageView, imageOptions);
		viewHolder.nameView.setText(good.getGoods_name());
		viewHolder.priceView.setText(""+good.getGoods_jifen());
		// This text is what MinusClickListener and PlusClickListener parse as an integer before
		// calling the callback.
		viewHolder.numView.setText(""+good.getGoods_num());
		
		// 选择
	    viewHolder.selectView.setOnClickListener(new SelectClickListener(this, good, viewHolder));
		
	    // 减号
	    viewHolder.minusView.setOnClickListener(new MinusClickListener(this, viewHolder, position, good));
		
	    // 加号
	    viewHolder.addView.setOnClickListener(new PlusClickListener(this, viewHolder, position, good));
	    
	    // 点击图片
	    viewHolder.imageView.setOnClickListener(new ImageClickListener(this, position));
		
		return v;
	}
}
