/*
 * Receives the server reply to a quantity change for one cart item and applies the change on
 * screen only once the server accepts it. On code "00" it writes the new count to the row's
 * TextView and to the goods object, refreshes the summary and posts an empty CodeValue on
 * EventBus. Any other code toasts the reply's description. Code "10" also clears goodsList and
 * reloads the cart from the server.
 */
package com.brivilin.emmall.activity.shopping;

import android.text.TextUtils;
import android.widget.TextView;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.BaseResponseInfo;
import com.brivilin.emmall.bean.ShoppingInfo;
import com.brivilin.emmall.event.CodeValue;
import com.brivilin.emmall.util.AesCipher;
import com.brivilin.emmall.util.GsonProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.ToastUtils;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

/**
 * 更新购物车商品数量接口处理类
 */
class UpdateNumHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    /**
     * The quantity the request asked for, not the current one. It is applied only after success.
     */
    final int goodsNum;

    final ShoppingInfo.DataEntity.GoodsListEntity goods;
    final TextView numView;

    final ShoppingActivity activity;

    UpdateNumHandler(ShoppingActivity activity, TextView numView, int goodsNum, ShoppingInfo.DataEntity.GoodsListEntity goods) {
        this.activity = activity;
        this.numView = numView;
        this.goodsNum = goodsNum;
        this.goods = goods;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String response = new String(responseBody);
        if (!TextUtils.isEmpty(response)) {
            try {
                AesCipher aesCipher = AesCipher.getInstance();
                String result = aesCipher.decrypt(response);

                LogUtil.log("onSuccess", " ShoppingActivity======== updateShopcartNum  result" + result);

                BaseResponseInfo baseResponseInfo = GsonProvider.create().fromJson(result, BaseResponseInfo.class);

                if (baseResponseInfo.getRetCode().equals("00")) {
                    // View and model are updated only here, so a refused or failed request leaves
                    // the old count shown, e.g. 2 stays 2 when 3 was asked for.
                    numView.setText("" + goodsNum);
                    goods.setGoods_num(goodsNum);
                    activity.refreshSummary();
                    //更新购物车数量
                    EventBus.getDefault().post(new CodeValue(""));

                } else {
                    if (baseResponseInfo.getRetCode().equals("10")) {
                        // Stale rows are dropped before loadCartFromServer is called.
                        activity.goodsList.clear();
                        activity.loadCartFromServer();
                    }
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
        ToastUtils.show(MyApp.resources.getString(R.string.timeout));
        activity.dismissLoading();
    }
}
