/*
 * Static wrapper that stores the device id and name in a private shared-preferences file. init
 * must run before any getter or setter, because they use sp directly; getters fall back to an
 * empty string when a value is unset.
 */
package com.dallevex.cast.device;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {

    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_DEVICE_NAME = "device_name";

    private static SharedPreferences sp;

    public static void init(Application appContext) {
        // Only the first call opens the preferences; later calls keep the existing instance.
        if (sp == null) {
            synchronized (PreferenceUtil.class) {
                if (sp == null) {
                    sp = appContext.getSharedPreferences("hy_cast_device", Context.MODE_PRIVATE);
                }
            }
        }
    }

    public static void setDeviceId(String deviceId) {
        // apply writes to disk in the background, but the new value is visible to getters at once.
        sp.edit().putString(KEY_DEVICE_ID, deviceId).apply();
    }

    public static String getDeviceId() {
        return sp.getString(KEY_DEVICE_ID, "");
    }

    public static void setDeviceName(String deviceName) {
        sp.edit().putString(KEY_DEVICE_NAME, deviceName).apply();
    }

    public static String getDeviceName() {
        return sp.getString(KEY_DEVICE_NAME, "");
    }
}
