/*
 * Handles the paged order-list reply for MyOrderFragment. Each successful page is appended to
 * orderList, and load-more stays enabled while the accumulated count is below the server total.
 * The fragment shows listView when any orders exist and refreshLayout when none do. After a
 * success and on failure, it stops the list indicators, completes refreshLayout and hides the
 * loading view. Failure also steps pageNumber back.
 */
package com.brivilin.emmall.activity.my;

import android.text.TextUtils;
import android.view.View;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.MyOrderInfo;
import com.brivilin.emmall.util.AesCipher;
import com.brivilin.emmall.util.DateFormatType;
import com.brivilin.emmall.util.DateUtils;
import com.brivilin.emmall.util.GsonProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class OrderListResponseHandler extends AsyncHttpResponseHandler {
	final MyOrderFragment fragment;

	OrderListResponseHandler(MyOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String content = new String(responseBody);
		if (!TextUtils.isEmpty(content)) {
			try {
				String result = AesCipher.getInstance().decrypt(content);
				LogUtil.info("onSuccess",
						" MyOrderFragment======== initListDate " + " result "
								+ result);
				MyOrderInfo responseInfo = GsonProvider.create().fromJson(result,
						MyOrderInfo.class);
				if (responseInfo.getRetCode().equals("00")) {
					// The total arrives as text and is converted with Integer.parseInt below. A
					// non-numeric value throws into the catch after the orders have already been
					// appended and the adapter notified.
					String total = responseInfo.getData().getTotalCount();// 获取总条数
					fragment.orderList.addAll(responseInfo.getData()
							.getShopcartEntityList());
					fragment.adapter.notifyDataSetChanged();

					// For example, with total "12" and pages of 10 then 2: after the first page 10
					// < 12 keeps load-more on, and after the second 12 >= 12 turns it off.
					if (fragment.orderList.size() >= Integer.parseInt(total)) {
						fragment.listView.setPullLoadEnable(false);
					} else {
						fragment.listView.setPullLoadEnable(true);
					}

					// With no orders, listView is hidden and refreshLayout is shown in its place.
					if (fragment.orderList.size() > 0) {
						fragment.listView.setVisibility(View.VISIBLE);
						fragment.refreshLayout.setVisibility(View.GONE);
					} else {
						fragment.refreshLayout.setVisibility(View.VISIBLE);
						fragment.listView.setVisibility(View.GONE);
					}

				} else {
					com.brivilin.emmall.util.ToastUtils.show(responseInfo
							.getRetDesc());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// This runs after every success outcome, including an empty body or an error code, so both
		// listView and refreshLayout finish refreshing.
		fragment.listView.setRefreshTime(DateUtils.formatNow(DateUtils
				.createFormat(DateFormatType.YYYY_MM_DD_HH_MM_SS)));
		fragment.listView.stopRefresh();
		fragment.listView.stopLoadMore();
		fragment.refreshLayout.onRefreshComplete();
		// 取消当前正在显示的 loading
		fragment.hideLoading();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		ToastUtils.show(MyApp.resources.getString(R.string.timeout));
		// A failed load-more asks for the same page again next time.
		if (fragment.pageNumber > 1) fragment.pageNumber--;
		fragment.listView.stopRefresh();
		fragment.listView.stopLoadMore();
		fragment.refreshLayout.onRefreshComplete();
		// 取消当前正在显示的 loading
		fragment.hideLoading();
	}
}
