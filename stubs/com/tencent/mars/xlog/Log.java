// A small replacement for Mars xlog's Log: writes through android.util.Log.
package com.tencent.mars.xlog;

public class Log {
    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
