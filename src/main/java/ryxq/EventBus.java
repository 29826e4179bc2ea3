package ryxq;

/**
 * The app's event bus (ArkUtils) under the older name, with the older classes' keyed property
 * methods (LiveEventRegistry); post delivers like send.
 */
public class EventBus extends LiveEventRegistry {
    public static void post(Object event) {
        send(event);
    }

    /** A wrong state the older classes report: logged, as ActivityTracker does. */
    public static void reportError(String message) {
        ActivityTracker.reportError(message);
    }
}
