package com.brivilin.emmall.activity.commodity;

import android.support.v4.app.Fragment;
import android.support.v4.app.ab;
import android.support.v4.app.t;

class CommodityPagerAdapter extends ab {

    final CommodityDetailsActivity activity;

    CommodityPagerAdapter(
            CommodityDetailsActivity activity,
            t fm
    ) {
        super(fm);
        this.activity = activity;
    }

    /**
     * position indexes activity.fragments directly, so fragments needs an entry for every index
     * below tabTitles.length, which b() returns.
     */
    @Override
    public Fragment a(int position) {
        return activity.fragments[position];
    }

    @Override
    public int b() {

        return activity.tabTitles.length;
    }
}
