/*
 * Handles the reply to the cart request that ShoppingActivity.loadCartFromServer sends. The body
 * is decrypted and parsed into a ShoppingInfo. On a success code its goods are appended to the
 * activity's list, and the adapter and totals are refreshed. Any other code shows the server's
 * description, and every path ends by dismissing the loading indicator that the request showed.
 */
package com.brivilin.emmall.activity.shopping;

import android.text.TextUtils;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.ShoppingInfo;
import com.brivilin.emmall.util.AesCipher;
import com.brivilin.emmall.util.GsonProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.ToastUtils;

import org.apache.http.Header;

class CartLoadHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final ShoppingActivity activity;

    CartLoadHandler(ShoppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String response = new String(responseBody);
        if (!TextUtils.isEmpty(response)) {
            try {
                String result = AesCipher.getInstance().decrypt(response);
                LogUtil.printWithTag("onSuccess", " ShoppingActivity======== initListDate  result"
                        + result);
                ShoppingInfo bean = GsonProvider.create().fromJson(result, ShoppingInfo.class);
                String retCode = bean.getRetCode();
                if (retCode.equals("00")) {
                    // Goods are appended, not replaced; onResume clears goodsList just before
                    // sending the request, so repeated resumes do not duplicate rows.
                    activity.goodsList.addAll(bean.getData().getGoods_list());
                    activity.adapter.notifyDataSetChanged();
                    activity.refreshSummary();
                } else {
                    ToastUtils.show(bean.getRetDesc());
                }
            } catch (Exception e) {
                // A decrypt or parse failure, or a null retCode, is only printed; the list stays
                // as it was and loading is still dismissed below.
                e.printStackTrace();
            }
        }
        activity.dismissLoading();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                  Throwable error) {
        ToastUtils.show(MyApp.resources.getString(R.string.timeout));
        activity.dismissLoading();
    }

}
