/*
 * Turning on static transformations in the constructor makes Gallery call
 * getChildStaticTransformation for each child as it draws. That method sets the child's alpha and
 * scale from its distance to the center of the padded area.
 */
package com.brivilin.emmall.view.fancycoverflow;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * 横向的封面流：居中的一项原样显示，离中心越远的项缩得越小、越透明
 */
@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {

    /** 离中心一项宽度及以上的项缩小的比例 */
    private static final float UNSELECTED_SCALE_LOSS = 0.25f;
    /** 离中心一项宽度及以上的项减少的不透明度 */
    private static final float UNSELECTED_ALPHA_LOSS = 0.5f;

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStaticTransformationsEnabled(true);
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int center = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        // Math.max keeps the divisor at least 1 before the child has a width.
        int childWidth = Math.max(1, child.getWidth());
        int childCenter = child.getLeft() + child.getWidth() / 2;
        // offset is the distance in child widths, capped at 1: a 200 px child whose center is 100
        // px from the middle gets 0.5, so alpha 0.75 and scale 0.875.
        float offset = Math.min(1f, Math.abs(childCenter - center) / (float) childWidth);

        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);
        t.setAlpha(1f - UNSELECTED_ALPHA_LOSS * offset);
        float scale = 1f - UNSELECTED_SCALE_LOSS * offset;
        Matrix matrix = t.getMatrix();
        matrix.setScale(scale, scale, child.getWidth() / 2f, child.getHeight() / 2f);
        return true;
    }
}
