package com.dallevex.hysignal.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Debug tool: points the signal long link at another host (a capture proxy). Only debuggable
 * builds may use it.
 */
public final class HySignalProxy {
    private static volatile String sAddress;

    private HySignalProxy() {
    }

    public static boolean isProxyEnable(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** An empty host or port 0 turns the proxy off. */
    public static void setProxy(String host, int port) {
        sAddress = host == null || host.isEmpty() || port <= 0 ? null : host + ":" + port;
        HySignalClient.onNetworkChange();
    }

    static String getAddress() {
        return sAddress;
    }
}
