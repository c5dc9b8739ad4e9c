/*
 * Equal-width text tabs with an indicator bar drawn beneath them. Nothing here subscribes to the
 * pager, so the owner must forward the pager's scroll and selection callbacks to onPageScrolled
 * and onPageSelected. Tab clicks switch pages directly.
 */
package com.brivilin.emmall.view.sticky;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivilin.emmall.util.DensityUtil;

/**
 * 等宽的文字选项卡，底部的指示条跟随ViewPager滑动，点击选项卡切换页面
 */
public class SimpleViewPagerIndicator extends LinearLayout {

    private static final int COLOR_TEXT_NORMAL = 0xFF333333;
    private static final int COLOR_SELECTED = 0xFFF15353;

    private final Paint paint = new Paint();
    private final int indicatorHeight;
    private int tabCount;
    /** 指示条所在的位置（页序号加滑动比例） */
    private float indicatorPosition;

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        paint.setColor(COLOR_SELECTED);
        indicatorHeight = DensityUtil.dpToPx(context, 2);
    }

    /**
     * 设置选项卡标题，点击第i个选项卡时切换到viewPager的第i页
     */
    public void setTitles(String[] titles, final ViewPager viewPager) {
        removeAllViews();
        // tabCount fixes the indicator width as an equal share of the total width.
        tabCount = titles.length;
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setText(titles[i]);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Draws the indicator and highlights the title for the page already showing, since no
        // callback reports that initial state.
        int current = viewPager.getCurrentItem();
        onPageScrolled(current, 0f);
        onPageSelected(current);
    }

    /**
     * 页面滑动时移动指示条
     */
    public void onPageScrolled(int position, float positionOffset) {
        // With no tabs the position is left unchanged, since nothing would be drawn.
        if (tabCount == 0) {
            return;
        }
        indicatorPosition = position + positionOffset;
        invalidate();
    }

    /**
     * 选中页面时突出显示对应的标题
     */
    public void onPageSelected(int position) {
        // Every child is cast to TextView, because setTitles adds only TextViews.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_TEXT_NORMAL);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The bar is drawn after the children so it sits on top of the tabs. For example, 3 tabs
        // across 900px at position 1.5 give a 300px bar from 450 to 750.
        super.dispatchDraw(canvas);
        if (tabCount > 0) {
            float tabWidth = getWidth() / (float) tabCount;
            float left = tabWidth * indicatorPosition;
            canvas.drawRect(left, getHeight() - indicatorHeight, left + tabWidth, getHeight(), paint);
        }
    }
}
