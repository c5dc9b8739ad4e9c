/*
 * Only passes width and height on to Gallery.LayoutParams; it is the params type to give a
 * FancyCoverFlow item.
 */
package com.brivilin.emmall.view.fancycoverflow;

import android.widget.Gallery;

/**
 * FancyCoverFlow中每一项的布局参数
 */
public class CoverFlowLayoutParams extends Gallery.LayoutParams {

    public CoverFlowLayoutParams(int width, int height) {
        super(width, height);
    }
}
