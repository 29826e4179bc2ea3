/*
 * Static helpers that gather device, network, locale and app facts for reports, format times and
 * digest files. Each reads its value from the platform on every call and keeps no state. Lookups
 * that can fail or return null give "" or 0 instead.
 */
package com.duowan.biz.report.huya;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.duowan.ark.util.NetworkUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Device, network and version facts for the reports, and file digests.
 */
public class Util {

    /**
     * Type codes for getApps; any other value returns every app.
     */
    public static final int APPS_SYSTEM = 1;
    public static final int APPS_USER = 2;

    public static int getVersionNo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 when the package manager cannot find this package.
            return 0;
        }
    }

    public static String encryptFileMD5(String path) {
        return encryptFileMD5(new File(path));
    }

    public static String encryptFileMD5(File file) {
        // Delegates to the feedback package's Util.
        return com.duowan.biz.feedback.uploadLog.Util.encryptFileMD5(file);
    }

    public static String getOS() {
        // No space is inserted, e.g. "Android9".
        return "Android" + Build.VERSION.RELEASE;
    }

    public static String getScreenResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width and height in pixels, e.g. "1920*1080"; they follow the current display
        // orientation.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /** The device's brand and model. */
    public static String getSjm(Context context) {
        return Build.BRAND + " " + Build.MODEL;
    }

    public static String getNetworkTypeName(Context context) {
        return NetworkUtil.getNetWorkType(context);
    }

    /** Empty where the device has no telephony or the permission is missing. */
    @SuppressWarnings("MissingPermission")
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            // Null ids, a missing service or any exception all give "".
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getMacAddr(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        // Gives "" when there is no Wi-Fi service, no connection info or no address.
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }

    public static String format(long time, String pattern) {
        // Locale.US keeps digits and names the same on every device; a new formatter is made each
        // call, so none is shared between threads; the default time zone applies.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }

    /** A new id for a report session. */
    public static String generateSession() {
        // The four hyphens are dropped from the 36-character UUID, leaving 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getLang() {
        // In the Locale toString form, e.g. "en_US".
        return Locale.getDefault().toString();
    }

    /**
     * The installed apps, package name to label: the system ones (APPS_SYSTEM), the user's
     * (APPS_USER), or else all.
     */
    public static Map<String, String> getApps(Context context, int type) {
        PackageManager pm = context.getPackageManager();
        Map<String, String> apps = new LinkedHashMap<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            boolean system = (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            // System apps are skipped for APPS_USER, non-system ones for APPS_SYSTEM, and none for
            // other types.
            if ((type == APPS_SYSTEM && !system) || (type == APPS_USER && system)) {
                continue;
            }
            // LinkedHashMap keeps the order the package manager lists the apps in.
            apps.put(info.packageName, String.valueOf(pm.getApplicationLabel(info)));
        }
        return apps;
    }
}
