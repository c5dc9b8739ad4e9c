/*
 * The constructor styles the badge as white bold text on a rounded red background, starts it
 * hidden and at once moves it into the target's place, so the target must already have a parent.
 * Callers then set the number with the inherited setText and toggle it with showBadge and
 * hideBadge. The margin setters shift it in from the top right corner.
 */
package com.brivilin.emmall.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivilin.emmall.util.DensityUtil;

/**
 * 角标：挂在目标控件右上角的数字提示。
 * 创建时把目标控件放进一个FrameLayout（占用目标原来的位置和布局参数），角标叠在它上面。
 */
public class BadgeTabView extends TextView {

    private final View target;

    public BadgeTabView(Context context, View target) {
        super(context);
        this.target = target;

        int padding = DensityUtil.dpToPx(context, 4);
        setPadding(padding, 0, padding, 0);
        // A 16 dp minimum size, twice the 8 dp corner radius, makes a one-digit badge a circle;
        // longer text widens it into a pill.
        setMinWidth(DensityUtil.dpToPx(context, 16));
        setMinHeight(DensityUtil.dpToPx(context, 16));
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);

        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFF15353);
        background.setCornerRadius(DensityUtil.dpToPx(context, 8));
        setBackground(background);

        // These must stay FrameLayout params: both margin setters cast to that type, and
        // attachToTarget adds the badge with them as they are.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        setVisibility(View.GONE);
        attachToTarget();
    }

    /**
     * Reads the target's index and layout params before removing it, so the container takes
     * exactly the target's slot and size. The target then fills the container, and the badge,
     * added last, draws above it.
     */
    private void attachToTarget() {
        ViewGroup group = (ViewGroup) target.getParent();
        int index = group.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        group.removeView(target);

        FrameLayout container = new FrameLayout(getContext());
        group.addView(container, index, targetParams);
        container.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        container.addView(this);
    }

    /**
     * 角标距目标顶部的距离（像素）
     */
    public void setBadgeMarginTop(int margin) {
        // Calling setLayoutParams again makes the view lay itself out with the new margin.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.topMargin = margin;
        setLayoutParams(params);
    }

    /**
     * 角标距目标右边的距离（像素）
     */
    public void setBadgeMarginRight(int margin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.rightMargin = margin;
        setLayoutParams(params);
    }

    public void showBadge() {
        setVisibility(View.VISIBLE);
    }

    public void hideBadge() {
        setVisibility(View.GONE);
    }
}
