/*
 * Turns the order-count reply into MyFragment's three badges. After decrypting and parsing
 * MyOrderCountInfo, a "00" retCode puts waitSendGoods on the shipped badge, alreadySendGoods on
 * delivered and waitEvaluate on evaluated. Each goes through setBadgeCount, so counts above 99
 * show as 99. Other codes are ignored without a message, and no loading indicator is touched.
 */
package com.brivilin.emmall.activity.my;

import android.text.TextUtils;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.MyOrderCountInfo;
import com.brivilin.emmall.util.AesCipher;
import com.brivilin.emmall.util.GsonProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.ToastUtils;

import org.apache.http.Header;

/**
 * 获取不同类型的订单总个数.
 * 
 */
class OrderCountResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final MyFragment fragment;

    OrderCountResponseHandler(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String result = new String(responseBody);
        if (!TextUtils.isEmpty(result)) {
            try {
                result = AesCipher.getInstance().decrypt(result);
                LogUtil.d("onSuccess", " MyFragment======== getOrderCount  result" + (result));
                MyOrderCountInfo info = GsonProvider.create().fromJson(result,
                        MyOrderCountInfo.class);
                // The badges must already exist; MyFragment creates them in initListeners.
                if (info.getRetCode().equals("00")) {
                    fragment.setBadgeCount(fragment.shippedBadge, info.getData()
                            .getWaitSendGoods());
                    fragment.setBadgeCount(fragment.deliveredBadge, info.getData()
                            .getAlreadySendGoods());
                    fragment.setBadgeCount(fragment.evaluatedBadge, info.getData().getWaitEvaluate());
                }
            } catch (Exception e) {
                // After an exception the badges keep their previous counts.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // On transport failure only the timeout toast appears, and the badges are unchanged.
        ToastUtils.show(MyApp.resources.getString(R.string.timeout));
    }
}
