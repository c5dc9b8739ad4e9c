/*
 * Handles the reply to submitting a new order from MyNewOrderActivity. On code "00" it calls
 * requestEditAddress, posts a LabelValue on the default EventBus, opens the order list, toasts the
 * server text and records statistics event "127". Codes "01" to "03" show a dialog whose
 * OrderDialogCallback decides on confirm whether to leave, and record event "125". Other codes
 * only toast, a network failure shows the timeout toast, and every path ends with dismissLoading.
 */
package com.brivilin.emmall.activity.my;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.baidu.mobstat.StatService;
import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.MyNewOrderResponseInfo;
import com.brivilin.emmall.event.LabelValue;
import com.brivilin.emmall.util.AesCipher;
import com.brivilin.emmall.util.AppUtils;
import com.brivilin.emmall.util.GsonProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.ToastUtils;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

class OrderSubmitHandler extends AsyncHttpResponseHandler {

	final MyNewOrderActivity activity;

	OrderSubmitHandler(MyNewOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String bodyString = new String(responseBody);
		if(!TextUtils.isEmpty(bodyString)) {
			try {
				String result = AesCipher.getInstance().decrypt(bodyString);
				LogUtil.print("onSuccess", " MyNewOrderActivity" + "======== onExchangPay  result" + result);
				MyNewOrderResponseInfo responseInfo = GsonProvider.create().fromJson(result, MyNewOrderResponseInfo.class);
				if(responseInfo.getRetCode().equals("00")) {
					activity.requestEditAddress();
					EventBus.getDefault().post(new LabelValue(""));
					activity.openOrderList();
					ToastUtils.show(responseInfo.getRetDesc());
					StatService.onEvent(activity, "127", "创建订单成功");
				} else if(responseInfo.getRetCode().equals("01") || responseInfo.getRetCode().equals("02") || responseInfo.getRetCode().equals("03")){
					AppUtils.showSimpleDialog(activity, new OrderDialogCallback(this, responseInfo),
							"提示", responseInfo.getRetDesc(), false);
					StatService.onEvent(activity, "125",
							responseInfo.getRetCode().equals("01") ? "余额不足" : "库存不足");
				}else {
					ToastUtils.show(responseInfo.getRetDesc());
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
