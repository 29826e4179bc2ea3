package com.duowan.ark.util;

import android.os.Build;

public class SystemUtils {
    /** True below Android 4.4 (KitKat). */
    public static boolean IsSystemSDKLessthanKit() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }
}
