/*
 * Only the one-argument setCurrentItem is overridden, so the two-argument form called with true
 * still animates.
 */
package com.brivilin.emmall.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能左右滑动的ViewPager，只通过setCurrentItem切换页面
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 不拦截，触摸事件交给子控件
        return false;
    }

    /**
     * Returning false also reports the event as unhandled, so it goes back to the parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 不响应滑动
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // 切换时不做滑动动画，不经过中间页面
        super.setCurrentItem(item, false);
    }
}
