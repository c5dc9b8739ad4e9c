/*
 * Handles the login reply. On retCode "00" it saves the credentials along with the LoginInfo,
 * syncs the shopping cart, leaves the login screen and posts an empty StringValue event. Any other
 * code requests a fresh verification code and shows the server's description. Decrypt and parse
 * errors are swallowed, and the loading indicator is dismissed on every path.
 */
package com.brivilin.emmall.activity;

import android.text.TextUtils;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.LoginInfo;
import com.brivilin.emmall.event.StringValue;
import com.brivilin.emmall.util.AesCipher;
import com.brivilin.emmall.util.GsonProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.ToastUtils;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

class LoginCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
        final LoginActivity activity;
        /**
         * Kept from the request so they can be saved together with the server's reply once the
         * login succeeds.
         */
        final String password;
        final String userName;

        LoginCallback(LoginActivity activity, String userName, String password) {
            super();
            this.activity = activity;
            this.userName = userName;
            this.password = password;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String result = new String(responseBody);
            if (!TextUtils.isEmpty(result)) {
                try {
                    result = AesCipher.getInstance().decrypt(result);
                    LogUtil.log("onSuccess", " LoginActivity========onLogin   result" + result);
                    LoginInfo info = GsonProvider.create().fromJson(result, LoginInfo.class);
                    if (info.getRetCode().equals("00")) {
                        activity.saveLoginInfo(userName, password, info);
                        activity.syncShoppingCart();
                        activity.exitLogin();
                        // The StringValue carries an empty string; subscribers react to the event
                        // itself.
                        EventBus.getDefault().post(new StringValue(""));
                    } else {
                        // Each rejected attempt fetches a new verification code before the message
                        // is shown.
                        activity.requestVerifyCode();
                        ToastUtils.show(info.getRetDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            activity.dismissLoading();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            ToastUtils.show(MyApp.resources.getString(R.string.timeout));
            activity.dismissLoading();
        }
    }
