/*
 * Holds plain immutable event objects. ReportEvent carries only an event id, and its subclasses
 * add a type label, a type with a count, or an error type with error info. ActivityEvent stands
 * apart, pairing an activity with a flag for whether it was resumed.
 */
package ryxq;

import android.app.Activity;

/**
 * The events that Report posts on the bus for the statistics modules (HiidoModule, HuyaReportModule).
 */
public class ReportEvents {

    public static class ReportEvent {
        public final String eventId;

        public ReportEvent(String eventId) {
            this.eventId = eventId;
        }
    }

    public static class TimesEvent extends ReportEvent {
        public final String type;

        /**
         * A times event built without a type keeps type null, so receivers must allow a null type.
         */
        public TimesEvent(String eventId) {
            this(eventId, null);
        }

        public TimesEvent(String eventId, String type) {
            super(eventId);
            this.type = type;
        }
    }

    public static class CountEvent extends ReportEvent {
        public final String type;
        public final int count;

        /**
         * Also leaves type null; only the count is given.
         */
        public CountEvent(String eventId, int count) {
            this(eventId, null, count);
        }

        public CountEvent(String eventId, String type, int count) {
            super(eventId);
            this.type = type;
            this.count = count;
        }
    }

    public static class ErrorEvent extends ReportEvent {
        public final String errorType;
        public final String errorInfo;

        public ErrorEvent(String eventId, String errorType, String errorInfo) {
            super(eventId);
            this.errorType = errorType;
            this.errorInfo = errorInfo;
        }
    }

    /**
     * Not a ReportEvent, so it carries no event id.
     */
    public static class ActivityEvent {
        public final Activity activity;
        /**
         * This flag is the only field that tells which lifecycle change happened.
         */
        public final boolean resumed;

        public ActivityEvent(Activity activity, boolean resumed) {
            this.activity = activity;
            this.resumed = resumed;
        }
    }
}
