package ryxq;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;

/**
 * ArkUtils under its older name, with the report call of the older classes.
 */
public class ActivityTracker extends ArkUtils {
    private static final String TAG = "ActivityTracker";

    /** Registers for the bus and for the older annotations' events (LiveEventRegistry). */
    public static void register(Object subscriber) {
        LiveEventRegistry.register(subscriber);
    }

    public static void unregister(Object subscriber) {
        LiveEventRegistry.unregister(subscriber);
    }

    public static void reportError(String message) {
        KLog.error(TAG, message);
    }

    /** A broken assumption: crashes a debug build, is logged otherwise. */
    public static void assertFail(String message) {
        crashIfDebug(message);
    }

    /** The older classes' small key-value cache: the settings file. */
    public static PreferenceStore getCache() {
        return PreferenceStore.getInstance(com.duowan.ark.app.BaseApp.gContext);
    }

    public static String toJson(Object value) {
        return new com.google.gson.Gson().toJson(value);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return new com.google.gson.Gson().fromJson(json, type);
        } catch (RuntimeException e) {
            KLog.error(TAG, "fromJson " + type.getSimpleName(), e);
            return null;
        }
    }

    public static void post(Object event) {
        send(event);
    }

    public static boolean isNetworkAvailable() {
        return networkAvailable();
    }

    public static void warn(String message) {
        KLog.warn(TAG, message);
    }

    public static void report(String message) {
        KLog.error(TAG, message);
    }

    /** A request object goes on the bus to the module that answers it. */
    public static void sendRequest(Object request) {
        send(request);
    }

    /** The older tv bars' names for sendRequest. */
    public static void request(Object request) {
        send(request);
    }

    public static void call(Object request) {
        send(request);
    }

    public static boolean isNetworkConnected() {
        return networkAvailable();
    }

    public static boolean isForeground() {
        return BaseApp.isForeGround();
    }

    /** A page (a dialog or fragment) comes to the front or leaves it. */
    public static void onResume(Object page) {
        KLog.debug(TAG, "page resume %s", page.getClass().getName());
    }

    public static void onPause(Object page) {
        KLog.debug(TAG, "page pause %s", page.getClass().getName());
    }

    /** A fragment is shown or hidden (its onStart/onStop). */
    public static void onShow(Object page) {
        onResume(page);
    }

    public static void onHide(Object page) {
        onPause(page);
    }
}
