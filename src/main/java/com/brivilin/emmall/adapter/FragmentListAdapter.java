/*
 * Pages through a caller-supplied list of fragments, returning the fragment at each position and
 * the list size as the page count. As a FragmentStatePagerAdapter it saves the state of fragments
 * leaving the page window and removes them; the destroyItem override only defers to that
 * behaviour.
 */
package com.brivilin.emmall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import java.util.List;

public class FragmentListAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    public FragmentListAdapter(FragmentManager fm,
                               List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
