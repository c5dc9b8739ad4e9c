/*
 * Relays the detail pager's selection and scroll changes to the activity's tab indicator and
 * reports views of tabs 1 and 2 to StatService.
 */
package com.brivilin.emmall.activity.commodity;

import android.support.v4.view.ViewPager;

import com.baidu.mobstat.StatService;

/**
 * 数据统计代码
 */
class TabAnalyticsPageListener implements ViewPager.OnPageChangeListener {

    final CommodityDetailsActivity activity;

    TabAnalyticsPageListener(CommodityDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // The indicator is updated first on every selection, before any statistics call.
        activity.indicator.onPageSelected(position);

        // Only tabs 1 and 2 reach StatService.onEvent, each with its own code and label; tab 0 passes nothing.
        if (position == 1) {// 兑换记录展示的次数
            StatService.onEvent(activity, "123", "兑换记录展示");

        } else if (position == 2) {// 商品评价展示的次数

            StatService.onEvent(activity, "124", "商品评价展示");

        }
    }

    @Override
    public void onPageScrolled(
            int position,
            float positionOffset,
            int positionOffsetPixels
    ) {

        // Only the position and the fraction are forwarded; the pixel offset is dropped.
        activity.indicator.onPageScrolled(position, positionOffset);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
