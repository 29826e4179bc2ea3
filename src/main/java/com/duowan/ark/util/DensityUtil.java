/*
 * Converts between dp, sp and pixels using the display's density and scaled density.
 */
package com.duowan.ark.util;

import android.content.Context;

public class DensityUtil {
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel; e.g. 11 dp at
        // density 1.5 is 16.5, which gives 17.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** dp to pixels, rounded up. */
    public static int dip2pxCeil(Context context, float dp) {
        return (int) Math.ceil(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float sp2px(Context context, float sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
