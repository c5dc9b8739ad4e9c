/*
 * Handles row events from the cart adapter for ShoppingActivity by looking up the row's goods in
 * the activity's goodsList by position and passing the work back to the activity. Quantity changes
 * and removals take one of two routes: the local cart methods when not logged in, or the server
 * shopcart methods when logged in. The direction is passed as "up" or "down".
 */
package com.brivilin.emmall.activity.shopping;

import android.widget.TextView;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.adapter.ShoppingCallback;
import com.brivilin.emmall.bean.ShoppingInfo;
import com.brivilin.emmall.util.AppUtils;
import com.brivilin.emmall.util.LogUtil;
import com.brivilin.emmall.util.RequestUtils;
import com.brivilin.emmall.util.ToastUtils;

class AdapterListener implements ShoppingCallback {

    final ShoppingActivity activity;

    AdapterListener(ShoppingActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSelectionChanged(int position) {
        // With no network, a timeout toast is shown and nothing is refreshed. Otherwise the
        // summary is refreshed only when position equals 1.
        if (!AppUtils.isNetworkAvailable(activity)) {
            ToastUtils.show(MyApp.resources.getString(R.string.timeout));
        } else {
            if (position == 1)
                activity.refreshSummary();
        }
    }

    @Override
    public void onMinus(int position, TextView numView) {
        ShoppingInfo.DataEntity.GoodsListEntity commodityInfo = activity.goodsList.get(position);
        int num = commodityInfo.getGoods_num();
        // A quantity above 1 is decremented and sent as the new value, e.g. 3 becomes 2 with
        // "down". At 1 the item is removed instead, so the quantity never drops to 0 here.
        if (num > 1) {
            num--;
            if (!RequestUtils.isLogin(activity))
                activity.updateLocalGoodsNum(num, commodityInfo, "down", numView);
            else
                activity.updateShopcartNum(num, commodityInfo, "down", numView);
        } else  {
            if (!RequestUtils.isLogin(activity))
                activity.removeLocalGoods(commodityInfo);
            else
                activity.deleteShopcart(position);

            //商品详情统计事件
            com.baidu.mobstat.StatService.onEvent(activity, "111", "商品详情");
        }
    }

    @Override
    public void onImageClick(int position) {
        ShoppingInfo.DataEntity.GoodsListEntity commodityInfo = activity.goodsList.get(position);




        LogUtil.print(" CommodityDetailsActivity  =================init  2 " + commodityInfo.getGoods_id());
        activity.openCommodityDetails(commodityInfo.getGoods_id() + "");
    }

    @Override
    public void onPlus(int position, TextView numView) {
        ShoppingInfo.DataEntity.GoodsListEntity commodityInfo = activity.goodsList.get(position);
        int num = commodityInfo.getGoods_num();
        // No upper bound is checked here, so the new quantity, e.g. 2 becoming 3, goes straight to
        // the local or server update.
        num++;
        if (!RequestUtils.isLogin(activity))
            activity.updateLocalGoodsNum(num, commodityInfo, "up", numView);
        else
            activity.updateShopcartNum(num, commodityInfo, "up", numView);

    }
}
