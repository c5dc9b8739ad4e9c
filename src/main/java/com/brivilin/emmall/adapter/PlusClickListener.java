/*
 * Handles a cart row's plus button. When the adapter has a callback, it passes the row position
 * and quantity view to onPlus. In every case it then marks the item selected through
 * ShoppingAdapter.select.
 */
package com.brivilin.emmall.adapter;

import android.view.View;

import com.brivilin.emmall.bean.ShoppingInfo;

class PlusClickListener implements View.OnClickListener {
	final ShoppingAdapter adapter;
	final ShoppingViewHolder holder;
	final int position;
	final ShoppingInfo.DataEntity.GoodsListEntity entity;
	
	PlusClickListener(ShoppingAdapter adapter, ShoppingViewHolder holder, int position, ShoppingInfo.DataEntity.GoodsListEntity entity) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
		this.entity = entity;
	}
	
	@Override
	public void onClick(View v) {
		if(adapter.callback != null) {
			int n = Integer.parseInt(holder.numView.getText().toString().trim());
			adapter.callback.onPlus(position, holder.numView);
		}
		adapter.select(entity, holder);
	}
}
