/*
 * Handles the paged today-records reply for MyRecordListActivity, using the same records, adapter,
 * listView and noDataLayout as RecordQueryResponseHandler. Entries from getEmiGetRecordList go
 * through the activity's convertRecords before being appended. Load-more stays on while the
 * accumulated count is below the total, and noDataLayout shows only when records is empty. Both
 * callbacks stop the indicators and dismiss loading, and a failure steps pageNumber back.
 */
package com.brivilin.emmall.activity.my;

import android.text.TextUtils;
import android.view.View;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.MyRecordTodayInfo;
import com.brivilin.emmall.util.AesCipher;
import com.brivilin.emmall.util.DateFormatType;
import com.brivilin.emmall.util.DateUtils;
import com.brivilin.emmall.util.GsonProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class TodayRecordResponseHandler extends AsyncHttpResponseHandler {
	final MyRecordListActivity activity;

	TodayRecordResponseHandler(MyRecordListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String content = new String(responseBody);
		// An empty body skips parsing, but the list reset below still runs.
		if (!TextUtils.isEmpty(content)) {
			try {
				String result = AesCipher.getInstance().decrypt(content);
				LogUtil.info("onSuccess",
						" MyRecordActivity======== initTodayRecordDate "
								+ " result" + result);
				MyRecordTodayInfo responseInfo = GsonProvider.create().fromJson(
						result, MyRecordTodayInfo.class);

				// Only "00" is treated as success; any other code toasts the description and
				// leaves the list state untouched.
				if (responseInfo.getRetCode().equals("00")) {
					// The total is read from the top level of the reply, not from a nested data
					// object.
					int total = responseInfo.getTotalCount();// 获取总条数
					activity.records.addAll(activity
							.convertRecords(responseInfo.getEmiGetRecordList()));
					activity.adapter.notifyDataSetChanged();

					// The comparison uses the converted records. For example, with total 3 and
					// three converted items, 3 >= 3 turns load-more off.
					if (activity.records.size() >= total) {
						activity.listView.setPullLoadEnable(false);
					} else {
						activity.listView.setPullLoadEnable(true);
					}

					// Emptiness is judged on the accumulated records, so an empty later page does
					// not bring noDataLayout back.
					if (activity.records.size() > 0) {
						activity.noDataLayout.setVisibility(View.GONE);
					} else {
						activity.noDataLayout.setVisibility(View.VISIBLE);
					}
				} else {
					ToastUtils.show(responseInfo.getRetDesc());
				}

			} catch (Exception e) {
				// Decryption or parse errors are only printed; the shared reset below still runs.
				e.printStackTrace();
			}
		}

		// This runs after every success outcome, so the refresh time always reflects the latest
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
