/*
 * Routes the cart adapter's row callbacks to the ShoppingFragment. Each action first checks for a
 * network connection; without one it shows the timeout text and does nothing. A quantity change
 * goes through updateShopcartNum when the user is logged in and through updateLocalGoodsNum
 * otherwise. Each call passes the new count, a "down" or "up" direction and the row's TextView.
 * Decreasing a quantity of one removes the row instead of updating it.
 */
package com.brivilin.emmall.activity.shopping;

import android.widget.TextView;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.adapter.ShoppingCallback;
import com.brivilin.emmall.bean.ShoppingInfo;
import com.brivilin.emmall.util.AppUtils;
import com.brivilin.emmall.util.RequestUtils;
import com.brivilin.emmall.util.ToastUtils;

class GoodsQuantityListener implements ShoppingCallback {

    final ShoppingFragment fragment;

    GoodsQuantityListener(ShoppingFragment shoppingFragment) {
        fragment = shoppingFragment;
    }

    @Override public void onImageClick(int position) {
        if (AppUtils.isNetworkAvailable(fragment.getActivity())) {
            ShoppingInfo.DataEntity.GoodsListEntity good = fragment.goodsList.get(position);
            // The numeric goods id becomes a String by concatenation with an empty literal.
            fragment.openCommodityDetails("" + good.getGoods_id());
        } else ToastUtils.show(MyApp.resources.getString(R.string.timeout));
    }

    @Override public void onMinus(int position, TextView textView) {
        if (!AppUtils.isNetworkAvailable(fragment.getActivity())) {
            ToastUtils.show(MyApp.resources.getString(R.string.timeout));
            return;
        }
        ShoppingInfo.DataEntity.GoodsListEntity good = fragment.goodsList.get(position);
        int num = good.getGoods_num();
        // Example: a quantity of 3 sends 2 with "down". A quantity of 1 skips the update and
        // removes the row.
        if (num > 1) {
            num--;
            if (RequestUtils.isLogin(fragment.getActivity())) {
                fragment.updateShopcartNum(num, good, "down", textView);
            } else fragment.updateLocalGoodsNum(num, good, "down", textView);
        } else {
            // A logged-out user's row is removed by object through removeLocalGoods; a logged-in
            // user's row is deleted by position through deleteGoods.
            if (!RequestUtils.isLogin(fragment.getActivity())) {
                fragment.removeLocalGoods(good);
            } else fragment.deleteGoods(position);
            // The analytics event is recorded on both removal paths, but not on a plain decrement.
            com.baidu.mobstat.StatService.onEvent(fragment.getActivity(), "111", "首页");
        }
    }

    @Override public void onPlus(int position, TextView textView) {
        if (!AppUtils.isNetworkAvailable(fragment.getActivity())) {
            ToastUtils.show(MyApp.resources.getString(R.string.timeout));
            return;
        }
        if (!AppUtils.isNetworkAvailable(fragment.getActivity())) {
            ToastUtils.show(MyApp.resources.getString(R.string.timeout));
            return;
        }
        ShoppingInfo.DataEntity.GoodsListEntity good = fragment.goodsList.get(position);
        // The new count is always the current count plus one; no upper limit is checked here.
        int num = good.getGoods_num() + 1;
        if (RequestUtils.isLogin(fragment.getActivity())) {
            fragment.updateShopcartNum(num, good, "up", textView);
        } else fragment.updateLocalGoodsNum(num, good, "up", textView);
    }

    @Override public void onSelectionChanged(int p) {
        if (AppUtils.isNetworkAvailable(fragment.getActivity())) {
            // A selection change only recomputes the summary; nothing is sent to the server.
            fragment.refreshSummary();
        } else ToastUtils.show(MyApp.resources.getString(R.string.timeout));
    }
}
