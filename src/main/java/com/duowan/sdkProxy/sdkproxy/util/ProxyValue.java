package com.duowan.sdkProxy.sdkproxy.util;

import android.app.Application;
import android.content.Context;

/**
 * 静态变量
 *
 */
public class ProxyValue {

   public static int sAppKey = 66;

    /**
     * Stays false until setDebuggable(true), so crashIfDebug only logs by default.
     */
    private static boolean sDebuggable = false;
    private static Application sContext;

    public static void init(Application appliaction){
        sContext = appliaction;
    }
    /**
     * @param debuggable true to enable some debug options
     */
    public static void setDebuggable(boolean debuggable) {
        sDebuggable = debuggable;
    }

    /**
     * Check whether some debug options should be enabled
     *
     * @return true if debug mode is enabled
     */
    public static boolean debuggable() {
        return sDebuggable;
    }

    /**
     * Application context
     *
     * @return static context
     */
    public static Context context() {
        // Returns null if init has not been called yet.
        return sContext;
    }
}
