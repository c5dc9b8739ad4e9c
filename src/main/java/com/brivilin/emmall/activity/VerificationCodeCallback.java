/*
 * Handles the verification-code reply. On retCode "00" it stores the check code and draws a
 * captcha image into codeIv. Other codes show the server's description. Errors are swallowed, and
 * the loading indicator is always dismissed.
 */
package com.brivilin.emmall.activity;

import android.text.TextUtils;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.VerificationInfo;
import com.brivilin.emmall.util.AesCipher;
import com.brivilin.emmall.util.GsonProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.ToastUtils;
import com.brivilin.emmall.view.CaptchaHelper;

import org.apache.http.Header;

class VerificationCodeCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
        final LoginActivity activity;

        VerificationCodeCallback(LoginActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String result = new String(responseBody);
            // The try also covers the empty check, so any exception still falls through to
            // dismissLoading.
            try {
                if (!TextUtils.isEmpty(result)) {
                    result = AesCipher.getInstance().decrypt(result);
                    LogUtil.log("onSuccess", " LoginActivity========getVerificationCode result" + result);
                    VerificationInfo info = GsonProvider.create().fromJson(result, VerificationInfo.class);
                    if (info.getRetCode().equals("00")) {
                        // One chained assignment writes the same code to the activity field and to
                        // CaptchaHelper's static field. The bitmap is created only after both are
                        // set.
                        activity.verifyCode = CaptchaHelper.code = info.getDate().getCheckCode();
                        LogUtil.log("onSuccess", " LoginActivity========getVerificationCode code" + info.getDate().getCheckCode());
                        activity.codeIv.setImageBitmap(CaptchaHelper.getInstance().createBitmap());
                    } else {
                        ToastUtils.show(info.getRetDesc());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.dismissLoading();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            ToastUtils.show(MyApp.resources.getString(R.string.timeout));
            activity.dismissLoading();
        }

    }
