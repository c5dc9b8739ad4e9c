/*
 * Handles the server reply after a new buyer address is submitted from MyNewAddressActivity. The
 * body is decrypted with AesCipher and parsed into BaseResponseInfo. A "00" retCode posts an
 * EventBus event chosen by the activity's newAddressIndex and then closes the activity; any other
 * code only shows retDesc. The loading indicator is dismissed on every path.
 */
package com.brivilin.emmall.activity.my;

import android.text.TextUtils;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.BaseResponseInfo;
import com.brivilin.emmall.event.TextValue;
import com.brivilin.emmall.event.TitlePair;
import com.brivilin.emmall.util.AesCipher;
import com.brivilin.emmall.util.AppUtils;
import com.brivilin.emmall.util.GsonProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.ToastUtils;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

/**
 * 添加买家收货地址后处理.
 * 
 */
class AddAddressResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    /**
     * The activity is read for newAddressIndex and finished on success, so each request needs its
     * own handler holding the live activity.
     */
    final MyNewAddressActivity activity;

    AddAddressResponseHandler(MyNewAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String result = new String(responseBody);
        if (!TextUtils.isEmpty(result)) {
            try {
                result = AesCipher.getInstance().decrypt(result);
                LogUtil.d("onSuccess", " MyAddressActivity======== addAddress  result" + (result));
                BaseResponseInfo info = GsonProvider.create().fromJson(result,
                        BaseResponseInfo.class);
                if (info.getRetCode().equals("00")) {
                    // Index 1 posts TitlePair("", "order"), 2 posts TitlePair("", "select") and 3
                    // posts TextValue(""); any other value posts nothing, but the activity still
                    // finishes below.
                    switch (activity.newAddressIndex) {
                        case 1:
                            EventBus.getDefault().post(new TitlePair("", "order"));
                            break;
                        case 2:
                            EventBus.getDefault().post(new TitlePair("", "select"));
                            break;
                        case 3:
                            EventBus.getDefault().post(new TextValue(""));
                            break;
                    }
                    // On an error code the user stays on the form and sees only retDesc.
                    activity.finish();
                    AppUtils.pushRightOut(activity);
                    ToastUtils.show(info.getRetDesc());
                } else {
                    ToastUtils.show(info.getRetDesc());
                }
            } catch (Exception e) {
                // Decrypt, parse or null-field exceptions are only printed, so no message appears.
                e.printStackTrace();
            }
        }
        // This sits outside the try, so loading still clears after an exception or an empty body.
        activity.dismissLoading();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        ToastUtils.show(MyApp.resources.getString(R.string.timeout));
        activity.dismissLoading();
    }
}
