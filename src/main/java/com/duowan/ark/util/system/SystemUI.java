/*
 * Reports the display's full pixel size through getRealMetrics, which unlike getMetrics counts the
 * system bars. Each call queries the display anew; nothing is cached.
 */
package com.duowan.ark.util.system;

import android.app.Activity;
import android.util.DisplayMetrics;

/** The screen's full size, system bars included. */
public class SystemUI {
    private static DisplayMetrics realMetrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm;
    }

    public static int getScreenRealHeight(Activity activity) {
        return realMetrics(activity).heightPixels;
    }

    public static int getScreenRealWidth(Activity activity) {
        return realMetrics(activity).widthPixels;
    }
}
