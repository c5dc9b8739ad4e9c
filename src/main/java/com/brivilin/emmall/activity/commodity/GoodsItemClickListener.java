/*
 * Opens the detail page of the product tapped in one half of a list row, or shows the timeout
 * toast when offline.
 */
package com.brivilin.emmall.activity.commodity;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.adapter.CommodityCallback;
import com.brivilin.emmall.bean.CommodityListInfo;
import com.brivilin.emmall.util.AppUtils;
import com.brivilin.emmall.util.ToastUtils;

/**
 * 商品列表条目点击事件
 */
class GoodsItemClickListener implements CommodityCallback {

    final CommodityFragment fragment;

    GoodsItemClickListener(CommodityFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onCommodityClick(int position, int which) {

        if (!AppUtils.isNetworkAvailable(fragment.getActivity())) {
            ToastUtils.show(MyApp.resources.getString(R.string.timeout));

        } else {


            // position is a row index in goodsList. which 0 picks the left product and any other
            // value picks the right, so (2, 1) opens the right product of the third row.
            CommodityListInfo.Data.goodslist goodslist = fragment.goodsList.get(position);

            String goodsId = which == 0 ? goodslist.getLeftid() : goodslist.getRightid();

            fragment.openGoodsDetails(goodsId);

        }
    }

}
