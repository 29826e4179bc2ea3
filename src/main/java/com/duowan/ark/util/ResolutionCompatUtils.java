package com.duowan.ark.util;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

/** Gives every activity the density that the application settled on at start. */
public class ResolutionCompatUtils {
    private static float sDensity;
    private static float sScaledDensity;
    private static int sDensityDpi;

    public static void initCompatDensity(Application app) {
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        sDensity = dm.density;
        sScaledDensity = dm.scaledDensity;
        sDensityDpi = dm.densityDpi;
    }

    public static void updateActivityDensity(Activity activity) {
        if (activity == null || sDensity == 0) {
            return;
        }
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        dm.density = sDensity;
        dm.scaledDensity = sScaledDensity;
        dm.densityDpi = sDensityDpi;
    }
}
