/*
 * Static helpers read device, screen, network and SIM facts from Build, system properties, the
 * file system, network interfaces and Android system services. Nothing is cached, so each call
 * reads afresh. Lookups that fail end as an empty string or 0 rather than an exception. Screen
 * methods fall back to system resources on a null context, and network and SIM lookups return 0 or
 * "". isConnected takes no context and uses the application held by HyAdManagerInner.
 */
package com.dallevex.adbusiness.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.dallevex.adbusiness.toolbox.AdConstant;
import com.dallevex.adbusiness.toolbox.HyAdManagerInner;

import java.io.File;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * Device facts sent with ad requests and reports.
 */
public class AdDeviceUtil {

    public static String getOsversion() {
        return Build.VERSION.RELEASE;
    }

    public static int getOsApi() {
        return Build.VERSION.SDK_INT;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Returns the same value as getManufacturer.
     */
    public static String getDeviceManufaturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getBuildSerial() {
        return Build.SERIAL;
    }

    public static String getRom() {
        return Build.DISPLAY;
    }

    public static String getCpuAbi() {
        return Build.CPU_ABI;
    }

    public static String getUA() {
        // Reads the http.agent system property and returns "" when it is not set.
        String ua = System.getProperty("http.agent");
        return ua == null ? "" : ua;
    }

    /** 1 when an su binary is present, else 0. */
    public static int isRoot() {
        // Checks three fixed directories for a file named su; only its existence is tested.
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/"}) {
            if (new File(dir + "su").exists()) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Returns exactly isRoot's result.
     */
    public static int isTTRoot() {
        return isRoot();
    }

    public static String getMacAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                // Takes the first interface whose name starts with wlan or eth and has a 6-byte
                // hardware address. Bytes 0a,1b,2c,3d,4e,5f become "0a:1b:2c:3d:4e:5f". Any
                // exception gives "".
                if (mac != null && mac.length == 6 && (nif.getName().startsWith("wlan") || nif.getName().startsWith("eth"))) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b & 0xff));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    private static String getLocalIp(boolean v6) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // Returns the first non-loopback address of the requested family in
                    // enumeration order across all interfaces, or "" when there is none or the
                    // lookup throws.
                    if (!address.isLoopbackAddress() && (v6 ? address instanceof Inet6Address : address instanceof Inet4Address)) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getLocalIp() {
        return getLocalIp(false);
    }

    public static String getLocalIpV6() {
        return getLocalIp(true);
    }

    private static DisplayMetrics metrics(Context context) {
        // A null context falls back to the system resources' metrics.
        return context == null ? Resources.getSystem().getDisplayMetrics() : context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static String getDisplayDensity(Context context) {
        // Float density as text, such as "2.0"; getDPI gives the integer densityDpi as text.
        return String.valueOf(metrics(context).density);
    }

    public static String getDPI(Context context) {
        return String.valueOf(metrics(context).densityDpi);
    }

    public static boolean isPortrait() {
        // Reads the system configuration, not an app's own.
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static String getDeviceLanguage(Context context) {
        // The context is unused; this returns the default locale's language code.
        return Locale.getDefault().getLanguage();
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        // A null application yields no network info, and so false.
        NetworkInfo info = activeNetwork(HyAdManagerInner.getsApplication());
        return info != null && info.isConnected();
    }

    /** 0 none or unknown, 1 wifi or ethernet, 2 2G, 3 3G, 4 4G. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any connected type other than mobile gives 1.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 1;
        }
        // Only GPRS, EDGE and CDMA give 2, and LTE gives 4; every other subtype, including unknown
        // ones, gives 3.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            default:
                return 3;
        }
    }

    /** The toutiao form: 4 wifi, 2 2G, 3 3G, 5 4G, 0 none. */
    public static int getTTNetworkType(Context context) {
        // Remaps getNetworkType's result: 1 becomes 4 and 4 becomes 5, while 0, 2 and 3 pass
        // through.
        int type = getNetworkType(context);
        return type == 1 ? 4 : type == 4 ? 5 : type;
    }

    private static String getSimOperator(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // "" when there is no telephony service or the operator is null.
        String op = tm == null ? null : tm.getSimOperator();
        return op == null ? "" : op;
    }

    public static String getSimOpStr(Context context) {
        return getSimOperator(context);
    }

    /** AdConstant.SIM_GSM (mobile), SIM_UNICOM or SIM_CDMA (telecom), else 0. */
    public static int getSimOpInt(Context context) {
        // The operator string is compared against fixed code lists; an empty or unlisted string
        // gives 0.
        String op = getSimOperator(context);
        if (op.equals("46000") || op.equals("46002") || op.equals("46007")) {
            return AdConstant.SIM_GSM;
        } else if (op.equals("46001") || op.equals("46006")) {
            return AdConstant.SIM_UNICOM;
        } else if (op.equals("46003") || op.equals("46005") || op.equals("46011")) {
            return AdConstant.SIM_CDMA;
        }
        return 0;
    }

    public static String getSSID(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            // Quotes around the SSID are stripped; a null context or any other exception gives "".
            return info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
        } catch (Exception e) {
            return "";
        }
    }
}
