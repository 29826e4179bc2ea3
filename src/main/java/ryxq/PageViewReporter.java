package ryxq;

import com.duowan.biz.report.huya.Report;

/**
 * The older screens' page and click reports, sent through the app's Report.
 */
public class PageViewReporter {
    public static void report(String eventId) {
        Report.event(eventId);
    }

    public static void report(String eventId, Object type) {
        Report.event(eventId, String.valueOf(type));
    }
}
