/*
 * Handles the cart-count reply for CommodityDetailsActivity. On "00" it broadcasts the count
 * through EventBus as a CountValue and updates the activity's badge. Other result codes are
 * ignored without a message, and transport failures only show the timeout toast. No loading
 * indicator is dismissed here.
 */
package com.brivilin.emmall.activity.commodity;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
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

/**
 * 获取购物车数据返回
 */
class ShoppingCountResponseHandler  extends AsyncHttpResponseHandler {

    final CommodityDetailsActivity activity;

    ShoppingCountResponseHandler(CommodityDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(
            int statusCode,
            Header[] headers,
            byte[] res
    ) {

        String result = new String(res);
        if (!TextUtils.isEmpty(result)) {
            try {
                result = AesCipher.getInstance().decrypt(result);
                LogUtil.logWithTag("onSuccess", " CommodityDetailsActivity======== getShoppingCount  result" + result);
                ShoppingCountInfo shoppingCountInfo = GsonProvider.create().fromJson(result, ShoppingCountInfo.class);

                if (shoppingCountInfo.getRetCode().equals("00")) {
                    // Posted before the badge is touched, so subscribers get the count even if the
                    // badge update throws.
                    EventBus.getDefault().post(new CountValue(shoppingCountInfo.getData().getSumcount()));
                    // Counts above 99 display as 99; for example, 150 shows "99" while 42 shows
                    // "42".
                    if (shoppingCountInfo.getData().getSumcount() != 0) {
                        // 大于0 显示数字及背景
                        activity.badgeView.setText(
                                "" + (shoppingCountInfo.getData().getSumcount() > 99 ? 99 : shoppingCountInfo
                                        .getData()
                                        .getSumcount())
                        );
                        activity.badgeView.showBadge();

                    } else {
                        // 等于0 不显示数字及背景
                        activity.badgeView.setText("");
                        activity.badgeView.hideBadge();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onFailure(
            int statusCode,
            Header[] headers,
            byte[] res,
            Throwable error
    ) {

        ToastUtils.show(MyApp.resources.getString(R.string.timeout));

    }
}
