/*
 * Sends every React Native log call, whatever its level, to Android's error log, using this
 * class's fully qualified name as the tag and putting the caller's tag before the message.
 */
package com.duowan.hybrid.react.debug.menu;

import android.util.Log;

import com.facebook.common.logging.LoggingDelegate;

/**
 * 定制log输出
 */
public class RNLogDelegate implements LoggingDelegate {

    /**
     * The requested level is discarded; getMinimumLoggingLevel always reports 0 and isLoggable
     * accepts every level, so nothing is filtered here.
     */
    @Override
    public void setMinimumLoggingLevel(int level) {

    }

    @Override
    public int getMinimumLoggingLevel() {
        return 0;
    }

    @Override
    public boolean isLoggable(int level) {
        return true;
    }

    @Override
    public void v(String tag, String msg) {
        // Verbose messages are raised to error level; for example, tag ReactNative and msg hello
        // are written as "ReactNative: hello".
        Log.e(RNLogDelegate.class.getName(), tag + ": " + msg);

    }

    @Override
    public void v(String tag, String msg, Throwable tr) {
        // The Throwable is not written, so stack traces passed to the overloads with a Throwable
        // do not appear in this output.
        Log.e(RNLogDelegate.class.getName(), tag + ": " + msg);

    }

    @Override
    public void d(String tag, String msg) {
        Log.e(RNLogDelegate.class.getName(), tag + ": " + msg);

    }

    @Override
    public void d(String tag, String msg, Throwable tr) {
        Log.e(RNLogDelegate.class.getName(), tag + ": " + msg);

    }

    @Override
    public void i(String tag, String msg) {
        Log.e(RNLogDelegate.class.getName(), tag + ": " + msg);

    }

    @Override
    public void i(String tag, String msg, Throwable tr) {
        Log.e(RNLogDelegate.class.getName(), tag + ": " + msg);

    }

    @Override
    public void w(String tag, String msg) {
        Log.e(RNLogDelegate.class.getName(), tag + ": " + msg);

    }

    @Override
    public void w(String tag, String msg, Throwable tr) {
        Log.e(RNLogDelegate.class.getName(), tag + ": " + msg);

    }

    @Override
    public void e(String tag, String msg) {
        Log.e(RNLogDelegate.class.getName(), tag + ": " + msg);

    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        Log.e(RNLogDelegate.class.getName(), tag + ": " + msg);

    }

    @Override
    public void wtf(String tag, String msg) {
        Log.e(RNLogDelegate.class.getName(), tag + ": " + msg);

    }

    @Override
    public void wtf(String tag, String msg, Throwable tr) {
        Log.e(RNLogDelegate.class.getName(), tag + ": " + msg);

    }

    @Override
    public void log(int priority, String tag, String msg) {
        // The priority argument is ignored, and the message is logged at error level like every
        // other call.
        Log.e(RNLogDelegate.class.getName(), tag + ": " + msg);

    }
}
