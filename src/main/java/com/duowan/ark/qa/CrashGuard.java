/*
 * Keeps a per-day crash tally in the default Config store, and Java and native crash notices both
 * go through increase. A stored count is read back only while its day stamp equals today's
 * yyyyMMdd string. Nothing is read or written while ArkValue.gContext is null.
 */
package com.duowan.ark.qa;

import com.duowan.ark.ArkValue;
import com.duowan.ark.util.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Counts the crashes of the current day, kept across restarts. */
public class CrashGuard {
    private static final String KEY_DAY = "crash_guard_day";
    private static final String KEY_COUNT = "crash_guard_count";

    public static void notifyJavaCrash() {
        increase();
    }

    public static void notifyNativeCrash() {
        increase();
    }

    public static synchronized int getTodayCrashCount() {
        if (ArkValue.gContext == null) {
            return 0;
        }
        Config config = Config.getInstance(ArkValue.gContext);
        return today().equals(config.getString(KEY_DAY, "")) ? config.getInt(KEY_COUNT, 0) : 0;
    }

    private static synchronized void increase() {
        if (ArkValue.gContext == null) {
            return;
        }
        // A stale day stamp reads as 0, so the first crash of a new day stores the count 1
        // together with the new stamp.
        int count = getTodayCrashCount() + 1;
        Config config = Config.getInstance(ArkValue.gContext);
        config.setString(KEY_DAY, today());
        config.setInt(KEY_COUNT, count);
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
