/*
 * Handles the server's reply to deleting several cart items at once for a ShoppingFragment. When
 * the decrypted reply has return code "00", it removes the given items from the fragment's
 * goodsList, then refreshes the adapter and the summary. Any other return code shows the server's
 * description in a toast instead. Both callbacks end by hiding the fragment's loading indicator.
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

import java.util.List;

import org.apache.http.Header;

class DeleteAllShopcartHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final ShoppingFragment   fragment;
    /**
     * Items the request deleted. They are removed from goodsList by equality, so an element that
     * is not in goodsList is skipped without error.
     */
    final List               list;

    DeleteAllShopcartHandler(ShoppingFragment shoppingFragment, List list) {
        fragment = shoppingFragment;
        this.list = list;
    }

    // failure callback
    @Override public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {
        // Shows the same timeout text for every failure, whatever the status code or cause.
        ToastUtils.show(MyApp.resources.getString(R.string.timeout));
        fragment.hideLoading();
    }

    // success callback
    @Override public void onSuccess(int i, Header[] headers, byte[] responseBody) {
        String content = new String(responseBody);
        if (!TextUtils.isEmpty(content)) {
            try {
                // Decryption, JSON parsing and the return-code check share one try block. A
                // failure in any of them, including a null return code, only prints a stack trace
                // and leaves the cart unchanged.
                content = AesCipher.getInstance().decrypt(content);
                LogUtil.log("onSuccess", " ShoppingActivity======== deleteAllShopcart  result" + content);
                BaseResponseInfo responseInfo = GsonProvider.create().fromJson(content, BaseResponseInfo.class);
                if (responseInfo.getRetCode().equals("00")) {
                    for (int j = 0; j < list.size(); j++) {
                        // remove(Object) drops only the first element equal to the item.
                        fragment.goodsList.remove(list.get(j));
                    }
                    fragment.adapter.notifyDataSetChanged();
                    // Runs after the adapter is notified, so the summary is computed from the list
                    // with the items already removed.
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
