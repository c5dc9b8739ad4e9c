/*
 * Receives the server reply to deleting one cart row. On code "00" it removes that row from
 * ShoppingActivity's goodsList by index, redraws the adapter, posts an empty CodeValue on EventBus
 * and refreshes the summary. Otherwise it toasts the reply's description. Every path ends by
 * dismissing the loading indicator.
 */
package com.brivilin.emmall.activity.shopping;

import android.text.TextUtils;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.BaseResponseInfo;
import com.brivilin.emmall.event.CodeValue;
import com.brivilin.emmall.util.AesCipher;
import com.brivilin.emmall.util.GsonProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.ToastUtils;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

/**
 * 删除单个购物车商品接口处理类
 */
class DeleteHandler extends com.loopj.android.http.AsyncHttpResponseHandler {


    final ShoppingActivity activity;

    /**
     * The row's index in goodsList when the request was made. The removal relies on the list
     * keeping that order until the reply arrives.
     */
    final int position;

    DeleteHandler(ShoppingActivity activity, int position) {
        this.activity = activity;
        this.position = position;

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

        String response = new String(responseBody);
        if (!TextUtils.isEmpty(response)) {
            try {
                AesCipher aesCipher = AesCipher.getInstance();
                // Decryption and Gson parsing share one try block, so bad data is printed and the
                // list is left unchanged.
                String result = aesCipher.decrypt(response);

                LogUtil.log("onSuccess", " ShoppingActivity======== deleteShopcart  result" + result);

                BaseResponseInfo baseResponseInfo = GsonProvider.create().fromJson(result, BaseResponseInfo.class);

                if (baseResponseInfo.getRetCode().equals("00")) {
                    activity.goodsList.remove(position);
                    activity.adapter.notifyDataSetChanged();

                    //更新购物车数量
                    EventBus.getDefault().post(new CodeValue(""));

                    activity.refreshSummary();
                } else {
                    ToastUtils.show(baseResponseInfo.getRetDesc());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.dismissLoading();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // A network failure only shows a timeout toast and removes no row.
        ToastUtils.show(MyApp.resources.getString(R.string.timeout));
        activity.dismissLoading();
    }
}
