/*
 * A horizontally scrolling tab strip bound to a LazyViewPager. setViewPager builds one inflated
 * tab per adapter page and registers an internal page listener. That listener moves the indicator,
 * scrolls the active tab into view and marks the selected tab, then forwards every callback to the
 * optional external listener. setCustomTabView must be called first, because populateTabStrip
 * inflates its layout id.
 */
package com.brivilin.emmall.view.slidingtabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivilin.emmall.util.DensityUtil;
import com.brivilin.emmall.view.LazyViewPager;
import com.brivilin.emmall.view.OnPageChangeListener;

/**
 * 横向可滚动的选项卡条，与LazyViewPager联动：
 * 标题取自适配器的getPageTitle，适配器实现TabIconProvider时显示图标，
 * 选中的选项卡下方画指示条，点击选项卡切换页面。
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final TabStrip tabStrip;
    /**
     * Pixels kept to the left of a scrolled-to tab so that part of the previous tab stays visible.
     * It is converted from 24dp once.
     */
    private final int titleOffset;

    private LazyViewPager viewPager;
    private OnPageChangeListener pageChangeListener;
    /**
     * A single instance, so setViewPager can remove exactly the listener it added earlier when the
     * pager is replaced.
     */
    private final ViewPager.OnPageChangeListener internalListener = new InternalPageChangeListener();

    private int tabViewLayoutId;
    private int tabViewTextViewId;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        titleOffset = DensityUtil.dpToPx(context, 24);
        tabStrip = new TabStrip(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 选项卡的布局（在setViewPager之前设置），textViewId是其中显示标题的TextView
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    /**
     * 选项卡之间分隔线的颜色（按位置循环使用）
     */
    public void setDividerColors(int... colors) {
        // Colors are indexed by position modulo the array length, so a single color covers every
        // tab. Invalidate redraws the strip with the new colors.
        tabStrip.dividerColors = colors;
        tabStrip.invalidate();
    }

    /**
     * 选中指示条的颜色（按位置循环使用）
     */
    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.indicatorColors = colors;
        tabStrip.invalidate();
    }

    /**
     * 页面切换时在选项卡条更新之后回调
     */
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * 绑定页面容器，按其适配器生成选项卡
     */
    public void setViewPager(LazyViewPager viewPager) {
        // Old tabs are removed and the previous pager is unsubscribed before binding, so rebinding
        // leaves no stale tabs or duplicate listeners. Passing null just clears the strip.
        tabStrip.removeAllViews();
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(internalListener);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(internalListener);
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
            ((TextView) tabView.findViewById(tabViewTextViewId)).setText(adapter.getPageTitle(i));

            // Icons are optional. Only adapters implementing TabIconProvider supply them, 0 means
            // none, and the tab layout must contain an ImageView with the id android.R.id.icon.
            if (adapter instanceof TabIconProvider) {
                int iconRes = ((TabIconProvider) adapter).getIconRes(i);
                View icon = tabView.findViewById(android.R.id.icon);
                if (iconRes != 0 && icon instanceof ImageView) {
                    ((ImageView) icon).setImageResource(iconRes);
                }
            }

            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tabView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        // Syncs the indicator and the selection with the pager's current page, since no page
        // callback reports this initial state.
        int current = viewPager.getCurrentItem();
        tabStrip.onViewPagerPageChanged(current, 0f);
        setSelectedTab(current);
    }

    private void setSelectedTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            // Brings the current page's tab back into view when the layout is attached.
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    private void scrollToTab(int tabIndex, int positionOffset) {
        if (tabIndex < 0 || tabIndex >= tabStrip.getChildCount()) {
            return;
        }
        View selectedChild = tabStrip.getChildAt(tabIndex);
        // positionOffset is in pixels here. For example, tab 2 with a left edge of 300px, half
        // scrolled across a 200px tab, targets 400px minus titleOffset.
        int targetScrollX = selectedChild.getLeft() + positionOffset;
        // Only the first tab at rest scrolls to exactly 0, so it stays flush with the left edge.
        if (tabIndex > 0 || positionOffset > 0) {
            // 选中的选项卡左边留出一点位置，让前一个选项卡露出来
            targetScrollX -= titleOffset;
        }
        scrollTo(targetScrollX, 0);
    }

    private class InternalPageChangeListener implements ViewPager.OnPageChangeListener {
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (position >= 0 && position < tabStrip.getChildCount()) {
                tabStrip.onViewPagerPageChanged(position, positionOffset);
                View selectedTitle = tabStrip.getChildAt(position);
                // The pager's fraction is converted to pixels of the current tab's width, so the
                // strip scrolls in step with the page.
                scrollToTab(position, (int) (positionOffset * selectedTitle.getWidth()));
            }
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // While dragging or settling, onPageScrolled already moves the indicator and the
            // scroll position. Only in the idle state are they set directly here.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }
            setSelectedTab(position);
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }
    }

    /**
     * 放选项卡的横向布局，画底部的选中指示条和选项卡之间的分隔线
     */
    private static class TabStrip extends LinearLayout {
        private final Paint paint = new Paint();
        private final int indicatorHeight;
        private final int dividerWidth;
        /**
         * These are package-private so the outer setters can replace them. The defaults give one
         * indicator color and one translucent divider color.
         */
        int[] indicatorColors = {0xFF33B5E5};
        int[] dividerColors = {0x20000000};

        private int selectedPosition;
        private float selectionOffset;

        TabStrip(Context context) {
            super(context);
            setWillNotDraw(false);
            setOrientation(HORIZONTAL);
            indicatorHeight = DensityUtil.dpToPx(context, 3);
            dividerWidth = DensityUtil.dpToPx(context, 1);
        }

        void onViewPagerPageChanged(int position, float positionOffset) {
            selectedPosition = position;
            selectionOffset = positionOffset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int height = getHeight();
            int childCount = getChildCount();

            // A position past the child count, for example after the tabs were rebuilt, simply
            // draws no indicator.
            if (childCount > 0 && selectedPosition < childCount) {
                View selectedTitle = getChildAt(selectedPosition);
                float left = selectedTitle.getLeft();
                float right = selectedTitle.getRight();
                int color = indicatorColors[selectedPosition % indicatorColors.length];
                if (selectionOffset > 0f && selectedPosition < childCount - 1) {
                    // 滑动时指示条从当前选项卡移向下一个
                    View nextTitle = getChildAt(selectedPosition + 1);
                    // Both edges are interpolated linearly. With an offset of 0.25, current edges
                    // 0 and 100 and next edges 100 and 250, the bar spans 25 to 137.5.
                    left = selectionOffset * nextTitle.getLeft() + (1f - selectionOffset) * left;
                    right = selectionOffset * nextTitle.getRight() + (1f - selectionOffset) * right;
                }
                paint.setColor(color);
                canvas.drawRect(left, height - indicatorHeight, right, height, paint);
            }

            // Dividers sit at each tab's right edge except the last one and cover the middle half
            // of the height, for example 12 to 36 for a height of 48.
            int dividerTop = height / 4;
            for (int i = 0; i < childCount - 1; i++) {
                View child = getChildAt(i);
                paint.setColor(dividerColors[i % dividerColors.length]);
                canvas.drawRect(child.getRight(), dividerTop, child.getRight() + dividerWidth,
                        height - dividerTop, paint);
            }
        }
    }
}
