/*
 * Handles the reply for one page of exchange records. It decrypts the reply, parses it with Gson
 * and, on code "00", adds the page to the fragment's records and refreshes the list.
 */
package com.brivilin.emmall.activity.commodity;

import android.text.TextUtils;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.CommodityRecordInfo;
import com.brivilin.emmall.util.AesCipher;
import com.brivilin.emmall.util.GsonProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.ToastUtils;

import org.apache.http.Header;

/**
 * 兑换记录数据返回
 */
class DetailsRecordHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final DetailsRecordFragment fragment;

	DetailsRecordHandler(DetailsRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		String result = new String(response);
		// An empty body skips parsing. A decrypt or parse error is printed and leaves the list
		// unchanged.
		if (!TextUtils.isEmpty(result)) {
			try {
				result = AesCipher.getInstance().decrypt(result);
				LogUtil.log("onSuccess", " DetailsRecordFragment======== requestRecords  result" + result);
				CommodityRecordInfo info = GsonProvider.create().fromJson(result, CommodityRecordInfo.class);
				if (info.getRetCode().equals("00")) {
					fragment.records.addAll(info.getData().getOrderList());
					fragment.recordAdapter.notifyDataSetChanged();
					// Load more stays on while rows remain. With 24 of 30 held it stays on; with
					// 30 of 30 it turns off.
					fragment.listView.setPullLoadEnable(fragment.records.size() < info.getData().getTotalCount());
				} else {
					ToastUtils.show(info.getRetDesc());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached on every success path, including error replies, so the load-more footer always
		// stops.
		fragment.listView.stopLoadMore();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
		ToastUtils.show(MyApp.resources.getString(R.string.timeout));
		// A failed load-more asks for the same page again next time.
		if (fragment.pageNumber > 1) fragment.pageNumber--;
		fragment.listView.stopLoadMore();
	}
}
