/*
 * Holds the event-bus messages for the older statistics module, one class per kind of report: page
 * enter or leave, an event with a label, a numeric value, and an error. Each class keeps only
 * final fields, set once in its constructor.
 */
package ryxq;

/**
 * Statistics requests to the older Umeng module, sent on the event bus.
 */
public class UmengEvents {
    /** A page was entered (isEnter) or left. */
    public static class ActivityReport {
        public final String activity;
        public final boolean isEnter;

        public ActivityReport(String activity, boolean isEnter) {
            this.activity = activity;
            this.isEnter = isEnter;
        }
    }

    /**
     * The constructor stores any label as given, null included, without checks.
     */
    public static class EventReport {
        public final String eventId;
        public final String label;

        public EventReport(String eventId, String label) {
            this.eventId = eventId;
            this.label = label;
        }
    }

    /**
     * Stores an event's number with an optional type text; nothing here checks either value.
     */
    public static class ValueReport {
        public final String eventId;
        public final String type;
        public final int value;

        public ValueReport(String eventId, String type, int value) {
            this.eventId = eventId;
            this.type = type;
            this.value = value;
        }
    }

    /**
     * Holds the error text exactly as passed in.
     */
    public static class ErrorReport {
        public final String error;

        public ErrorReport(String error) {
            this.error = error;
        }
    }
}
