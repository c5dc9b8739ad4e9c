/*
 * Handles the reply to loadEarnInfo: the body is decrypted with AesCipher and parsed as EarnInfo
 * JSON. A return code of "00" passes the data to showEarnInfo, and any other code shows its
 * description as a toast. An empty body, or an exception while decrypting or parsing, shows
 * nothing. hideLoading is called on every path, and a failed request shows the timeout toast
 * first.
 */
package com.brivilin.emmall.activity.earn;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.EarnInfo;
import com.brivilin.emmall.util.AesCipher;
import com.brivilin.emmall.util.GsonProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.ToastUtils;

import org.apache.http.Header;

class EarnInfoHandler extends AsyncHttpResponseHandler {
    final EarnFragment fragment;

    EarnInfoHandler(EarnFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // new String decodes with the platform default charset.
        String resultStr = new String(responseBody);
        if (!TextUtils.isEmpty(resultStr)) {
            try {
                String result = AesCipher.getInstance().decrypt(resultStr);
                LogUtil.log("onSuccess", " EarnEmFragment======== initListDate  result"
                        + result);
                EarnInfo earnInfo = GsonProvider.create()
                        .fromJson(result, EarnInfo.class);
                // Compared as a string, so "00" must match exactly.
                if (earnInfo.getRetCode().equals("00")) {
                    fragment.showEarnInfo(earnInfo.getData());
                } else {
                    ToastUtils.show(earnInfo.getRetDesc());
                }
            } catch (Exception e1) {
                e1.printStackTrace();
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
