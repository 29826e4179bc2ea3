package ryxq;

import android.content.Context;

import com.duowan.ark.util.KLog;
import com.duowan.biz.report.huya.Report;

import java.util.Map;

/**
 * The older Umeng statistics calls. The Umeng SDK is not part of the app: events and values go
 * to the app's own reports (Report), pages and errors to the log.
 */
public class UmengAgent {
    private static final String TAG = "UmengAgent";

    public static void onPageStart(String page) {
        KLog.debug(TAG, "page start %s", page);
    }

    public static void onPageEnd(String page) {
        KLog.debug(TAG, "page end %s", page);
    }

    public static void onEvent(Context context, String eventId, String label) {
        if (label == null) {
            Report.event(eventId);
        } else {
            Report.event(eventId, label);
        }
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> values, int value) {
        String type = values == null ? null : values.get("type");
        if (type == null) {
            Report.value(eventId, value);
        } else {
            Report.value(eventId, type, value);
        }
    }

    public static void reportError(Context context, String error) {
        KLog.error(TAG, error);
    }
}
