package ryxq;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;

/**
 * ArkUtils under its older name, with the report call of the older classes.
 */
public class ActivityTracker extends ArkUtils {
    private static final String TAG = "ActivityTracker";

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
}
