/*
 * A ListView with a pull-to-refresh header row and a load-more footer row that works by pull-up or
 * tap. Moves resize the header container's height or the footer's bottom margin. Releasing past a
 * threshold enters the loading state and calls the XListViewListener, and a shared Scroller then
 * animates the released part back. The pullRefreshing and pullLoading flags block repeat triggers
 * until stopRefresh or stopLoadMore is called.
 */
package com.brivilin.emmall.view.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.brivilin.emmall.util.DensityUtil;

/**
 * 带下拉刷新头部和上拉加载更多底部的ListView。
 * 头部是列表的第一行（position 0），底部在setAdapter时加为最后一行。
 */
public class XListView extends ListView {

    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    /**
     * Hint states for the header and footer. READY means that releasing now would trigger the
     * load.
     */
    private static final int STATE_LOADING = 2;

    private static final int SCROLL_BACK_HEADER = 0;
    /**
     * Tells computeScroll whether the shared scroller is animating the header height or the footer
     * margin. Starting a new scroll replaces the running one, so only one animates at a time.
     */
    private static final int SCROLL_BACK_FOOTER = 1;
    private static final int SCROLL_DURATION = 400;
    /** 手指移动距离与头部/底部拉伸距离之比 */
    private static final float DRAG_RATE = 1.8f;

    private XListViewListener listViewListener;
    private Scroller scroller;
    private int scrollBack;
    /**
     * -1 marks that no position has been tracked yet, so the next event starts a fresh delta.
     */
    private float lastY = -1;

    // 头部
    private LinearLayout headerContainer;
    private LinearLayout headerContent;
    private ProgressBar headerProgress;
    private TextView headerHint;
    private TextView headerTime;
    /**
     * The header counts as fully shown at this height, and pulling beyond it makes a release
     * trigger a refresh.
     */
    private int headerContentHeight;
    private boolean pullRefreshEnable = true;
    private boolean pullRefreshing = false;

    // 底部
    private LinearLayout footerView;
    private LinearLayout footerContent;
    private ProgressBar footerProgress;
    private TextView footerHint;
    /**
     * The footer margin, in pixels, past which a release triggers load-more.
     */
    private int pullLoadDelta;
    private boolean pullLoadEnable;
    private boolean pullLoading;
    /**
     * Ensures the footer row is added only once across setAdapter calls.
     */
    private boolean footerAdded;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new DecelerateInterpolator());
        headerContentHeight = DensityUtil.dpToPx(context, 60);
        pullLoadDelta = DensityUtil.dpToPx(context, 50);

        // 头部：外层容器的高度随下拉变化，内容贴底显示
        headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.HORIZONTAL);
        headerContent.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerProgress.setVisibility(View.GONE);
        headerContent.addView(headerProgress);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        texts.setPadding(DensityUtil.dpToPx(context, 10), 0, 0, 0);
        headerHint = createText(context, 14);
        headerTime = createText(context, 12);
        headerTime.setVisibility(View.GONE);
        texts.addView(headerHint);
        texts.addView(headerTime);
        headerContent.addView(texts);

        headerContainer = new LinearLayout(context);
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        headerContainer.setGravity(Gravity.BOTTOM);
        headerContainer.addView(headerContent, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, headerContentHeight));
        LinearLayout headerView = new LinearLayout(context);
        // The container starts at height 0, so the header row takes no space until pulled. The
        // content inside keeps its fixed height and, being aligned to the bottom, slides into view
        // as the container grows.
        headerView.addView(headerContainer, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerView);
        setHeaderState(STATE_NORMAL);

        // 底部：拉起时增大内容的下边距，点击也可加载更多
        footerContent = new LinearLayout(context);
        footerContent.setOrientation(LinearLayout.HORIZONTAL);
        footerContent.setGravity(Gravity.CENTER);
        footerContent.setPadding(0, DensityUtil.dpToPx(context, 10), 0, DensityUtil.dpToPx(context, 10));
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerProgress.setVisibility(View.GONE);
        footerContent.addView(footerProgress);
        footerHint = createText(context, 14);
        footerHint.setPadding(DensityUtil.dpToPx(context, 10), 0, 0, 0);
        footerContent.addView(footerHint);
        footerContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pullLoadEnable && !pullLoading) {
                    startLoadMore();
                }
            }
        });
        footerView = new LinearLayout(context);
        footerView.addView(footerContent, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The footer content starts hidden, and setPullLoadEnable(true) shows it.
        footerContent.setVisibility(View.GONE);
        setFooterState(STATE_NORMAL);
    }

    private TextView createText(Context context, int sizeSp) {
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        text.setTextColor(0xFF666666);
        return text;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部只加一次，并且在调用者的行之后
        if (!footerAdded) {
            footerAdded = true;
            // The footer is added before super.setAdapter so that it is included when the list
            // sets up the adapter.
            addFooterView(footerView);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(XListViewListener listener) {
        listViewListener = listener;
    }

    /**
     * 是否可以下拉刷新
     */
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        // Only the content is hidden here. Pull gestures themselves are blocked by the flag
        // checked in onTouchEvent.
        headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 是否可以上拉（或点击底部）加载更多
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Toggling also clears any load in progress and resets the hint.
        pullLoading = false;
        footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
        setFooterState(STATE_NORMAL);
    }

    /**
     * 显示正在刷新的头部（刷新完成后调用stopRefresh收起）
     */
    public void startRefresh() {
        if (!pullRefreshEnable) {
            return;
        }
        // Shows the loading header from code. Unlike a pull, this does not call onRefresh, and a
        // header already at least full height is left as it is.
        pullRefreshing = true;
        setHeaderState(STATE_LOADING);
        int height = getHeaderVisibleHeight();
        if (height < headerContentHeight) {
            scrollBack = SCROLL_BACK_HEADER;
            scroller.startScroll(0, height, 0, headerContentHeight - height, SCROLL_DURATION);
            invalidate();
        }
    }

    /**
     * 结束刷新，收起头部
     */
    public void stopRefresh() {
        if (pullRefreshing) {
            pullRefreshing = false;
            setHeaderState(STATE_NORMAL);
            // With pullRefreshing now false, resetHeaderHeight animates the header down to 0.
            resetHeaderHeight();
        }
    }

    /**
     * 结束加载更多
     */
    public void stopLoadMore() {
        if (pullLoading) {
            pullLoading = false;
            setFooterState(STATE_NORMAL);
        }
    }

    /**
     * 设置头部显示的上次刷新时间
     */
    public void setRefreshTime(String time) {
        headerTime.setText("上次更新时间:" + time);
        headerTime.setVisibility(View.VISIBLE);
    }

    private void startLoadMore() {
        pullLoading = true;
        setFooterState(STATE_LOADING);
        if (listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    private void setHeaderState(int state) {
        headerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        if (state == STATE_READY) {
            headerHint.setText("松开刷新数据");
        } else if (state == STATE_LOADING) {
            headerHint.setText("正在加载...");
        } else {
            headerHint.setText("下拉刷新");
        }
    }

    private void setFooterState(int state) {
        footerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        if (state == STATE_READY) {
            footerHint.setText("松开载入更多");
        } else if (state == STATE_LOADING) {
            footerHint.setText("正在加载...");
        } else {
            footerHint.setText("查看更多");
        }
    }

    private int getHeaderVisibleHeight() {
        return headerContainer.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerContainer.getLayoutParams();
        params.height = Math.max(0, height);
        headerContainer.setLayoutParams(params);
    }

    private int getFooterBottomMargin() {
        return ((LinearLayout.LayoutParams) footerContent.getLayoutParams()).bottomMargin;
    }

    private void setFooterBottomMargin(int margin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footerContent.getLayoutParams();
        params.bottomMargin = Math.max(0, margin);
        footerContent.setLayoutParams(params);
    }

    private void updateHeaderHeight(float delta) {
        // Negative deltas shrink the header, and setHeaderVisibleHeight clamps the height at 0.
        setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
        if (!pullRefreshing) {
            // The hint switches to the release text once the header is taller than its content,
            // unless a refresh is already running.
            setHeaderState(getHeaderVisibleHeight() > headerContentHeight ? STATE_READY : STATE_NORMAL);
        }
        // Keeps the list pinned to the header row while it grows, so the pull does not also scroll
        // the items.
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = getHeaderVisibleHeight();
        if (height == 0) {
            return;
        }
        // 正在刷新且头部没有完全露出时保持不动
        if (pullRefreshing && height <= headerContentHeight) {
            return;
        }
        // A header pulled past full height during a refresh settles back to full height. Otherwise
        // it collapses to 0, so a 140px header animates by -140 over 400ms.
        int finalHeight = pullRefreshing ? headerContentHeight : 0;
        scrollBack = SCROLL_BACK_HEADER;
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        int margin = getFooterBottomMargin() + (int) delta;
        if (!pullLoading) {
            // Uses the same threshold logic as the header, measured against pullLoadDelta.
            setFooterState(margin > pullLoadDelta ? STATE_READY : STATE_NORMAL);
        }
        setFooterBottomMargin(margin);
    }

    private void resetFooterHeight() {
        int margin = getFooterBottomMargin();
        if (margin > 0) {
            scrollBack = SCROLL_BACK_FOOTER;
            scroller.startScroll(0, margin, 0, -margin, SCROLL_DURATION);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If no ACTION_DOWN was seen, the first event seeds lastY so that the first delta is 0.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates keep the deltas steady while resizing the header shifts
                // the list's own coordinates.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header takes the move when the first row is visible and the user either
                // pulls down or the header is already open. A 90px downward move grows it by 50px
                // at a DRAG_RATE of 1.8.
                if (pullRefreshEnable && getFirstVisiblePosition() == 0
                        && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / DRAG_RATE);
                } else if (pullLoadEnable && getLastVisiblePosition() == getCount() - 1
                        && (getFooterBottomMargin() > 0 || deltaY < 0)) {
                    // Otherwise, when the last row (the footer) is visible, an upward move or an
                    // already raised footer changes the margin. The delta is negated because
                    // upward moves are negative.
                    updateFooterHeight(-deltaY / DRAG_RATE);
                }
                break;
            // This covers UP, CANCEL and any other action. The gesture has ended, so the next move
            // starts a fresh delta.
            default:
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    if (pullRefreshEnable && !pullRefreshing
                            && getHeaderVisibleHeight() > headerContentHeight) {
                        // Releasing with the header taller than its content starts a refresh only
                        // once and notifies the listener.
                        pullRefreshing = true;
                        setHeaderState(STATE_LOADING);
                        if (listViewListener != null) {
                            listViewListener.onRefresh();
                        }
                    }
                    // Runs after the flag is set, so a new refresh settles at full height instead
                    // of collapsing.
                    resetHeaderHeight();
                }
                // getCount includes the header and footer rows, so this checks that the footer row
                // is visible.
                if (getLastVisiblePosition() == getCount() - 1) {
                    if (pullLoadEnable && !pullLoading && getFooterBottomMargin() > pullLoadDelta) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            if (scrollBack == SCROLL_BACK_HEADER) {
                setHeaderVisibleHeight(scroller.getCurrY());
            } else {
                setFooterBottomMargin(scroller.getCurrY());
            }
            // postInvalidate schedules another computeScroll until the animation finishes.
            postInvalidate();
        }
        super.computeScroll();
    }
}
