/*
 * Chooses the ImageView scale type for a splash ad from the screen's shape and the config's width
 * and height strings. A screen taller than 1.86 times its width uses the narrow-screen pair, any
 * other screen the wide-screen pair. The pair maps to CENTER_INSIDE when both are "auto", to
 * FIT_XY when both hold any other equal string, and to CENTER_CROP otherwise or when input is
 * missing.
 */
package com.duowan.kiwitv.ad.util;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.duowan.ark.util.StringUtils;
import com.duowan.ark.util.system.SystemUI;
import com.duowan.kiwi.ad.splash.entity.AdDisplayConfig;

public class SplashScaleTypeParser {

    private static final double MAX_ASPECT_RADIO = 1.86;

    private static final String AUTO_SCREEN = "auto";
    private static final String MATCH_SCREEN = "100%";


    @NonNull
    public static ImageView.ScaleType getSplashImageScalaType(Activity activity,
                                                              @Nullable AdDisplayConfig adDisplayConfig) {
        // A finishing activity is not measured; the default is used instead.
        if (activity == null || activity.isFinishing()) {
            return ImageView.ScaleType.CENTER_CROP;
        }
        if (adDisplayConfig == null) {
            return ImageView.ScaleType.CENTER_CROP;
        }
        if (isLongScreen(activity)) {
            return parseScreenScaleType(adDisplayConfig.getNarrowScreenW(),
                    adDisplayConfig.getNarrowScreenH());
        } else {
            return parseScreenScaleType(adDisplayConfig.getWideScreenW(),
                    adDisplayConfig.getWideScreenH());
        }
    }

    /**
     * For example ("100%", "100%") gives FIT_XY, ("auto", "auto") gives CENTER_INSIDE, and
     * ("auto", "100%") gives CENTER_CROP.
     */
    private static ImageView.ScaleType parseScreenScaleType(String w, String h) {
        //if w or h is null -> default use CENTER_CROP
        if (w == null || h == null) {
            return ImageView.ScaleType.CENTER_CROP;
        }
        //w and h must be equal -> or use CENTER_CROP
        if (!StringUtils.equal(w, h)) {
            return ImageView.ScaleType.CENTER_CROP;
        }
        if (StringUtils.equal(w, AUTO_SCREEN)) {
            return ImageView.ScaleType.CENTER_INSIDE;
        }

        return ImageView.ScaleType.FIT_XY;
    }

    private static boolean isLongScreen(Activity activity) {
        int screentHeight = SystemUI.getScreenRealHeight(activity);
        int screenWidth = SystemUI.getScreenRealWidth(activity);
        // Uses the real screen size in pixels; 1080x2340 gives 2.17 and counts as long, while
        // 1080x1920 gives 1.78 and does not.
        return (double) screentHeight / (double) screenWidth > MAX_ASPECT_RADIO;
    }

}
