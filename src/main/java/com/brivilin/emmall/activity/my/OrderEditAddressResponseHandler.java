/*
 * Receives the reply to an address edit sent from MyNewOrderActivity. The body is decrypted and
 * logged, but no retCode is read. Nothing on the screen changes except that the loading indicator
 * is dismissed. A failed request also shows a toast with the timeout string.
 */
package com.brivilin.emmall.activity.my;

import android.text.TextUtils;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.util.AesCipher;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class OrderEditAddressResponseHandler extends AsyncHttpResponseHandler {
    final MyNewOrderActivity activity;

    OrderEditAddressResponseHandler(final MyNewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
        String content = new String(responseBody);
        if (!TextUtils.isEmpty(content)) {
            try {
                final String result = AesCipher.getInstance().decrypt(content);
                // The decrypted text is used only in this log line.
                LogUtil.log("onSuccess", " MyNewOrderActivity========" + " EditAddress " + " result" + result);
            } catch (final Exception e) {
                // A decrypt failure is printed and does not stop dismissLoading from running.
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
