package com.duowan.biz.report.huya;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.duowan.ark.util.NetworkUtil;

import java.io.File;

/**
 * Device, network and version facts for the reports, and file digests.
 */
public class Util {

    public static int getVersionNo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String encryptFileMD5(String path) {
        return encryptFileMD5(new File(path));
    }

    public static String encryptFileMD5(File file) {
        return com.duowan.biz.feedback.uploadLog.Util.encryptFileMD5(file);
    }

    public static String getOS() {
        return "Android" + Build.VERSION.RELEASE;
    }

    public static String getScreenResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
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
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }
}
