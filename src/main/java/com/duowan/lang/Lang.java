/*
 * Holds the application context and debug flag statically; init stores both only while no context
 * is set, so later calls change nothing, and getAppContext throws IllegalStateException until
 * then.
 */
package com.duowan.lang;

import android.app.Application;

public class Lang {

    private static Application context;
    private static boolean debug;

    public static void init(Application context, boolean debug) {

        if (Lang.context == null) {
            Lang.context = context;
            Lang.debug = debug;
        }
    }

    public static Application getAppContext() {
        if (context == null) {
            throw new IllegalStateException("必须先init");
        }

        return context;
    }

    public static boolean isDebug() {
        return debug;
    }
}
