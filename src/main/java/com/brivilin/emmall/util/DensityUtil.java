/*
 * spToPx differs from dpToPx only in using scaledDensity, which also follows the user's font size
 * setting.
 */
package com.brivilin.emmall.util;

import android.content.Context;

/**
 * Converts dp and sp values to pixels with the display's density.
 */
public class DensityUtil {

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds instead of truncating: 3 dp at density 1.5 gives 4.5 +
        // 0.5, so 5 px.
        return (int) (dp * density + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaledDensity + 0.5f);
    }
}
