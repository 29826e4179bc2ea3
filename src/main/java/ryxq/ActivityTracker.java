package ryxq;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.Config;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.json.JsonUtils;

/**
 * ArkUtils under its older name, with the report call of the older classes.
 */
public class ActivityTracker extends ArkUtils {
    private static final String TAG = "ActivityTracker";

    public static void report(String message) {
        KLog.error(TAG, message);
    }

    public static void post(Object event) {
        send(event);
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

    /** The app's saved key-value store. */
    public static Cache getCache() {
        return new Cache(getConfig());
    }

    public static String toJson(Object obj) {
        return JsonUtils.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return JsonUtils.parseJson(json, clazz);
    }

    public static class Cache {
        private final Config mConfig;

        Cache(Config config) {
            mConfig = config;
        }

        public String get(String key, String def) {
            return mConfig.getString(key, def);
        }

        public void put(String key, String value) {
            mConfig.setString(key, value);
        }
    }
}
