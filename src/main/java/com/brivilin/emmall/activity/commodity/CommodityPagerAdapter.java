package com.brivilin.emmall.activity.commodity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

class CommodityPagerAdapter extends FragmentPagerAdapter {

    final CommodityDetailsActivity activity;

    CommodityPagerAdapter(
            CommodityDetailsActivity activity,
            FragmentManager fm
    ) {
        super(fm);
        this.activity = activity;
    }

    /**
     * position indexes activity.fragments directly, so fragments needs an entry for every index
     * below tabTitles.length, which getCount() returns.
     */
    @Override
    public Fragment getItem(int position) {
        return activity.fragments[position];
    }

    @Override
    public int getCount() {

        return activity.tabTitles.length;
    }
}
