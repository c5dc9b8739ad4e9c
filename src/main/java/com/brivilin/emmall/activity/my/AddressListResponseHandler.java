/*
 * Processes the paged address-list reply for MySelectAddressActivity. It decrypts and parses the
 * body, appends the page to addressList and refreshes the adapter. It then compares the
 * accumulated count with the server total to switch pull-to-load-more on or off. Success and
 * failure both end by stopping the list's refresh and load-more indicators and dismissing the
 * loading view. Failure also steps pageNumber back.
 */
package com.brivilin.emmall.activity.my;

import android.text.TextUtils;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.MyAddressInfo;
import com.brivilin.emmall.util.AesCipher;
import com.brivilin.emmall.util.DateFormatType;
import com.brivilin.emmall.util.DateUtils;
import com.brivilin.emmall.util.GsonProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class AddressListResponseHandler extends AsyncHttpResponseHandler {
	final MySelectAddressActivity activity;

	AddressListResponseHandler(MySelectAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// The bytes are decoded with the platform default charset. An empty body skips parsing,
		// but the list state is still reset below.
		String content = new String(responseBody);
		if (!TextUtils.isEmpty(content)) {
			try {
				// 解密回执结果信息
				String result = AesCipher.getInstance().decrypt(content);
				LogUtil.info("onSuccess",
						" MySelectAddressActivity======== getAddress "
								+ " result" + result);
				MyAddressInfo responseInfo = GsonProvider.create().fromJson(result,
						MyAddressInfo.class);

				// Only retCode "00" counts as success. Any other code toasts the server's
				// description and leaves addressList unchanged.
				if (responseInfo.getRetCode().equals("00")) {
					int total = responseInfo.getData().getTotalCount();// 获取总条数
					activity.addressList.addAll(responseInfo.getData()
							.getAddressList());
					activity.adapter.notifyDataSetChanged();

					// Pages are appended rather than replaced, so the list size is the running
					// total. For example, with total 25 and pages of 10: after two pages 20 < 25
					// keeps load-more on, and after the third 25 >= 25 turns it off.
					if (activity.addressList.size() >= total) {
						activity.listView.setPullLoadEnable(false);
					} else {
						activity.listView.setPullLoadEnable(true);
					}
				} else {
					ToastUtils.show(responseInfo.getRetDesc());
				}

			} catch (Exception e) {
				// Decryption, parsing or null-field errors are only printed, and the shared reset
				// below still runs.
				e.printStackTrace();
			}
		}

		// This runs after every success outcome, including an empty body or an error code, so the
		// header and footer always stop spinning.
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
