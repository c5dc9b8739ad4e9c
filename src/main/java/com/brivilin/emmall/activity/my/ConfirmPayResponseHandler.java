/*
 * Handles the reply to a pay-confirm request made by MyNewOrderActivity. The body is decrypted
 * with AesCipher and parsed as BaseResponseInfo. On retCode "00" the activity is asked to generate
 * the order, and any other code shows the server's description. Every path, including an error
 * code or a network failure, ends by dismissing the activity's loading indicator.
 */
package com.brivilin.emmall.activity.my;

import android.text.TextUtils;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.BaseResponseInfo;
import com.brivilin.emmall.util.AesCipher;
import com.brivilin.emmall.util.GsonProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ConfirmPayResponseHandler extends AsyncHttpResponseHandler {
    final MyNewOrderActivity activity;

    ConfirmPayResponseHandler(final MyNewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
        String content = new String(responseBody);
        // An empty body skips decryption and parsing entirely but still reaches dismissLoading
        // below.
        if (!TextUtils.isEmpty(content)) {
            try {
                final String result = AesCipher.getInstance().decrypt(content);
                LogUtil.log("onSuccess", " MyNewOrderActivity========" + " onConfirmPay " + " result" + result);
                final BaseResponseInfo info = GsonProvider.create().fromJson(result, BaseResponseInfo.class);
                if (info.getRetCode().equals("00")) {
                    activity.requestGenOrder();
                } else {
                    ToastUtils.show(info.getRetDesc());
                }
            } catch (final Exception e) {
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
