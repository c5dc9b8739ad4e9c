/*
 * Handles the server's reply to deleting one cart row. When the decrypted reply has return code
 * "00", it removes the row at the stored position from the fragment's goodsList and refreshes the
 * adapter and the summary. Any other code shows the server's description in a toast. Both
 * callbacks end by hiding the loading indicator.
 */
package com.brivilin.emmall.activity.shopping;

import android.text.TextUtils;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.BaseResponseInfo;
import com.brivilin.emmall.util.AesCipher;
import com.brivilin.emmall.util.GsonProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.ToastUtils;

import org.apache.http.Header;

class DeleteShopcartHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final ShoppingFragment fragment;
    /**
     * Index into the fragment's goodsList, captured when the request was sent and used as-is on
     * success.
     */
    final int              position;

    DeleteShopcartHandler(ShoppingFragment shoppingFragment, int position) {
        fragment = shoppingFragment;
        this.position = position;
    }

    // failure callback
    @Override public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {
        ToastUtils.show(MyApp.resources.getString(R.string.timeout));
        fragment.hideLoading();
    }

    // success callback
    @Override public void onSuccess(int i, Header[] headers, byte[] responseBody) {
        String content = new String(responseBody);
        if (!TextUtils.isEmpty(content)) {
            try {
                content = AesCipher.getInstance().decrypt(content);
                LogUtil.log("onSuccess", " ShoppingActivity======== deleteShopcart  result" + content);
                BaseResponseInfo responseInfo = GsonProvider.create().fromJson(content, BaseResponseInfo.class);
                if (responseInfo.getRetCode().equals("00")) {
                    // Removes by index. Example: with rows [A, B, C] and position 1, B is removed
                    // and C moves to index 1. An out-of-range index throws, and the catch absorbs
                    // it.
                    fragment.goodsList.remove(position);
                    fragment.adapter.notifyDataSetChanged();
                    fragment.refreshSummary();
                } else ToastUtils.show(responseInfo.getRetDesc());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Sits outside the try block, so it also runs for an empty body or a caught exception.
        fragment.hideLoading();
    }
}
