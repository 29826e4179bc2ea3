package common;

import ryxq.PageViewReporter;

/**
 * Click reports of the older channel page, through PageViewReporter.
 */
public class ReportUtil {
    public static void event(String eventId) {
        PageViewReporter.report(eventId);
    }
}
