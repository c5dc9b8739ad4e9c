package com.brivilin.emmall.activity.commodity;

import android.view.View;
import android.widget.AdapterView;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.CommoditySearchInfo;
import com.brivilin.emmall.util.AppUtils;
import com.brivilin.emmall.util.ToastUtils;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
	final CommoditySearchActivity activity;

	SearchResultClickListener(CommoditySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// When offline, a tap only shows the timeout toast and opens nothing.
		if (!AppUtils.isNetworkAvailable(activity)) {
			ToastUtils.show(MyApp.resources.getString(R.string.timeout));
			return;
		}

		// Row positions run one ahead of commodityList, so tapping position 3 opens commodityList
		// index 2.
		// Position 0 (the pull header) and position size + 1 (the load-more footer) are not goods.
		if (position != 0 && position != activity.commodityList.size() + 1) {
			CommoditySearchInfo.DataEntity.GoodslistEntity goodslistEntity = activity.commodityList
					.get(position - 1);
			activity.openDetails(goodslistEntity.getId());
		}
	}

}
