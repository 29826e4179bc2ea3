/*
 * Reads the display metrics once, when the class is first loaded, so later rotations or size
 * changes are not reflected.
 */
package ryxq;

import android.util.DisplayMetrics;

/**
 * The screen's size in pixels.
 */
public class ScreenInfo {
    private static final DisplayMetrics sMetrics = AppContextHolder.context.getResources().getDisplayMetrics();
    public static final int screenWidth = sMetrics.widthPixels;
    public static final int screenHeight = sMetrics.heightPixels;
}
