/*
 * Reads the device's Android ID for reports, returning an empty string when the setting is null or
 * the lookup throws.
 */
package com.dallevex.statistics.util;

import android.content.Context;
import android.provider.Settings;

public final class Util {
    private Util() {
    }

    public static String getAndroidId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
