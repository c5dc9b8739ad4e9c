/*
 * Handles the reply to signIn, decrypting it and parsing it as EarnResponseInfo. On "00" it fills
 * the days and jifen values into a dialog whose confirm calls initData. On "09" it calls
 * loadEarnInfo before toasting the description, and any other code only toasts it. hideLoading
 * runs on every path, including empty bodies and caught exceptions.
 */
package com.brivilin.emmall.activity.earn;

import android.text.Html;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.EarnResponseInfo;
import com.brivilin.emmall.util.AesCipher;
import com.brivilin.emmall.util.AppUtils;
import com.brivilin.emmall.util.GsonProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.ToastUtils;

import org.apache.http.Header;

class SignInHandler extends AsyncHttpResponseHandler {
    
    final EarnFragment fragment;
    
    SignInHandler(EarnFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String resultStr = new String(responseBody);
        if (!TextUtils.isEmpty(resultStr)) {
            try {
                String result = AesCipher.getInstance().decrypt(resultStr);
                LogUtil.log("onSuccess", " EarnEmFragment======== onSign  result" + result);
                EarnResponseInfo earnInfo = GsonProvider.create().fromJson(result,
                        EarnResponseInfo.class);
                
                if (earnInfo.getRetCode().equals("00")) {
                    String template = MyApp.resources.getString(R.string.has_been_a_continuous_sign);
                    int day = earnInfo.getData().getContinueSignInDays();
                    int jifen = earnInfo.getData().getContinueSignInJifen();
                    // Fills the template's placeholders in order, days first and then jifen; for
                    // example, 3 and 20 give a message naming 3 days and 20. Html.fromHtml then
                    // toString strips any markup, so the dialog gets plain text.
                    String message = String.format(template, day, jifen);
                    
                    AppUtils.showSimpleDialog(fragment.getActivity(),
                            new SignInConfirmListener(this), "签到成功", Html.fromHtml(message)
                                    .toString(), false);
                } else {
                    if (earnInfo.getRetCode().equals("09")) {
                        // Only "09" triggers this reload before the toast.
                        fragment.loadEarnInfo();
                    }
                    ToastUtils.show(earnInfo.getRetDesc());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        fragment.hideLoading();
    }
    
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
            Throwable error) {
        ToastUtils.show(MyApp.resources.getString(R.string.timeout));
        fragment.hideLoading();
    }
}
