/*
 * Reports a click on a row's left item as onCommodityClick(position, 0); does nothing when the
 * adapter has no callback.
 */
package com.brivilin.emmall.adapter;

import android.view.View;

class LeftClickListener implements View.OnClickListener {

	final CommodityAdapter adapter;
	final int position;
	
	LeftClickListener(CommodityAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if(adapter.callback != null) {
			adapter.callback.onCommodityClick(position, 0);
		}
	}
}
