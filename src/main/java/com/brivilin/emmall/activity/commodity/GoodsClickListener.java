/*
 * Maps a tap on one half of a two-column row to a goods id and opens its details, doing nothing
 * but a toast when no network is available.
 */
package com.brivilin.emmall.activity.commodity;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.adapter.CommodityCallback;
import com.brivilin.emmall.bean.CommodityListInfo;
import com.brivilin.emmall.util.AppUtils;
import com.brivilin.emmall.util.ToastUtils;

class GoodsClickListener implements CommodityCallback {
	final CommodityTypeFragment fragment;

	GoodsClickListener(CommodityTypeFragment f) {
		this.fragment = f;
	}

	@Override
	public void onCommodityClick(int position, int column) {
		if (!AppUtils.isNetworkAvailable(fragment.getActivity())) {
			ToastUtils.show(MyApp.resources.getString(R.string.timeout));
			return;
		}
		String id = "";
		CommodityListInfo.Data.goodslist info = fragment.goodsList.get(position);
		// Column 0 is the left cell and any other value picks the right one, so position is a row
		// index, not a goods index.
		if (column == 0) {
			id = info.getLeftid();
		} else {
			id = info.getRightid();
		}
		fragment.openDetails(id);
	}

}
