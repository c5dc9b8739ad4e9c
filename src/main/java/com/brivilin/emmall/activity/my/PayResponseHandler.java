/*
 * Handles the reply to the order-creation request from MyNewOrderActivity. The body is decrypted,
 * parsed as MyNewOrderResponseInfo and split by retCode. On "00" it opens the order list, sends
 * the address edit, posts a LabelValue event, shows a toast and records a StatService event. On
 * "01", "02" and "03" it shows a prompt dialog whose confirm action, PayPromptCallback, receives
 * the same info object. Any other code only shows a toast. Loading is dismissed after every reply
 * and on failure.
 */
package com.brivilin.emmall.activity.my;

import android.text.TextUtils;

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
import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

class PayResponseHandler extends AsyncHttpResponseHandler {
    final MyNewOrderActivity activity;

    PayResponseHandler(final MyNewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
        String content = new String(responseBody);
        if (!TextUtils.isEmpty(content)) {
            try {
                final String result = AesCipher.getInstance().decrypt(content);
                LogUtil.log("onSuccess", " MyNewOrderActivity========" + " onPay " + " result" + result);
                final MyNewOrderResponseInfo info = GsonProvider.create().fromJson(result,
                        MyNewOrderResponseInfo.class);
                if (info.getRetCode().equals("00")) {
                    // On success, this opens the order list, sends the address edit, and posts
                    // LabelValue, all before the toast.
                    activity.openOrderList();
                    activity.requestEditAddress();
                    EventBus.getDefault().post(new LabelValue(""));
                    ToastUtils.show(info.getRetDesc());
                    // This is recorded last, so it fires only if every step above completed
                    // without throwing.
                    StatService.onEvent(activity, "127", "创建订单成功");
                } else if (info.getRetCode().equals("01") || info.getRetCode().equals("02") || info.getRetCode().equals("03")) {
                    LogUtil.log(" MyNewOrderActivity  =============" + " _strMessage " + "");
                    // The dialog shows the server's retDesc, and what confirming does depends on
                    // the code, which PayPromptCallback handles.
                    AppUtils.showSimpleDialog(activity, new PayPromptCallback(this, info), "提示", info
                            .getRetDesc(), false);
                    StatService.onEvent(activity, "125", "强提示");
                } else {
                    ToastUtils.show(info.getRetDesc());
                }
            } catch (final Exception e) {
                // A parse failure or a null retCode lands here. No toast or dialog is shown, but
                // loading is still dismissed below.
                e.printStackTrace();
            }
        }
        activity.dismissLoading();
    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody, final Throwable error) {
        ToastUtils.show(MyApp.resources.getString(R.string.timeout));
        activity.dismissLoading();
    }

}
