/*
 * Handles the paged reply to a record query for MyRecordListActivity. Unlike
 * RecordListResponseHandler, it reads the total and entries from the top level of the reply and
 * appends them to records unconverted. Load-more is then toggled against the total and
 * noDataLayout against emptiness. Both callbacks stop the list indicators and dismiss loading. A
 * failure also steps pageNumber back, so the same page is requested next time.
 */
package com.brivilin.emmall.activity.my;

import android.text.TextUtils;
import android.view.View;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.MyRecordQueryInfo;
import com.brivilin.emmall.util.AesCipher;
import com.brivilin.emmall.util.DateFormatType;
import com.brivilin.emmall.util.DateUtils;
import com.brivilin.emmall.util.GsonProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class RecordQueryResponseHandler extends AsyncHttpResponseHandler {
	final MyRecordListActivity activity;

	RecordQueryResponseHandler(MyRecordListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// An empty body skips parsing but still runs the list reset below.
		String content = new String(responseBody);
		if (!TextUtils.isEmpty(content)) {
			try {
				String result = AesCipher.getInstance().decrypt(content);
				LogUtil.info("onSuccess",
						" MyRecordActivity======== initRecordDate " + " result"
								+ result);
				MyRecordQueryInfo responseInfo = GsonProvider.create().fromJson(
						result, MyRecordQueryInfo.class);

				// A non-"00" code leaves records, load-more and noDataLayout as they were, and
				// only toasts the description.
				if (responseInfo.getRetCode().equals("00")) {
					int total = responseInfo.getTotalCount();// 获取总条数
					activity.records.addAll(responseInfo
							.getEmiRecordEntityArrayList());
					activity.adapter.notifyDataSetChanged();

					// For example, with total 7 and a single page of 7 entries, 7 >= 7 turns
					// load-more off after the first load.
					if (activity.records.size() >= total) {
						activity.listView.setPullLoadEnable(false);
					} else {
						activity.listView.setPullLoadEnable(true);
					}

					// noDataLayout shows only when nothing has accumulated.
					if (activity.records.size() > 0) {
						activity.noDataLayout.setVisibility(View.GONE);
					} else {
						activity.noDataLayout.setVisibility(View.VISIBLE);
					}
				} else {
					ToastUtils.show(responseInfo.getRetDesc());
				}

			} catch (Exception e) {
				// Decryption or parse errors are only printed; the reset below still runs.
				e.printStackTrace();
			}
		}

		// This runs after every success outcome, so the indicators never stay active after a
		// reply.
		activity.listView.setRefreshTime(DateUtils.formatNow(DateUtils
				.createFormat(DateFormatType.YYYY_MM_DD_HH_MM_SS)));
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();

		// 取消当前正在显示的 loading
		activity.dismissLoading();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		ToastUtils.show(MyApp.resources.getString(R.string.timeout));
		// A failed load-more asks for the same page again next time.
		if (activity.pageNumber > 1) activity.pageNumber--;
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		// 取消当前正在显示的 loading
		activity.dismissLoading();
	}
}
