/*
 * Receives the server reply to a batch cart deletion. On code "00" it removes the selected goods
 * from ShoppingActivity's list, redraws the adapter, refreshes the summary and posts an empty
 * CodeValue on EventBus. Any other code shows the reply's description as a toast. Both the success
 * and failure paths end by dismissing the loading indicator.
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

import java.util.List;

import org.apache.http.Header;

/**
 * 删除选中商品接口处理类
 */
class BatchDeleteHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    /**
     * The goods selected for deletion, which are removed from goodsList by object match rather
     * than by index.
     */
    final List list;
    final ShoppingActivity activity;

    BatchDeleteHandler(ShoppingActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String response = new String(responseBody);
        if (!TextUtils.isEmpty(response)) {
            try {
                AesCipher aesCipher = AesCipher.getInstance();
                // The body is encrypted, so it is decrypted before JSON parsing. A failure at
                // either step is caught and only printed.
                String result = aesCipher.decrypt(response);

                LogUtil.log("onSuccess", " ShoppingActivity======== deleteAllShopcart  result" + result);

                BaseResponseInfo baseResponseInfo = GsonProvider.create().fromJson(result, BaseResponseInfo.class);

                if (baseResponseInfo.getRetCode().equals("00")) {
                    for (int i = 0; i < list.size(); i++) {
                        // Because list is a raw List, list.get(i) is an Object, so this calls
                        // remove(Object). Entries not found in goodsList are skipped silently.
                        activity.goodsList.remove(list.get(i));
                    }
                    activity.adapter.notifyDataSetChanged();

                    activity.refreshSummary();

                    EventBus.getDefault().post(new CodeValue(""));

                } else {
                    ToastUtils.show(baseResponseInfo.getRetDesc());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This sits outside the try, so it also runs on an empty body or a parse error.
        activity.dismissLoading();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        ToastUtils.show(MyApp.resources.getString(R.string.timeout));
        activity.dismissLoading();
    }
}
