/*
 * Classifies the active network as WIFI, MOBILE or NULL through the Android ConnectivityManager,
 * using Lang's context, which must be initialized first or getAppContext throws. NULL covers no
 * active network, a null state and any state other than connected or connecting.
 */
package com.duowan.lang.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.duowan.lang.Lang;

public class NetUtils {

    public static NetType getNetworkType() {
        NetType type = NetType.NULL;
        Context context = Lang.getAppContext();
        if (context == null) {
            return type;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null)
        {
            NetworkInfo.State state = networkInfo.getState();
            if (state != null)
            {
                if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                    // Only the Wi-Fi type maps to WIFI; every other connected type, Ethernet
                    // included, is reported as MOBILE.
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
                    {
                        type = NetType.WIFI;
                    }
                    else
                    {
                        type = NetType.MOBILE;
                    }
                } else {
                    type = NetType.NULL;
                }
            }
        }

        return type;
    }

    public enum NetType {
        NULL,
        WIFI,
        MOBILE
    }

}
