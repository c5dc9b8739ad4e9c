/*
 * Handles the add-to-cart reply for CommodityDetailsActivity. Both result branches show the
 * server's text as a toast; on "00" it first calls loadShoppingCount. dismissLoading runs whether
 * the body was empty, unparsable or parsed.
 */
package com.brivilin.emmall.activity.commodity;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.BaseResponseInfo;
import com.brivilin.emmall.util.AesCipher;
import com.brivilin.emmall.util.GsonProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.ToastUtils;

import org.apache.http.Header;

/**
 * 加入购物车数据返回
 */
class JoinShoppingResponseHandler extends AsyncHttpResponseHandler {
    final CommodityDetailsActivity activity;

    JoinShoppingResponseHandler(CommodityDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(
            int statusCode,
            Header[] headers,
            byte[] res
    ) {
        String result = new String(res);
        // An empty body skips the toast, and only the loading indicator is dismissed.
        if (!TextUtils.isEmpty(result)) {
            try {
                result = AesCipher.getInstance().decrypt(result);
                LogUtil.logWithTag("onSuccess", " CommodityDetailsActivity======== joinShopping  result" + result);
                BaseResponseInfo baseResponseInfo = GsonProvider.create().fromJson(result, BaseResponseInfo.class);
                if (baseResponseInfo.getRetCode().equals("00")) {

                    activity.loadShoppingCount();
                    ToastUtils.show(baseResponseInfo.getRetDesc());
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
    public void onFailure(
            int statusCode,
            Header[] headers,
            byte[] res,
            Throwable error
    ) {

        // Transport failures show the shared timeout text instead of a server message.
        ToastUtils.show(MyApp.resources.getString(R.string.timeout));

        activity.dismissLoading();
    }
}
