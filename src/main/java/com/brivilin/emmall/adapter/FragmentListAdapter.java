package com.brivilin.emmall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.ad;
import android.support.v4.app.t;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter over a fragment list. The list is shared, so its current size is the page count.
 */
public class FragmentListAdapter extends ad {

    private List<Fragment> fragments;

    public FragmentListAdapter(t fm,
                               List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment a(int position) {
        return fragments.get(position);
    }

    @Override
    public int b() {
        return fragments.size();
    }

    /**
     * Forwards to the parent implementation unchanged.
     */
    @Override
    public void a(ViewGroup container, int position, Object object) {
        super.a(container, position, object);
    }
}
