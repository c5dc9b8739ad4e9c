/*
 * Opens the category screen for a tapped cell of CommodityFragment's category grid, or shows the
 * timeout toast when offline.
 */
package com.brivilin.emmall.activity.commodity;

import android.view.View;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.adapter.OnItemClickListener;
import com.brivilin.emmall.bean.CommodityMuenInfo;
import com.brivilin.emmall.util.AppUtils;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.ToastUtils;

/**
 * 商品顶部分类的点击事件
 */
class ShopTypeClickListener implements OnItemClickListener {

    final CommodityFragment fragment;

    ShopTypeClickListener(CommodityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {

        if (!AppUtils.isNetworkAvailable(fragment.getActivity())) {
            ToastUtils.show(MyApp.resources.getString(R.string.timeout));

        } else {

            LogUtil.log(" ==================position " + position);

            // position indexes the same typeList the grid adapter draws. With six or more server
            // categories, positions 6 and 7 are the two fixed entries added by addShopTypes.
            CommodityMuenInfo.Data.shoptypelist shoptypelist = fragment.typeList.get(position);
            fragment.openTypeActivity(shoptypelist);

        }

    }
}
