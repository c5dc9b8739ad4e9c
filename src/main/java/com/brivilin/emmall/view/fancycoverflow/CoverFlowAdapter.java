/*
 * getView is final and passes its arguments unchanged to getCoverFlowItem. Subclasses therefore
 * implement getCoverFlowItem along with getCount, getItem and getItemId from BaseAdapter.
 */
package com.brivilin.emmall.view.fancycoverflow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * FancyCoverFlow的适配器：子类在getCoverFlowItem中提供每一项的视图
 */
public abstract class CoverFlowAdapter extends BaseAdapter {

    @Override
    public final View getView(int position, View reusableView, ViewGroup parent) {
        return getCoverFlowItem(position, reusableView, parent);
    }

    /**
     * @param reusableView 可复用的视图（由本方法之前创建），可能为null
     */
    public abstract View getCoverFlowItem(int position, View reusableView, ViewGroup parent);
}
