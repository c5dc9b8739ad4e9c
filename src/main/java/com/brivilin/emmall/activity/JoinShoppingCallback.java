/*
 * Handles the reply to syncing the local cart after login. It decrypts the body, parses it as
 * BaseResponseInfo and, on retCode "00", deletes every entry in the local cart store. The
 * activity's loading indicator is dismissed in both callbacks. A network failure shows the timeout
 * toast instead.
 */
package com.brivilin.emmall.activity;

import android.text.TextUtils;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.BaseResponseInfo;
import com.brivilin.emmall.dao.ShoppingLocalStore;
import com.brivilin.emmall.util.AesCipher;
import com.brivilin.emmall.util.GsonProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.ToastUtils;

import org.apache.http.Header;

class JoinShoppingCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
        final LoginActivity activity;

        JoinShoppingCallback(LoginActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String result = new String(responseBody);
            if (!TextUtils.isEmpty(result)) {
                try {
                    result = AesCipher.getInstance().decrypt(result);
                    LogUtil.log("onSuccess", " LoginActivity======== joinShopping  result" + result);
                    // A decrypt or parse error, or a missing retCode, lands in the catch block and
                    // leaves the local cart untouched.
                    if (GsonProvider.create().fromJson(result, BaseResponseInfo.class).getRetCode().equals("00")) {
                        //删除本地购物车数据
                        LogUtil.log("ShoppingController ================== SynchronousShopping " + ShoppingLocalStore.deleteAll(activity));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Also runs for an empty body and after caught errors, so the indicator never stays
            // up.
            activity.dismissLoading();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            ToastUtils.show(MyApp.resources.getString(R.string.timeout));
            activity.dismissLoading();
        }
    }
