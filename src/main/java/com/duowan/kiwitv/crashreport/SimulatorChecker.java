/*
 * Treats the device as an emulator when any of several Build fields matches a text known from
 * emulator images. Each field is checked null-safely.
 */
package com.duowan.kiwitv.crashreport;

import android.os.Build;

/**
 * Tells an emulator from a device by the build properties emulator images carry.
 */
public class SimulatorChecker {

    public static boolean checkBuildProperties() {
        // Any single match returns true, except BRAND and DEVICE, which must both start with
        // "generic".
        return startsWith(Build.FINGERPRINT, "generic") || startsWith(Build.FINGERPRINT, "unknown")
                || contains(Build.MODEL, "google_sdk") || contains(Build.MODEL, "Emulator")
                || contains(Build.MODEL, "Android SDK built for") || contains(Build.MANUFACTURER, "Genymotion")
                || (startsWith(Build.BRAND, "generic") && startsWith(Build.DEVICE, "generic"))
                || "google_sdk".equals(Build.PRODUCT) || contains(Build.HARDWARE, "goldfish") || contains(Build.HARDWARE, "ranchu");
    }

    /**
     * A null field never matches; contains below works the same way.
     */
    private static boolean startsWith(String value, String prefix) {
        return value != null && value.startsWith(prefix);
    }

    private static boolean contains(String value, String part) {
        return value != null && value.contains(part);
    }
}
