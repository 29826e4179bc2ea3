package ryxq;

import android.app.Activity;
import android.os.SystemClock;

import com.duowan.ark.ArkValue;
import com.duowan.ark.util.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Channel-page tracking of the older version; on only in a debuggable build. Marks are kept until
 * flush writes them to the log; the frame-info overlay's on/off is kept here too.
 */
public class PerformanceTracker {
    private static final String TAG = "PerformanceTracker";
    private static final List<String> sMarks = new ArrayList<String>();
    private static boolean sFrameInfoVisible = false;

    public static boolean isEnabled() {
        return ArkValue.debuggable();
    }

    public static synchronized void pause(Activity activity) {
        if (isEnabled() && null != activity) {
            sMarks.add("pause " + activity.getClass().getSimpleName() + " at " + SystemClock.uptimeMillis());
        }
    }

    public static synchronized void stop() {
        if (isEnabled()) {
            sMarks.add("stop at " + SystemClock.uptimeMillis());
        }
    }

    public static synchronized void flush() {
        for (String mark : sMarks) {
            KLog.info(TAG, mark);
        }
        sMarks.clear();
    }

    public static synchronized void startSession() {
        mark("session start");
    }

    public static synchronized void stopSession() {
        mark("session stop");
    }

    public static synchronized void startTracking() {
        mark("tracking start");
    }

    public static synchronized void stopTracking() {
        mark("tracking stop");
    }

    public static synchronized void markLandscape(Activity activity) {
        if (null != activity) {
            mark("landscape " + activity.getClass().getSimpleName());
        }
    }

    /** Writes the marks of the session to the log. */
    public static void commit() {
        flush();
    }

    /** The landscape page's guide overlay: shown in a debuggable build only. */
    public static boolean shouldShowGuide() {
        return isEnabled();
    }

    private static void mark(String what) {
        if (isEnabled()) {
            sMarks.add(what + " at " + SystemClock.uptimeMillis());
        }
    }

    public static boolean isFrameInfoVisible() {
        return sFrameInfoVisible;
    }

    public static void setFrameInfoVisible(boolean visible) {
        sFrameInfoVisible = visible;
    }
}
