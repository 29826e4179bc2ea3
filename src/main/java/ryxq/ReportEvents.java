package ryxq;

import android.app.Activity;

/**
 * Statistics reports of the older classes, sent on the event bus to the report modules.
 */
public class ReportEvents {
    /** An event happened (once), with an optional type. */
    public static class TimesEvent {
        public final String eventId;
        public final String type;

        public TimesEvent(String eventId) {
            this(eventId, null);
        }

        public TimesEvent(String eventId, String type) {
            this.eventId = eventId;
            this.type = type;
        }
    }

    /** An event with a count. */
    public static class CountEvent {
        public final String eventId;
        public final String type;
        public final int count;

        public CountEvent(String eventId, int count) {
            this(eventId, null, count);
        }

        public CountEvent(String eventId, String type, int count) {
            this.eventId = eventId;
            this.type = type;
            this.count = count;
        }
    }

    /** An error. */
    public static class ErrorEvent {
        public final String eventId;
        public final String errorType;
        public final String errorInfo;

        public ErrorEvent(String eventId, String errorType, String errorInfo) {
            this.eventId = eventId;
            this.errorType = errorType;
            this.errorInfo = errorInfo;
        }
    }

    /** A screen was resumed or paused. */
    public static class ActivityEvent {
        public final Activity activity;
        public final boolean resumed;

        public ActivityEvent(Activity activity, boolean resumed) {
            this.activity = activity;
            this.resumed = resumed;
        }
    }
}
