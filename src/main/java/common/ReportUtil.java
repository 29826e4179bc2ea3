package common;

import ryxq.ActivityTracker;
import ryxq.PageViewReporter;

/**
 * Click reports of the older channel page, through PageViewReporter.
 */
public class ReportUtil {
    public static void event(String eventId) {
        PageViewReporter.report(eventId);
    }

    /**
     * True while the app is in the foreground.
     */
    public static boolean isActive() {
        return ActivityTracker.isForeground();
    }
}
