/*
 * Toggles a cart item's selection on tap by calling ShoppingAdapter.toggleSelected with the entity
 * and row holder it was built with, which updates the flag, the icon and the callback.
 */
package com.brivilin.emmall.adapter;

import android.view.View;

import com.brivilin.emmall.bean.ShoppingInfo;

class SelectClickListener implements View.OnClickListener {

	final ShoppingAdapter adapter;
	final ShoppingViewHolder holder;
	final ShoppingInfo.DataEntity.GoodsListEntity entity;
	
	SelectClickListener(ShoppingAdapter adapter, ShoppingInfo.DataEntity.GoodsListEntity entity, ShoppingViewHolder holder) {
		this.adapter = adapter;
		this.entity = entity;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		adapter.toggleSelected(entity, holder);
	}
	
}
