/*
 * Rescales a Resources object's DisplayMetrics so that the screen width in pixels spans a chosen
 * number of dp, which makes layouts scale with the screen width. adaptResourceByWidth records the
 * first density it sees, which the two getters return later. It then rewrites density, densityDpi,
 * scaledDensity and xdpi/ydpi in place. When the Resources runtime class is named MiuiResources or
 * XResources, the metrics it edits come from the private mTmpMetrics field, read by reflection.
 * That class check runs only once, and its result is kept in static fields.
 */
package com.duowan.base.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * 显示相关的帮助类。
 */
public final class DisplayHelper {
    private static final String TAG = "DENSITY";
    /**
     * Density before any rescaling. It is set only on the call that finds sDensityDpi still 0.
     */
    private static float sDensity;
    private static int sDensityDpi;

    /**
     * Becomes true after the first Resources object is checked. Later Resources instances are
     * never checked again.
     */
    private static boolean isInitMiui = false;
    /**
     * Non-null only if the first checked Resources had a MIUI/X class name and the field lookup
     * succeeded.
     */
    private static Field mTmpMetricsField;

    /**
     * Density last written by adaptResourceByWidth. -1 means it has never been applied.
     */
    private static float sCompactDensity = -1f;

    /**
     * 帮助类不应该被实例化。
     */
    private DisplayHelper() {
    }

    /**
     * 适配资源的宽度。
     *
     * @param res            需要适配的资源
     * @param preferWidthDP 期望宽度(逻辑分辨率)
     */
    public static void adaptResourceByWidth(final Resources res, int preferWidthDP) {
        if (res == null) {
            throw new IllegalArgumentException("resource could not be null");
        }
        if (preferWidthDP <= 0) {
            throw new IllegalArgumentException("adapt preferWidthDP could not smaller than or equal 0");
        }

        DisplayMetrics sysDispMetrics = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics resDispMetrics = getDisplayMetrics(res);

        if (resDispMetrics != null) {
            // Only the first call captures the original values. Later calls could see metrics this
            // method has already changed.
            if (sDensityDpi == 0) {
                sDensity = resDispMetrics.density;
                sDensityDpi = resDispMetrics.densityDpi;
            }
            // Skips the work when the metrics already carry the density this method last computed.
            if (!(sCompactDensity > 0f && sCompactDensity == resDispMetrics.density)) {
                resDispMetrics.setToDefaults();
                // setToDefaults resets widthPixels to 0. The pixel size is then rebuilt from the
                // configuration's dp size times the default density, for example 960dp × 2.0 =
                // 1920px.
                if (resDispMetrics.widthPixels == 0) {
                    resDispMetrics.widthPixels = (int) (res.getConfiguration().screenWidthDp * resDispMetrics.density);
                    resDispMetrics.heightPixels = (int) (res.getConfiguration().screenHeightDp * resDispMetrics.density);
                }
                // Example: a 1920px width with preferWidthDP 1280 gives density 1.5, so 1280dp
                // exactly spans the screen.
                sCompactDensity = resDispMetrics.widthPixels * 1f / preferWidthDP;
                resDispMetrics.density = sCompactDensity;
                // With density 1.5 this gives densityDpi 240. scaledDensity keeps the system
                // font-scale ratio: system values 3.3/3.0 give 1.5 × 1.1 = 1.65.
                resDispMetrics.densityDpi = (int) (resDispMetrics.density * 160);
                // the upgrade of scaledDensity times donsn't change.
                resDispMetrics.scaledDensity = sCompactDensity * (sysDispMetrics.scaledDensity / sysDispMetrics.density);
                resDispMetrics.xdpi = resDispMetrics.densityDpi;
                resDispMetrics.ydpi = resDispMetrics.densityDpi;
            }
        }
    }

    /**
     * 获取原始的Density
     */
    public static float getSourceDensity() {
        return sDensity;
    }

    /**
     * 获取原始的DensityDpi
     */
    public static int getSourceDensityDpi() {
        return sDensityDpi;
    }

    /**
     * 获取复写过的DisplayMetrics
     */
    private static DisplayMetrics getDisplayMetrics(Resources resources) {
        // Uses the reflected MIUI metrics when they are available, and otherwise the normal
        // metrics.
        DisplayMetrics dm = getMiuiTmpMetrics(resources);
        if (dm == null) {
            dm = resources.getDisplayMetrics();
        }
        return dm;
    }

    /**
     * 获取米柚resources中成员mTmpMetrics
     */
    private static DisplayMetrics getMiuiTmpMetrics(Resources resources) {
        // First call only: the runtime class's simple name decides whether the reflected field is
        // needed.
        if (!isInitMiui) {
            isInitMiui = true;
            String name = resources.getClass().getSimpleName();
            if ("MiuiResources".equals(name) || "XResources".equals(name)) {
                Log.e(TAG, "is miui ");
                try {
                    mTmpMetricsField = Resources.class.getDeclaredField("mTmpMetrics");
                    mTmpMetricsField.setAccessible(true);
                    // If the lookup fails, null is returned and the caller falls back to
                    // getDisplayMetrics(). The field stays null only if getDeclaredField itself
                    // threw.
                    return (DisplayMetrics) mTmpMetricsField.get(resources);
                } catch (Exception ex) {
                    Log.e(TAG, "no field of mTmpMetrics in resources.");
                    return null;
                }
            }
        } else if (mTmpMetricsField != null) {
            // Later calls reuse the kept field. Any error reads as null.
            try {
                return (DisplayMetrics) mTmpMetricsField.get(resources);
            } catch (Exception ex) {
            }
        }
        return null;
    }
}
