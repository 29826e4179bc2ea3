/*
 * Reads and writes the upgrade settings in a private SharedPreferences file named "upgrade". The
 * file is fetched on each call from the context held by AppContextHolder. Writes use apply, so
 * they return at once and are saved in the background.
 */
package ryxq;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The upgrade's stored settings: the version the user ignored and how many times, and the debug
 * mode that shows query errors.
 */
public class UpgradeSp {
    private static final String NAME = "upgrade";
    private static final String KEY_DEBUG = "debug_mode";
    private static final String KEY_IGNORE_COUNT = "ignore_count";
    private static final String KEY_IGNORED_VERSION = "ignored_version";

    private static SharedPreferences prefs() {
        return AppContextHolder.context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * This class only reads the debug flag. When the flag was never stored, the result is false.
     */
    public static boolean isDebugMode() {
        return prefs().getBoolean(KEY_DEBUG, false);
    }

    public static int getIgnoreCount() {
        // Returns 0 when no count has been stored yet.
        return prefs().getInt(KEY_IGNORE_COUNT, 0);
    }

    public static void setIgnoreCount(int count) {
        prefs().edit().putInt(KEY_IGNORE_COUNT, count).apply();
    }

    public static AppVersion getIgnoredVersion() {
        return VersionUtil.parse(prefs().getString(KEY_IGNORED_VERSION, null));
    }

    public static void setIgnoredVersion(AppVersion version) {
        // Stores the version's toString text, which getIgnoredVersion parses back. A null version
        // throws NullPointerException here.
        prefs().edit().putString(KEY_IGNORED_VERSION, version.toString()).apply();
    }
}
