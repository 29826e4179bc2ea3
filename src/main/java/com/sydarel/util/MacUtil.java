/*
 * Reads the MAC address from the Wi-Fi service's current connection info and turns every failure
 * into an empty string.
 */
package com.sydarel.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class MacUtil {

    /**
     * The Wi-Fi MAC address, e.g. "02:00:00:00:00:00"; empty when it can't be read.
     */
    public static String getMobileMAC(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            if (info != null && info.getMacAddress() != null) {
                return info.getMacAddress();
            }
        } catch (Exception e) {
            // Any exception from the lookup is printed, not thrown, and the method falls through
            // to return an empty string.
            e.printStackTrace();
        }
        return "";
    }
}
