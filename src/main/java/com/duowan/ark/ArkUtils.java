/*
 * Static helpers that route events through the default EventBus and expose shared config and
 * network state from BaseApp's context. They also log errors, which become thrown exceptions in
 * debuggable builds. register skips a subscriber that is already registered, so it can be called
 * repeatedly.
 */
package com.duowan.ark;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.Config;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

/**
 * App-wide helpers: the event bus (de.greenrobot EventBus, @Subscribe(threadMode=...)),
 * debug-only crashes and shared settings.
 */
public class ArkUtils {
    private static final String TAG = "ArkUtils";

    public static void register(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        try {
            if (!bus.isRegistered(subscriber)) {
                // EventBus throws EventBusException for a subscriber with no subscriber methods;
                // that failure is logged at debug level instead of propagated.
                bus.register(subscriber);
            }
        } catch (EventBusException e) {
            KLog.debug(TAG, "register %s: %s", subscriber, e.getMessage());
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void send(Object event) {
        EventBus.getDefault().post(event);
    }

    /** Delivers like send; subscribers declared PostThread run before this returns. */
    public static void call(Object event) {
        EventBus.getDefault().post(event);
    }

    public static Config getConfig() {
        return Config.getInstance(BaseApp.gContext);
    }

    public static boolean networkAvailable() {
        return NetworkUtil.isNetworkAvailable(BaseApp.gContext);
    }

    public static void crashIfDebug(String message, Object... params) {
        crashIfDebug(null, message, params);
    }

    public static void crashIfDebug(boolean val, String message, Object... params) {
        // Acts as a debug assertion: nothing is logged or thrown unless val is true.
        if (val) {
            crashIfDebug(null, message, params);
        }
    }

    public static void crashIfDebug(Throwable t, String message, Object... params) {
        String msg = message;
        // Formatting happens only when params are given. A format error falls back to the raw
        // message, so the report itself cannot fail; for example, "%d items" with params {"x"} is
        // logged as "%d items".
        if (message != null && params != null && params.length > 0) {
            try {
                msg = String.format(message, params);
            } catch (RuntimeException e) {
                msg = message;
            }
        }
        KLog.error(TAG, msg, t);
        // Debuggable builds throw after logging; other builds only log.
        if (ArkValue.debuggable()) {
            throw new RuntimeException(msg, t);
        }
    }
}
