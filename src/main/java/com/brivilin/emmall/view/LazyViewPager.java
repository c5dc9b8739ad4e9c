/*
 * Adds nothing to ViewPager; with only the AttributeSet constructor, it can only be created from a
 * layout.
 */
package com.brivilin.emmall.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 选项卡页面容器（配合SlidingTabLayout与TabPagerAdapter使用）
 */
public class LazyViewPager extends ViewPager {

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
