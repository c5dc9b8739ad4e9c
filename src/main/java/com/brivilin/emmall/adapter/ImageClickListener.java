/*
 * Passes a tap on a cart item's image to onImageClick with its position, unless the adapter is in
 * edit mode or lacks a callback.
 */
package com.brivilin.emmall.adapter;

import android.view.View;

class ImageClickListener implements View.OnClickListener {

	final ShoppingAdapter adapter;
	final int position;
	
	ImageClickListener(ShoppingAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if(!adapter.editMode && adapter.callback != null) {
			adapter.callback.onImageClick(position);
		}
	}
	
}
