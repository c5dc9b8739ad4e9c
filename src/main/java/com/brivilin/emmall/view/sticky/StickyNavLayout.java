/*
 * A vertical layout that hides the top view through its own scrollY, clamped to the top view's
 * height, so the indicator sticks at the top. onInterceptTouchEvent decides, for each gesture,
 * whether a vertical drag belongs to this layout or to the page content. Once a drag is taken,
 * onTouchEvent scrolls with it and flings on release, and computeScroll steps the OverScroller.
 */
package com.brivilin.emmall.view.sticky;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.brivilin.emmall.R;

/**
 * 竖直布局：顶部区域（id_stickynavlayout_topview）、指示器（id_stickynavlayout_indicator）
 * 和页面容器（id_stickynavlayout_viewpager）。
 * 向上拖动时先把顶部区域滚出去，指示器停在顶部，页面容器占满其余高度；
 * 顶部区域已隐藏时，页面里的列表（id_stickynavlayout_innerscrollview）滚到顶后再向下拖动，顶部区域重新出现。
 */
public class StickyNavLayout extends LinearLayout {

    private View topView;
    private View indicatorView;
    private ViewPager viewPager;

    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minimumVelocity;
    private final int maximumVelocity;

    private float lastX;
    private float lastY;
    private boolean dragging;

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        topView = findViewById(R.id.id_stickynavlayout_topview);
        indicatorView = findViewById(R.id.id_stickynavlayout_indicator);
        View pager = findViewById(R.id.id_stickynavlayout_viewpager);
        // Only a real ViewPager is kept. Otherwise the remeasure is skipped and innerCanScrollUp
        // reports false.
        if (pager instanceof ViewPager) {
            viewPager = (ViewPager) pager;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (viewPager != null && indicatorView != null) {
            // 页面容器高度 = 本布局高度 - 指示器高度，顶部区域滚出后正好铺满
            int height = getMeasuredHeight() - indicatorView.getMeasuredHeight();
            viewPager.measure(MeasureSpec.makeMeasureSpec(viewPager.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
        }
    }

    private int getTopViewHeight() {
        return topView == null ? 0 : topView.getMeasuredHeight();
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll path (drag, fling and resize) passes through here. This keeps scrollY
        // between 0, where the top view is fully shown, and the top view's height, where it is
        // fully hidden.
        super.scrollTo(x, Math.max(0, Math.min(y, getTopViewHeight())));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Re-clamps the scroll after a size change, since the top view's height, and with it the
        // allowed range, may have changed.
        scrollTo(0, getScrollY());
    }

    /**
     * 当前页面里可滚动的控件还能否向上滚动（即没有到顶）
     */
    private boolean innerCanScrollUp() {
        if (viewPager == null) {
            return false;
        }
        View page = null;
        int pagerScrollX = viewPager.getScrollX();
        int nearest = Integer.MAX_VALUE;
        // ViewPager lays its pages side by side, so the page whose left edge is nearest the
        // pager's scrollX is the one currently shown.
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View child = viewPager.getChildAt(i);
            int distance = Math.abs(child.getLeft() - pagerScrollX);
            if (distance < nearest) {
                nearest = distance;
                page = child;
            }
        }
        if (page == null) {
            return false;
        }
        View inner = page.findViewById(R.id.id_stickynavlayout_innerscrollview);
        // A page without the marked inner view is checked itself. The -1 asks whether the view can
        // still scroll toward its top.
        return (inner != null ? inner : page).canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - lastY;
                // Only a mostly vertical move past the touch slop can be taken. Horizontal swipes
                // stay with the pager.
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(x - lastX)) {
                    boolean topShown = getScrollY() < getTopViewHeight();
                    // 顶部区域没有完全隐藏时上拉，或列表在顶且顶部区域被隐藏时下拉，由本布局滚动
                    if ((dy < 0 && topShown) || (dy > 0 && getScrollY() > 0 && !innerCanScrollUp())) {
                        dragging = true;
                        // Resetting lastY makes the first scroll in onTouchEvent start from the
                        // interception point rather than the down point.
                        lastY = y;
                        return true;
                    }
                }
                break;
            default:
                dragging = false;
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastY = y;
                // Claiming ACTION_DOWN keeps the rest of the gesture coming here when no child
                // consumed it. Any running fling is stopped first.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = y - lastY;
                if (!dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // A finger moving up gives a negative dy and a positive scroll, which hides
                    // more of the top view. scrollTo clamps the result.
                    scrollBy(0, (int) -dy);
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    int velocityY = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > minimumVelocity) {
                        // The velocity is negated for the same reason as the drag, and the range
                        // from 0 to the top view's height matches the clamp in scrollTo.
                        scroller.fling(0, getScrollY(), 0, -velocityY, 0, 0, 0, getTopViewHeight());
                        invalidate();
                    }
                }
                dragging = false;
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                recycleVelocityTracker();
                break;
        }
        // While dragging, the event counts as handled even if LinearLayout's own handling does not
        // consume it.
        return super.onTouchEvent(ev) || dragging;
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            // Invalidating again schedules the next frame until the scroller finishes.
            invalidate();
        }
    }
}
