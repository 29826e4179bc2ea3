/*
 * Checks whether the device runs Android Lollipop (API 21) or later.
 */
package com.duowan.kiwitv.base.utils;

import android.os.Build;

public class SystemUtils {

    public static boolean isSupportBluRay() {
        return Build.VERSION.SDK_INT  >= Build.VERSION_CODES.LOLLIPOP;
    }
}
