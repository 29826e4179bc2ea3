/*
 * Static logging helpers that split output between Android logcat and an optional
 * IHyAdLogDelegate, which is fetched from HyAdManagerInner on every call. Verbose and debug go
 * only to logcat, and only when AdConstant.LOGD_ENABLE is set. Info, warn and error go to the
 * delegate whenever one is registered, whatever that flag says, and are then echoed to logcat
 * under the flag. logTime reports the milliseconds elapsed since a value taken earlier with
 * getLogTime.
 */
package com.dallevex.adbusiness.util;

import android.util.Log;

import com.dallevex.adbusiness.IHyAdLogDelegate;
import com.dallevex.adbusiness.toolbox.AdConstant;
import com.dallevex.adbusiness.toolbox.HyAdManagerInner;

import java.net.UnknownHostException;

public class AdLogUtil {
    private AdLogUtil() {
    }

    public static void v(String tag, String msg) {
        if (AdConstant.LOGD_ENABLE) Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (AdConstant.LOGD_ENABLE) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        IHyAdLogDelegate callbackInstance = HyAdManagerInner.getsHyAdLogDelegate();
        if (callbackInstance != null) {
            callbackInstance.info(tag, msg);
        }
        if (AdConstant.LOGD_ENABLE) Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        IHyAdLogDelegate callbackInstance = HyAdManagerInner.getsHyAdLogDelegate();
        if (callbackInstance != null) {
            callbackInstance.warn(tag, msg);
        }
        if (AdConstant.LOGD_ENABLE) Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        IHyAdLogDelegate callbackInstance = HyAdManagerInner.getsHyAdLogDelegate();
        if (callbackInstance != null) {
            callbackInstance.error(tag, msg);
        }
        if (AdConstant.LOGD_ENABLE) Log.e(tag, msg);
    }

    public static void logTime(String tag, long startTime) {
        if (HyAdManagerInner.isLogcatDebugEnable()) {
            IHyAdLogDelegate callbackInstance = HyAdManagerInner.getsHyAdLogDelegate();
            if (callbackInstance != null) {
                // Tag and text are joined with no separator. A start of 1000 read back at 1250
                // gives an offset of 250. This method writes nothing to logcat.
                callbackInstance.info("AdHttpTime", tag + "startTime = " + startTime + " -- offset =" + getRealTime(startTime));
            }
        }
    }

    public static String getStackTraceString(Throwable tr) {

        if (tr == null) {
            return "";
        }

        if (tr instanceof UnknownHostException) {
            // Only the class name is returned, so the message of an UnknownHostException is
            // dropped. Any other throwable gives toString(), which is the class plus the message
            // and never includes stack frames.
            return "java.net.UnknownHostException";
        }

        return tr.toString();
    }

    public static long getLogTime() {
        return System.currentTimeMillis();
    }

    public static long getRealTime(long startTime) {
        return System.currentTimeMillis() - startTime;
    }
}
