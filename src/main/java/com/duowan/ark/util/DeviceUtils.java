/*
 * Static readers of device and process facts: heap and PSS memory figures, identifiers and the
 * version name. Identifier lookups degrade instead of throwing. getImei falls back to the Android
 * id, and getAndroidId and getMacAddress answer an empty string. getDeviceId creates a random UUID
 * and stores it in the default Config the first time it finds none.
 */
package com.duowan.ark.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.duowan.ark.app.Constant;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

public class DeviceUtils {
    /** Bytes of Java heap in use. */
    public static long getAllocateMemory() {
        Runtime rt = Runtime.getRuntime();
        return rt.totalMemory() - rt.freeMemory();
    }

    /** Total PSS of this process, in KB. */
    public static int getAppMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager, or an empty or null result, reports 0 KB.
        Debug.MemoryInfo[] info = am == null ? null : am.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
        return info == null || info.length == 0 || info[0] == null ? 0 : info[0].getTotalPss();
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The IMEI when readable, else the Android id. */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            if (imei != null && imei.length() > 0) {
                return imei;
            }
        } catch (Exception ignored) {
            // no READ_PHONE_STATE
        }
        return getAndroidId(context);
    }

    /** A random id made once and kept in Config. */
    public static synchronized String getDeviceId(Context context) {
        Config config = Config.getInstance(context);
        String id = config.getString(Constant.RANDOM_UUID, "");
        if (id.length() == 0) {
            id = UUID.randomUUID().toString();
            config.setString(Constant.RANDOM_UUID, id);
        }
        return id;
    }

    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Interfaces without a hardware address and loopback interfaces are skipped, and
                // the first remaining interface's address is returned.
                if (mac == null || mac.length == 0 || ni.isLoopback()) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Each byte is masked to 0-255 and printed as two upper-case hex digits,
                    // joined by colons; e.g. bytes 0x0A and 0xFF give 0A:FF.
                    sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        // Reached when no interface qualifies or when listing the interfaces threw.
        return "";
    }

    public static String getVersionName(Context context) {
        return VersionUtil.getLocalName(context);
    }
}
