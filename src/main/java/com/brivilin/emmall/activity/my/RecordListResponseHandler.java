/*
 * Handles the paged record reply for MyRecordActivity. The parsed reply is stored on
 * activity.recordInfo, and only page 1 also updates the header. Each page's entries are converted
 * by the activity and appended to recordItems. Load-more stays enabled while the accumulated count
 * is below the server total. noDataLayout is visible only when nothing has accumulated. The
 * indicators are stopped and loading dismissed on both callbacks, and failure also steps
 * pageNumber back.
 */
package com.brivilin.emmall.activity.my;

import android.text.TextUtils;
import android.view.View;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.MyRecordInfo;
import com.brivilin.emmall.util.AesCipher;
import com.brivilin.emmall.util.DateFormatType;
import com.brivilin.emmall.util.DateUtils;
import com.brivilin.emmall.util.GsonProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class RecordListResponseHandler extends AsyncHttpResponseHandler {
	final MyRecordActivity activity;

	RecordListResponseHandler(MyRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String content = new String(responseBody);
		if (!TextUtils.isEmpty(content)) {
			try {
				String result = AesCipher.getInstance().decrypt(content);
				LogUtil.info("onSuccess",
						" MyRecordActivity======== initRecordDate " + " result"
								+ result);
				// This is stored on the activity, not in a local variable, so every parsed reply
				// replaces it, including replies with error codes.
				activity.recordInfo = GsonProvider.create().fromJson(result,
						MyRecordInfo.class);

				if (activity.recordInfo.getRetCode().equals("00")) {
					// pageNumber is the value the activity set before the request. Later pages
					// leave the header as it was.
					if (activity.pageNumber == 1) {
						activity.showHeadInfo(activity.recordInfo);// 第一页时显示头部信息
					}

					int total = activity.recordInfo.getData().getTotalCount();// 获取总条数
					// The size compared below counts converted items, so it matches the server's
					// count only if convertRecords yields one item per entry.
					activity.recordItems.addAll(activity
							.convertRecords(activity.recordInfo.getData()
									.getEmiRecordEntityArrayList()));
					activity.recordAdapter.notifyDataSetChanged();
					// For example, with total 15 and pages of 10 then 5: 10 < 15 keeps load-more
					// on, and 15 >= 15 turns it off.
					if (activity.recordItems.size() >= total) {
						activity.recordListView.setPullLoadEnable(false);
					} else {
						activity.recordListView.setPullLoadEnable(true);
					}

					if (activity.recordItems.size() > 0) {
						activity.noDataLayout.setVisibility(View.GONE);
					} else {
						activity.noDataLayout.setVisibility(View.VISIBLE);
					}
				} else {
					ToastUtils.show(activity.recordInfo.getRetDesc());
				}
			} catch (Exception e) {
				// Errors are only printed; recordInfo may already hold the parsed reply at this
				// point.
				e.printStackTrace();
			}
		}

		// This runs after every success outcome, so the pull header shows the time of the latest
		// reply even when it carried an error code.
		activity.recordListView.setRefreshTime(DateUtils
				.formatNow(DateUtils
						.createFormat(DateFormatType.YYYY_MM_DD_HH_MM_SS)));
		activity.recordListView.stopRefresh();
		activity.recordListView.stopLoadMore();

		// 取消当前正在显示的 loading
		activity.dismissLoading();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		ToastUtils.show(MyApp.resources.getString(R.string.timeout));
		// A failed load-more asks for the same page again next time.
		if (activity.pageNumber > 1) activity.pageNumber--;
		activity.recordListView.stopRefresh();
		activity.recordListView.stopLoadMore();
		// 取消当前正在显示的 loading
		activity.dismissLoading();
	}
}
