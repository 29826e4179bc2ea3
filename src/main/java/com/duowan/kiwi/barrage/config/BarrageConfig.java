/*
 * Plain statics with no locking. The renderer reads the size section on every frame, but takes
 * model, alpha, bold and shadow only once when it is built. Later changes to those reach an
 * existing render only through its setters.
 */
package com.duowan.kiwi.barrage.config;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Global barrage settings, set at start (TvBase) and by the player's barrage menu. Sizes are in
 * pixels unless named BARRAGE_SIZE_* (dip); durations in milliseconds.
 */
public class BarrageConfig {

    /** 0 closed, 1 a few lines, 2 full screen. */
    @IntDef({0, 1, 2})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BarrageMode {
    }

    /**
     * Text sizes picked by getBarrageSize. Until they are set they stay 0, and CanvasBarrageRender
     * then falls back to its own 40 px.
     */
    public static int LANDSCAPE_SIZE_BIG;
    public static int LANDSCAPE_SIZE_MEDIUM;
    public static int LANDSCAPE_SIZE_SMALL;
    public static int BARRAGE_SIZE_1;
    public static int BARRAGE_SIZE_3;
    public static int BARRAGE_SIZE_4;
    public static int sBaseLandscapeSize;

    public static boolean sEnableBold;
    public static boolean sEnableShadow = true;
    public static boolean sEnbaleStroke;
    public static boolean sEnableBitmapPool;
    public static boolean sEndableAssistCache;
    /**
     * Shadow values, applied by CanvasBarrageRender's constructor only when sEnableShadow is true,
     * which it is by default.
     */
    public static int ShadowColor;
    public static float ShadowDX;
    public static float ShadowDY;
    public static float ShadowRadius;

    public static int ACTIVATE_ACC_SIZE = Integer.MAX_VALUE;
    public static int OPEN_RANDOM_SPEED_SIZE = Integer.MAX_VALUE;
    public static float OPEN_DOUBLE_SPEED = 1f;
    /**
     * Crossing time used for any GunPowder whose own duration is zero or negative.
     */
    public static int DEFAULT_DURATION = 11500;

    /**
     * When true, the renderer logs its fps and queue sizes once per measured second.
     */
    private static boolean sRefreshPrint;
    private static int sSizeType = 2;
    /**
     * Starts at 2, so the medium size is used until a section is saved.
     */
    private static int sSizeSection = 2;
    private static int sBarrageModel = 2;
    private static int sVideoBarrageModel = 2;
    private static float sAlpha = 1f;

    public static void setBarrageRefreshPrint(boolean print) {
        sRefreshPrint = print;
    }

    public static boolean isBarrageRefreshPrint() {
        return sRefreshPrint;
    }

    public static void saveBarrageSizeType(int type) {
        sSizeType = type;
    }

    /** 0 small, 3 big, any other section medium. */
    public static void saveBarrageSizeSection(int section) {
        sSizeSection = section;
    }

    public static int getBarrageSize() {
        return sSizeSection == 0 ? LANDSCAPE_SIZE_SMALL : sSizeSection == 3 ? LANDSCAPE_SIZE_BIG : LANDSCAPE_SIZE_MEDIUM;
    }

    public static void saveBarrageModel(@BarrageMode int model) {
        sBarrageModel = model;
    }

    public static int getBarrageModel() {
        return sBarrageModel;
    }

    public static void saveVideoBarrageModel(@BarrageMode int model) {
        sVideoBarrageModel = model;
    }

    public static void saveBarrageAlpha(float alpha) {
        sAlpha = alpha;
    }

    public static float getBarrageAlpha() {
        return sAlpha;
    }
}
