/*
 * Reads the user's points from the personal info reply and, on success, starts the default address
 * request on MyNewOrderActivity. The reply is decrypted and parsed with Gson into MyPersonalInfo.
 * Its two point totals are stored in MyApp's static fields as strings.
 */
package com.brivilin.emmall.activity.my;

import android.text.TextUtils;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.MyPersonalInfo;
import com.brivilin.emmall.util.AesCipher;
import com.brivilin.emmall.util.GsonProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * First step of a chain on the order screen: personal info first, then the default address.
 */
class OrderPersonalInfoResponseHandler extends AsyncHttpResponseHandler {
    final MyNewOrderActivity activity;

    OrderPersonalInfoResponseHandler(final MyNewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
        String content = new String(responseBody);
        // An empty body skips all parsing, so the points are not updated and no next request
        // starts.
        if (!TextUtils.isEmpty(content)) {
            try {
                // A decrypt or parse error is printed and ends the chain without a toast.
                final String result = AesCipher.getInstance().decrypt(content);
                LogUtil.log("onSuccess", " MyFragment========" + " updatePersonal " + " result" + result);
                final MyPersonalInfo info = GsonProvider.create().fromJson(result, MyPersonalInfo.class);
                if (info.getRetCode().equals("00")) {
                    // Stored as text, so 150 points become "150".
                    MyApp.totalPoints = info.getData().getTotalPoints() + "";
                    MyApp.rTotalPoints = info.getData().getRTotalPoints() + "";
                    // Only a "00" reply starts the default address request. Any other code ends
                    // the chain with a toast.
                    activity.requestDefaultAddress();
                } else {
                    ToastUtils.show(info.getRetDesc());
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        // Runs on every path, including after the next request has been started.
        activity.dismissLoading();
    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody, final Throwable error) {
        // A failed request ends the chain: the timeout toast shows and no address request is made.
        ToastUtils.show(MyApp.resources.getString(R.string.timeout));
        activity.dismissLoading();
    }

}
