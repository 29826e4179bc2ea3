/*
 * Keeps process-wide app values in static fields: the Application, a main-thread Handler, screen
 * sizes, build flags and version data. init, reached through Ark.init, must run first. Until then
 * gContext is null, the screen sizes are zero and debuggable() is false. The test-environment flag
 * is read once from Config and cached, and switchTestEnv updates both the cache and the stored
 * value.
 */
package com.duowan.ark;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.duowan.ark.util.Config;

import org.json.JSONObject;

/**
 * App-wide values, set by Ark.init from the Application.
 */
public class ArkValue {
    private static final String KEY_TEST_ENV = "ark_test_env";
    public static Application gContext;
    public static final Handler gMainHandler = new Handler(Looper.getMainLooper());
    public static int gLongSide;
    public static int gShortSide;
    public static int gScreenWidth;
    public static int gScreenHeight;
    public static final ExtConfig gArkExtConfig = new ExtConfig();

    private static boolean sDebuggable;
    private static int sVersionCode;
    private static int sHotfixVersion;
    private static String sVersionName = "";
    private static String sChannelName = "official";
    private static Boolean sTestEnv;

    /** The ark part of the app's configuration (httpd switch and ports); null when none is given. */
    public static class ExtConfig {
        private JSONObject mData;

        public JSONObject data() {
            return mData;
        }

        /** data() under the older classes' name. */
        public JSONObject getConfig() {
            return mData;
        }

        public void set(JSONObject data) {
            mData = data;
        }
    }

    static void init(Application app, int hotfixVersion) {
        gContext = app;
        sHotfixVersion = hotfixVersion;
        ApplicationInfo info = app.getApplicationInfo();
        // Taken from the manifest's debuggable flag; false when no ApplicationInfo is returned.
        sDebuggable = info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        try {
            PackageInfo pi = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            sVersionCode = pi.versionCode;
            sVersionName = pi.versionName == null ? "" : pi.versionName;
        } catch (Exception e) {
            // If the package lookup fails, versionCode() returns the hotfix version and
            // versionName() keeps its empty default.
            sVersionCode = hotfixVersion;
        }
        updateScreenValue(app);
    }

    public static void updateScreenValue(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        gScreenWidth = dm.widthPixels;
        gScreenHeight = dm.heightPixels;
        // The long and short sides do not depend on orientation: a 1080x1920 portrait screen and a
        // 1920x1080 landscape one both give 1920 and 1080.
        gLongSide = Math.max(gScreenWidth, gScreenHeight);
        gShortSide = Math.min(gScreenWidth, gScreenHeight);
    }

    public static boolean debuggable() {
        return sDebuggable;
    }

    public static int versionCode() {
        return sVersionCode;
    }

    public static int hotfixVersion() {
        return sHotfixVersion;
    }

    public static String versionName() {
        return sVersionName;
    }

    public static String channelName() {
        return sChannelName;
    }

    public static boolean isSnapshot() {
        // Case-insensitive, so "1.0-snapshot" counts too; the default empty name never matches.
        return sVersionName.toUpperCase().contains("SNAPSHOT");
    }

    public static boolean isLocalBuild() {
        return sVersionName.toUpperCase().contains("LOCAL");
    }

    public static boolean isTestEnv() {
        if (sTestEnv == null) {
            // The first call fixes the value, which is false without a context. Later calls return
            // the cached value until switchTestEnv changes it.
            sTestEnv = gContext != null && Config.getInstance(gContext).getBoolean(KEY_TEST_ENV, false);
        }
        return sTestEnv;
    }

    public static void switchTestEnv(boolean testEnv) {
        sTestEnv = testEnv;
        // Persists the choice, so isTestEnv in a later process start reads it back.
        Config.getInstance(gContext).setBoolean(KEY_TEST_ENV, testEnv);
    }
}
