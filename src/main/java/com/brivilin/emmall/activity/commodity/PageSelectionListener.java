/*
 * Keeps one banner dot enabled in CommodityDetailsActivity and moves it as the pager changes page.
 */
package com.brivilin.emmall.activity.commodity;

import android.support.v4.view.ViewPager;

class PageSelectionListener implements ViewPager.OnPageChangeListener {

    final CommodityDetailsActivity activity;

    private int selectedPosition;

    PageSelectionListener(CommodityDetailsActivity activity) {
        this.activity = activity;
        this.selectedPosition = 0;
    }

    @Override
    public void onPageSelected(int position) {

        // The modulo maps pager positions past the dot count back onto dots; with four dots,
        // position 9 gives dot 1. selectedPosition starts at 0, so the first selection disables
        // dot 0.
        int newPosition = position % activity.pointViews.length;
        activity.pointViews[newPosition].setEnabled(true);
        activity.pointViews[selectedPosition].setEnabled(false);

        selectedPosition = newPosition;

    }

    @Override
    public void onPageScrolled(
            int position,
            float positionOffset,
            int positionOffsetPixels
    ) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
