/*
 * Handles the reply for one page of goods requested by CommodityTypeFragment. The body is
 * decrypted and parsed as JSON into CommodityInfo, and on a success code the goods are folded into
 * two-per-row entries through addRows before the adapter is notified. Load-more stays enabled only
 * while loadedCount is below the server's total. Both callbacks stop the refresh and load-more
 * states and hide the loading indicator, and a failed request or a thrown decrypt or parse error
 * steps pageNumber back so the next load-more asks for the same page.
 */
package com.brivilin.emmall.activity.commodity;

import android.text.TextUtils;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.CommodityInfo;
import com.brivilin.emmall.util.AesCipher;
import com.brivilin.emmall.util.DateFormatType;
import com.brivilin.emmall.util.DateUtils;
import com.brivilin.emmall.util.GsonProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.ToastUtils;

import org.apache.http.Header;

/**
 * 加载商品回调
 * 
 */
class CommodityListHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final CommodityTypeFragment fragment;

	CommodityListHandler(CommodityTypeFragment f) {
		this.fragment = f;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		CommodityInfo commodityInfo;
		String result = new String(response);
		// An empty body skips parsing but still falls through to stop the list states below.
		if (!TextUtils.isEmpty(result)) {
			try {
				result = AesCipher.getInstance().decrypt(result);
				LogUtil.log("onSuccess",
						" CommodityTypeFragment========  "
								+ "initListDate" + "  result" + result);
				commodityInfo = GsonProvider.create().fromJson(result,
						CommodityInfo.class);
				if (commodityInfo.getRetCode().equals("00")) {// 返回数据成功
					String totalCount = commodityInfo.getData().getTotalCount();

					/**
					 * 数据适配分析 用户一次请求12条数据收到的数据结构为CommodityInfo.Data.goodslist
					 * 而在adapter中一个View显示两条数据 则需要转换一下数据结构 具体转换在addRows中实现
					 */
					fragment.addRows(commodityInfo.getData().getGoodslist());

					fragment.goodsAdapter.notifyDataSetChanged();

					// Example: with a total of 25, pages of 12, 12 and 1 give 13 rows and a
					// loadedCount of 13·2−1 = 25, so load-more is switched off.
					if (fragment.loadedCount >= Integer.parseInt(totalCount)) {
						fragment.listView.setPullLoadEnable(false);
					} else {
						fragment.listView.setPullLoadEnable(true);
					}

				} else {
					ToastUtils.show(commodityInfo.getRetDesc());
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (fragment.pageNumber > 1) fragment.pageNumber--;
			}

		}
		fragment.listView.setRefreshTime(DateUtils.formatNow(DateUtils
				.createFormat(DateFormatType.YYYY_MM_DD_HH_MM_SS)));
		fragment.listView.stopRefresh();
		fragment.listView.stopLoadMore();
		fragment.hideLoading();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
		ToastUtils.show(MyApp.resources.getString(R.string.timeout));
		// A failed load-more asks for the same page again next time.
		if (fragment.pageNumber > 1) fragment.pageNumber--;
		fragment.listView.stopRefresh();
		fragment.listView.stopLoadMore();
		fragment.hideLoading();
	}
}
