/*
 * Handles the reply to a commodity check for the order-details row at position. The decrypted
 * CommodityDetailsInfo picks the outcome: "00" opens goods details for that position, "08" shows a
 * simple dialog with the server text, and any other code shows that text as a toast. A network
 * failure shows the timeout toast. Both callbacks end by dismissing the activity's loading view.
 */
package com.brivilin.emmall.activity.my;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.CommodityDetailsInfo;
import com.brivilin.emmall.util.AesCipher;
import com.brivilin.emmall.util.AppUtils;
import com.brivilin.emmall.util.GsonProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.ToastUtils;

import org.apache.http.Header;

class CommodityCheckHandler extends AsyncHttpResponseHandler {

	final MyOrderDetailsActivity activity;

	/**
	 * Row index carried from the click, so the success path opens the details of the same row.
	 */
	final int position;

	CommodityCheckHandler(MyOrderDetailsActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// An empty body skips parsing but still reaches dismissLoading below. Decrypt or parse
		// errors are printed and swallowed.
		String bodyString = new String(responseBody);
		if(!TextUtils.isEmpty(bodyString)) {
			try {
				String result = AesCipher.getInstance().decrypt(bodyString);
				LogUtil.print("onSuccess", " MyOrderDetailsActivity" + "======== initListDate  result" + result);
				CommodityDetailsInfo commodity = GsonProvider.create().fromJson(result, CommodityDetailsInfo.class);
				if(commodity.getRetCode().equals("00")) {
					LogUtil.print(" CommodityDetailsActivity " + " =================init  1"
							+ "  " + position);
					activity.openGoodsDetails("", position);
				} else if(commodity.getRetCode().equals("08")){
					AppUtils.showSimpleDialog(activity, new CommodityCheckDialogCallback(this),
							"提示", commodity.getRetDesc(), false);
				} else {
					ToastUtils.show(commodity.getRetDesc());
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
