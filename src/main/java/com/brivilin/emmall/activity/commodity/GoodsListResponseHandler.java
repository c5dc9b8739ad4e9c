/*
 * Receives each page of products for CommodityFragment, appends it as two-per-row items and
 * refreshes the list. It compares itemCount with the server's total to decide whether pull-to-load
 * stays on. On every outcome it stops the refresh and load-more animations and hides the loading
 * indicator.
 */
package com.brivilin.emmall.activity.commodity;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.bean.CommodityInfo;
import com.brivilin.emmall.util.AesCipher;
import com.brivilin.emmall.util.DateFormatType;
import com.brivilin.emmall.util.DateUtils;
import com.brivilin.emmall.util.GsonProvider;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.ToastUtils;

import org.apache.http.Header;

/**
 * 获取商品列表 数据返回
 */
class GoodsListResponseHandler  extends AsyncHttpResponseHandler {

    final CommodityFragment fragment;

    GoodsListResponseHandler(CommodityFragment fragment) {
        this.fragment = fragment;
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
                LogUtil.logWithTag("onSuccess", " CommodityFragment======== initListDate  result" + result);
                CommodityInfo commodityInfo = GsonProvider.create().fromJson(result, CommodityInfo.class);
                // Parse errors, and a NumberFormatException from a non-numeric total, are caught
                // below and only printed.
                if (commodityInfo.getRetCode().equals("00")) {
                    String count = commodityInfo.getData().getTotalCount();
                    fragment.appendGoodsList(commodityInfo.getData().getGoodslist());
                    fragment.listAdapter.notifyDataSetChanged();

                    // Example: with a total of 30 and pages of 12, itemCount becomes 12 and then
                    // 24, so load-more stays on. The third page adds 6, itemCount reaches 30, and
                    // load-more is turned off.
                    if (fragment.itemCount >= Integer.parseInt(count)) {
                        fragment.listView.setPullLoadEnable(false);
                    } else {
                        fragment.listView.setPullLoadEnable(true);
                    }

                } else {
                    ToastUtils.show(commodityInfo.getRetDesc());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The refresh time is stamped even when the body was empty or failed to parse.
        fragment.listView.setRefreshTime(DateUtils.formatNow(DateUtils.createFormat(DateFormatType.YYYY_MM_DD_HH_MM_SS)));
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();

        fragment.hideLoading();
    }

    @Override
    public void onFailure(
            int statusCode,
            Header[] headers,
            byte[] res,
            Throwable error
    ) {

        ToastUtils.show(MyApp.resources.getString(R.string.timeout));
        // A failed load-more asks for the same page again next time.
        if (fragment.pageNumber > 1) fragment.pageNumber--;

        // On failure the refresh time is left unchanged; only the animations stop.
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();

        fragment.hideLoading();
    }
}
