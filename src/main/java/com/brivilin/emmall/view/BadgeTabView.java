package com.brivilin.emmall.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：挂在目标控件右上角的数字提示。
 * 创建时把目标控件放进一个FrameLayout（占用目标原来的位置和布局参数），角标叠在它上面。
 */
public class BadgeTabView extends TextView {

    private final View target;

    public BadgeTabView(Context context, View target) {
        super(context);
        this.target = target;

        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (4 * density);
        setPadding(padding, 0, padding, 0);
        setMinWidth((int) (16 * density));
        setMinHeight((int) (16 * density));
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);

        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFF15353);
        background.setCornerRadius(8 * density);
        setBackground(background);

        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        setVisibility(View.GONE);
        attachToTarget();
    }

    private void attachToTarget() {
        ViewParent parent = target.getParent();
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) parent;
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
