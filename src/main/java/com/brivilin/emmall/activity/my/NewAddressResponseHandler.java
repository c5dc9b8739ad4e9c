/*
 * Handles the reply to an address save from MyNewAddressActivity. The body is decrypted and parsed
 * as BaseResponseInfo, then split three ways by retCode. On "00" it notifies subscribers, closes
 * the screen and shows a toast. On "06" it shows a dialog whose confirm action,
 * AddressFinishCallback, does the same notify-and-close. Any other code only shows a toast.
 * Loading is dismissed after every reply and on network failure.
 */
package com.brivilin.emmall.activity.my;

import android.text.TextUtils;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.BaseResponseInfo;
import com.brivilin.emmall.event.TextValue;
import com.brivilin.emmall.util.AesCipher;
import com.brivilin.emmall.util.AppUtils;
import com.brivilin.emmall.util.GsonProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

class NewAddressResponseHandler extends AsyncHttpResponseHandler {
    final MyNewAddressActivity activity;

    NewAddressResponseHandler(final MyNewAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
        String content = new String(responseBody);
        if (!TextUtils.isEmpty(content)) {
            try {
                final String result = AesCipher.getInstance().decrypt(content);
                LogUtil.log("onSuccess", " MyAddressActivity========" + " EditAddress " + " result" + result);
                final BaseResponseInfo info = GsonProvider.create().fromJson(result, BaseResponseInfo.class);
                // On "00", TextValue is posted before this screen finishes, so subscribers
                // hear of the change even though the screen closes.
                if (info.getRetCode().equals("00")) {
                    final TextValue addressEvent = new TextValue("");
                    EventBus.getDefault().post(addressEvent);
                    activity.finish();
                    AppUtils.pushRightOut(activity);
                    ToastUtils.show(info.getRetDesc());
                } else if (info.getRetCode().equals("06")) {
                    // Passing this lets AddressFinishCallback reach the activity through the
                    // handler's field, and the screen stays open until that dialog is confirmed.
                    AppUtils.showSimpleDialog(activity, new AddressFinishCallback(this), "提示", info.getRetDesc(), false);
                } else {
                    ToastUtils.show(info.getRetDesc());
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }

        }
        // This also runs after finish() on the "00" path, so dismissLoading is called on an
        // activity that is already finishing.
        activity.dismissLoading();
    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody, final Throwable error) {
        ToastUtils.show(MyApp.resources.getString(R.string.timeout));
        activity.dismissLoading();
    }

}
