/*
 * Static hook that routes JS console output to one listener. Messages are forwarded only while a
 * listener is set, and the log-hook flag is stored separately for callers to query.
 */
package com.facebook.react.jscexecutor;

import android.util.Log;

public class RTCLogHandler {

    static private boolean isLogHook = false;

    private static OnJsConsoleListener mOnJsConsoleListener = null;

    public static void setOnJsConsoleListener(OnJsConsoleListener onJsConsoleListener) {
        RTCLogHandler.mOnJsConsoleListener = onJsConsoleListener;
    }

    public interface OnJsConsoleListener{
        void onJsConsoleLog(int level, String tag, String msg);
    }

    /**
     * Without a listener messages are dropped; with one, each is also written to the Android error
     * log under this class name.
     */
    static void log(int level, String tag, String msg) {
        if (null != mOnJsConsoleListener) {
            Log.e(RTCLogHandler.class.getName(), tag + ": " + msg);
            mOnJsConsoleListener.onJsConsoleLog(level, tag, msg);
        }
    }

    public static void setIsLogHook(boolean isLogHook) {
        RTCLogHandler.isLogHook = isLogHook;
    }

    public static boolean isOpenLogHook() {
        return RTCLogHandler.isLogHook;
    }
}
