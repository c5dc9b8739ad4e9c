/*
 * Applies the server's default address to MyNewOrderActivity. The encrypted body is decrypted and
 * parsed as MyDefaultAddressInfo. On retCode "00" the address is filled into the screen and the
 * totals are then recalculated. Other codes toast the server's description, and a failed request
 * toasts the timeout string. Both callbacks end by dismissing the loading indicator.
 */
package com.brivilin.emmall.activity.my;

import android.text.TextUtils;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.MyDefaultAddressInfo;
import com.brivilin.emmall.util.AesCipher;
import com.brivilin.emmall.util.GsonProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class DefaultAddressResponseHandler extends AsyncHttpResponseHandler {
    final MyNewOrderActivity activity;

    DefaultAddressResponseHandler(final MyNewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
        String content = new String(responseBody);
        if (!TextUtils.isEmpty(content)) {
            try {
                final String result = AesCipher.getInstance().decrypt(content);
                LogUtil.log("onSuccess", " MyNewOrderActivity========" + " getAddress " + " result" + result);
                final MyDefaultAddressInfo info = GsonProvider.create().fromJson(result,
                        MyDefaultAddressInfo.class);
                if (info.getRetCode().equals("00")) {
                    // The address is filled before calculateTotals runs, so the totals are
                    // computed with the new address already in place.
                    activity.fillDefaultAddress(info);
                    activity.calculateTotals();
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
