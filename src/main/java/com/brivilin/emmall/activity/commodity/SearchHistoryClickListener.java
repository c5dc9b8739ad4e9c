/*
 * Reruns a past search when its history row is tapped. The old results are cleared, the term goes
 * into the search box with the cursor at its end, and searchGoods is called. The keyboard, focus,
 * cursor and clear icon are then put away.
 */
package com.brivilin.emmall.activity.commodity;

import android.view.View;
import android.widget.AdapterView;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.HistoricalSearchInfo;
import com.brivilin.emmall.util.AppUtils;
import com.brivilin.emmall.util.ToastUtils;

class SearchHistoryClickListener implements AdapterView.OnItemClickListener {
	final CommoditySearchActivity activity;

	SearchHistoryClickListener(CommoditySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Without a network nothing changes, not even the result list.
		if (!AppUtils.isNetworkAvailable(activity)) {
			ToastUtils.show(MyApp.resources.getString(R.string.timeout));
			return;
		}
		// position is used directly as an index into historicalSearchList, so this list view's
		// rows line up one-to-one with that list.
		HistoricalSearchInfo historicalSearchInfo = activity.historicalSearchList
				.get(position);
		activity.commodityList.clear();

		activity.keyword = historicalSearchInfo.getHistoricalName();
		activity.searchEditText.setText(activity.keyword);
		activity.searchEditText.setSelection(activity.keyword.length());
		activity.searchGoods(historicalSearchInfo.getHistoricalName());
		AppUtils.hideKeyboard(activity.searchEditText, activity);
		activity.searchEditText.clearFocus();
		activity.searchEditText.setCursorVisible(false);
		activity.deleteIcon.setVisibility(View.GONE);
		com.baidu.mobstat.StatService.onEvent(activity, "128", "搜索商品");
	}

}
