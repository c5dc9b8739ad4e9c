/*
 * Turns a row click in the order-details list into a goods-detail request. Positions 0 and
 * goodsList.size() + 1 are skipped, and position p reads goodsList[p - 1], so position 1 gives the
 * first goods.
 */
package com.brivilin.emmall.activity.my;

import android.view.View;
import android.widget.AdapterView;

import com.brivilin.emmall.bean.MyOrderDetailsInfo;

class OrderDetailsItemClickListener implements AdapterView.OnItemClickListener {

	final MyOrderDetailsActivity activity;

	OrderDetailsItemClickListener(MyOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(position != 0 && (position != activity.goodsList.size() + 1)) {
			MyOrderDetailsInfo.DataEntity.ShopcartEntityEntity item = activity.goodsList.get(position - 1);
			activity.loadGoodsDetail(item.getGoods_id());
		}
	}
}
