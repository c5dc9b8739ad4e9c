package com.brivilin.emmall.view;

import android.support.v4.view.ViewPager;

/**
 * 页面切换监听：onPageScrolled / onPageSelected / onPageScrollStateChanged，
 * 可直接交给ViewPager及其子类（LazyViewPager、NoScrollViewPager）
 */
public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
}
