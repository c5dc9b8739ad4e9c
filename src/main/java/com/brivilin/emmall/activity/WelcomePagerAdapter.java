/*
 * A pager adapter over a fixed list of prebuilt views, where each page is the view at its
 * position. The view is added to the container when its page is created and removed when it is
 * destroyed. The view itself serves as the page key, so isViewFromObject is a plain identity
 * check.
 */
package com.brivilin.emmall.activity;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class WelcomePagerAdapter extends PagerAdapter {
    final WelcomeActivity activity;
    private List<View> views;
    private Activity context;
    private LayoutInflater inflater;

    public WelcomePagerAdapter(WelcomeActivity activity, Activity context, List<View> views) {
        this.activity = activity;
        this.views = views;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so it must have been removed by destroyItem before its
        // position is created again.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
