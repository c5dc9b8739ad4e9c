/*
 * Handles the reply to a paged address-list request for MyAddressActivity. The body is decrypted
 * and parsed into MyAddressInfo. On return code "00" the page's addresses are appended to the
 * activity's shared list and the adapter is notified. The server total then decides whether
 * load-more stays on. Both callbacks end by stopping the list's refresh and load-more indicators
 * and dismissing the loading view.
 */
package com.brivilin.emmall.activity.my;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.MyAddressInfo;
import com.brivilin.emmall.util.AesCipher;
import com.brivilin.emmall.util.DateFormatType;
import com.brivilin.emmall.util.DateUtils;
import com.brivilin.emmall.util.GsonProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.ToastUtils;

import org.apache.http.Header;

class AddressResponseHandler extends AsyncHttpResponseHandler {

	final MyAddressActivity activity;
	
	AddressResponseHandler(MyAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String bodyString = new String(responseBody);
		if(!TextUtils.isEmpty(bodyString)) {
			try {
				String result = AesCipher.getInstance().decrypt(bodyString);
				LogUtil.print("onSuccess", " MyAddressActivity" + "======== getAddress  result" + result);
				MyAddressInfo addressInfo = GsonProvider.create().fromJson(result, MyAddressInfo.class);
				// Any other code leaves the list untouched and shows the server's description as a
				// toast.
				if(addressInfo.getRetCode().equals("00")) {
					int totalCount = addressInfo.getData().getTotalCount();
					activity.addresses.addAll(addressInfo.getData().getAddressList());
					activity.adapter.notifyDataSetChanged();

					// Paging stops once the accumulated list reaches the server total. For
					// example, 12 loaded of 12 turns load-more off, while 12 of 30 keeps it on.
					if(activity.addresses.size() >= totalCount) {
						activity.listView.setPullLoadEnable(false);
					} else {
						activity.listView.setPullLoadEnable(true);
					}
				} else {
					ToastUtils.show(addressInfo.getRetDesc());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Also runs for an empty body or a decrypt or parse error, so the indicators are always
		// stopped. Only the success callback stamps the refresh time.
		activity.listView.setRefreshTime(DateUtils.formatNow(DateUtils.createFormat(DateFormatType.YYYY_MM_DD_HH_MM_SS)));
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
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
		activity.dismissLoading();		
	}

}
