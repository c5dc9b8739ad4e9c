/*
 * Receives the server's cart count for BaseFragment.getShoppingCount. It decrypts the body, parses
 * it as ShoppingCountInfo and, on retCode "00", posts the sum as a CountValue event. That is the
 * same event updateCartBadge posts from local data. Other codes and parse errors post nothing, and
 * a network failure shows the timeout toast. No loading dialog is involved.
 */
package com.brivilin.emmall.activity;

import android.text.TextUtils;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.ShoppingCountInfo;
import com.brivilin.emmall.event.CountValue;
import com.brivilin.emmall.util.AesCipher;
import com.brivilin.emmall.util.GsonProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.ToastUtils;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

class ShoppingCountCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
        final BaseFragment fragment;

        ShoppingCountCallback(BaseFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String result = new String(responseBody);
            if (!TextUtils.isEmpty(result)) {
                try {
                    result = AesCipher.getInstance().decrypt(result);
                    LogUtil.log("onSuccess", " MyFragment======== getShoppingCount  result" + result);
                    ShoppingCountInfo info = GsonProvider.create().fromJson(result, ShoppingCountInfo.class);
                    // Example: a sumcount of 4 posts CountValue(4).
                    if (info.getRetCode().equals("00")) {
                        EventBus.getDefault().post(new CountValue(info.getData().getSumcount()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            ToastUtils.show(MyApp.resources.getString(R.string.timeout));
        }
    }
