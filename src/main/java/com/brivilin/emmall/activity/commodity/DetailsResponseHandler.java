/*
 * Handles the product-detail reply for CommodityDetailsActivity by decrypting and parsing the
 * body. On "00" it fills the activity's goods, banner and description fragment. Code "08" opens a
 * dialog whose confirm closes the activity, and any other code shows the server's text as a toast.
 * The loading indicator is dismissed on every path.
 */
package com.brivilin.emmall.activity.commodity;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.CommodityDetailsInfo;
import com.brivilin.emmall.util.AesCipher;
import com.brivilin.emmall.util.AppUtils;
import com.brivilin.emmall.util.GsonProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.ToastUtils;

import org.apache.http.Header;

/**
 * 获取商品详情 数据返回
 */
class DetailsResponseHandler extends AsyncHttpResponseHandler {

    final CommodityDetailsActivity activity;

    DetailsResponseHandler(CommodityDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(
            int statusCode,
            Header[] headers,
            byte[] res
    ) {

        // An empty body skips parsing, but dismissLoading below still runs.
        String result = new String(res);
        if (!TextUtils.isEmpty(result)) {
            // Failures in decrypting, parsing or binding, including a ClassCastException if
            // fragments[0] is not an ImageDetailsFragment, end in the catch below. They are only
            // printed.
            try {
                result = AesCipher.getInstance().decrypt(result);
                LogUtil.logWithTag("onSuccess", " CommodityDetailsActivity======== initListDate  result" + result);

                CommodityDetailsInfo commodityDetailsInfo = GsonProvider.create().fromJson(result,
                        CommodityDetailsInfo.class
                );

                if (commodityDetailsInfo.getRetCode().equals("00")) {
                    // An error reply may carry no data, so goods is taken from a success only.
                    activity.goods = commodityDetailsInfo.getData().getGoodsEntity();

                    activity.bindGoods(activity.goods);

                    // The banner uses moreimg when it is non-empty and falls back to the single
                    // img otherwise.
                    activity.setBannerUrls(
                            TextUtils.isEmpty(activity.goods.getMoreimg()) ? activity.goods.getImg() : activity.goods.getMoreimg());
                    activity.setupBanner();

                    ((ImageDetailsFragment) activity.fragments[0]).loadHtml(activity.goods.getJieshao());

                } else if (commodityDetailsInfo.getRetCode().equals("08")) {

                    AppUtils.showSimpleDialog(activity, new ErrorDialogCallback(this), "提示",
                            commodityDetailsInfo.getRetDesc(), false
                    );
                } else {
                    ToastUtils.show(commodityDetailsInfo.getRetDesc());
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

        // Transport failures show the shared timeout text.
        ToastUtils.show(MyApp.resources.getString(R.string.timeout));

        activity.dismissLoading();
    }
}
