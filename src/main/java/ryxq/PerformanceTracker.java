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

    public static boolean isFrameInfoVisible() {
        return sFrameInfoVisible;
    }

    public static void setFrameInfoVisible(boolean visible) {
        sFrameInfoVisible = visible;
    }
}
