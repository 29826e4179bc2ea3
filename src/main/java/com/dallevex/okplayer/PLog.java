/*
 * Static logging front end for the player: each level method passes its level, tag, message and
 * optional Throwable to a single ILog sink. The sink can be replaced from inside the package, as
 * OkVideoView.init does; if none is set, a default that writes to android.util.Log is created on
 * first use.
 */
package com.dallevex.okplayer;

import android.util.Log;

public class PLog {
    private static final String TAG = "OkPlayer";
    private static OkPlayer.ILog mLogImp;

    private static void log(int level, Object tag, Object msg, Throwable tr) {
        // Because the default is created lazily, a sink set before the first log call replaces it
        // entirely.
        if (mLogImp == null) {
            mLogImp = new DefaultLogImp();
        }
        mLogImp.log(level, tag, msg, tr);
    }

    static void setLogImp(OkPlayer.ILog logImp) {
        // Setting null makes the next log call install the default again.
        mLogImp = logImp;
    }

    public static void d(Object tag, Object msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    public static void d(Object tag, Object msg, Throwable tr) {
        log(Log.DEBUG, tag, msg, tr);
    }

    public static void i(Object tag, Object msg) {
        log(Log.INFO, tag, msg, null);
    }

    public static void i(Object tag, Object msg, Throwable tr) {
        log(Log.INFO, tag, msg, tr);
    }

    public static void w(Object tag, Object msg) {
        log(Log.WARN, tag, msg, null);
    }

    public static void w(Object tag, Object msg, Throwable tr) {
        log(Log.WARN, tag, msg, tr);
    }

    public static void e(Object tag, Object msg) {
        log(Log.ERROR, tag, msg, null);
    }

    public static void e(Object tag, Object msg, Throwable tr) {
        log(Log.ERROR, tag, msg, tr);
    }


    private static class DefaultLogImp implements OkPlayer.ILog {
        @Override
        public void log(int level, Object rawTag, Object rawMsg, Throwable tr) {
            String tag;
            // A tag that is not a String, such as an object passed as this, is logged under its
            // class's simple name; a null tag falls back to "OkPlayer".
            if (rawTag == null) {
                tag = TAG;
            } else if (rawTag instanceof String) {
                tag = (String) rawTag;
            } else {
                tag = rawTag.getClass().getSimpleName();
            }
            String message;
            // A null message is logged as an empty string, and any other object as its toString().
            if (rawMsg == null) {
                message = "";
            } else if (rawMsg instanceof String) {
                message = (String) rawMsg;
            } else {
                message = rawMsg.toString();
            }
            // Handles only the four levels the methods above use; any other level value produces
            // no output.
            switch (level) {
                case Log.DEBUG:
                    if (tr == null) {
                        Log.d(tag, message);
                    } else {
                        Log.d(tag, message, tr);
                    }
                    break;
                case Log.INFO:
                    if (tr == null) {
                        Log.i(tag, message);
                    } else {
                        Log.i(tag, message, tr);
                    }
                    break;
                case Log.ERROR:
                    if (tr == null) {
                        Log.e(tag, message);
                    } else {
                        Log.e(tag, message, tr);
                    }
                    break;
                case Log.WARN:
                    if (tr == null) {
                        Log.w(tag, message);
                    } else {
                        Log.w(tag, message, tr);
                    }
                    break;
            }
        }
    }
}
