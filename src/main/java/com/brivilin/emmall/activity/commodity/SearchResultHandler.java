/*
 * Appends one page of search results for CommoditySearchActivity. The body is decrypted and parsed
 * into CommoditySearchInfo, and on a success code the goods are added to commodityList and the
 * adapter is notified. Load-more stays on while fewer goods are held than the server total, and
 * either the result layout or the empty-state layout is shown depending on whether any goods are
 * held. On failure pageNumber steps back, and both callbacks stop load-more and dismiss the
 * loading dialog.
 */
package com.brivilin.emmall.activity.commodity;

import android.text.TextUtils;
import android.view.View;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.CommoditySearchInfo;
import com.brivilin.emmall.util.AesCipher;
import com.brivilin.emmall.util.GsonProvider;
import com.brivilin.emmall.util.ToastUtils;

import org.apache.http.Header;

/**
 * 加载商品回调
 * 
 */
class SearchResultHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final CommoditySearchActivity activity;

	SearchResultHandler(CommoditySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		CommoditySearchInfo commoditySearchInfo;
		String result = new String(response);
		if (!TextUtils.isEmpty(result)) {
			try {
				result = AesCipher.getInstance().decrypt(result);
				commoditySearchInfo = GsonProvider.create().fromJson(result,
						CommoditySearchInfo.class);
				if (commoditySearchInfo.getRetCode().equals("00")) {// 返回数据成功
					String totalCount = ""
							+ commoditySearchInfo.getData().getTotalCount();

					activity.commodityList.addAll(commoditySearchInfo
							.getData().getGoodslist());
					activity.commodityAdapter.notifyDataSetChanged();

					// Example: with a total of 30, pages of 20 and 10 leave 30 goods in the list,
					// so load-more is switched off.
					if (activity.commodityList.size() >= Integer
							.parseInt(totalCount)) {
						activity.commodityListView.setPullLoadEnable(false);
					} else {
						activity.commodityListView.setPullLoadEnable(true);
					}
					if (activity.commodityList.size() > 0) {
						activity.notDataLayout.setVisibility(View.GONE);
						activity.commodityLayout.setVisibility(View.VISIBLE);
					} else {
						// With no goods the history view is hidden as well and the empty notice is
						// shown, while commodityLayout is left as it was.
						activity.historyLayout.setVisibility(View.GONE);
						activity.notDataLayout.setVisibility(View.VISIBLE);
					}

					if (activity.isRefreshing) {
						// 刷新需要定位到首行
						activity.commodityListView.setSelection(0);
					}
				} else {
					ToastUtils.show(commoditySearchInfo.getRetDesc());
				}
			} catch (Exception e) {
				// A decrypt or parse error is only printed and leaves pageNumber unchanged.
				e.printStackTrace();
			}
		}

		activity.commodityListView.stopLoadMore();
		activity.dismissLoading();

	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
		ToastUtils.show(MyApp.resources.getString(R.string.timeout));
		// A failed load-more asks for the same page again next time.
		if (activity.pageNumber > 1) activity.pageNumber--;
		activity.commodityListView.stopLoadMore();
		activity.dismissLoading();
	}

}
