/*
 * Handles the order-details reply for MyOrderDetailsActivity. On code "00" the single shopcart
 * entity in the decrypted MyOrderDetailsInfo is appended to goodsList and passed to
 * showOrderDetails, and then the adapter is notified. Other codes show the server text as a toast,
 * and a network failure shows the timeout toast. Both callbacks end by dismissing loading.
 */
package com.brivilin.emmall.activity.my;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.MyOrderDetailsInfo;
import com.brivilin.emmall.util.AesCipher;
import com.brivilin.emmall.util.GsonProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.ToastUtils;

import org.apache.http.Header;

class OrderDetailsResponseHandler extends AsyncHttpResponseHandler {

	final MyOrderDetailsActivity activity;

	OrderDetailsResponseHandler(MyOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String bodyString = new String(responseBody);
		if(!TextUtils.isEmpty(bodyString)) {
			try {
				String result = AesCipher.getInstance().decrypt(bodyString);
				LogUtil.print("onSuccess", " MyOrderDetailsActivity" + "======== initListDate  result" + result);
				MyOrderDetailsInfo orderInfo = GsonProvider.create().fromJson(result, MyOrderDetailsInfo.class);
				if(orderInfo.getRetCode().equals("00")) {
					// Each successful reply adds exactly one entity. OrderDetailsItemClickListener
					// reads goodsList with a one-row offset.
					activity.goodsList.add(orderInfo.getData().getShopcartEntity());
					activity.showOrderDetails(orderInfo.getData().getShopcartEntity());
					activity.orderAdapter.notifyDataSetChanged();
				} else {
					ToastUtils.show(orderInfo.getRetDesc());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		activity.dismissLoading();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
						  Throwable error) {
        ToastUtils.show(MyApp.resources.getString(R.string.timeout));
		activity.dismissLoading();
	}

}
