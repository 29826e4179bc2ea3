package ryxq;

/**
 * A receiver's method bound to an app-level event; removeOnCall is kept as given.
 */
public class EventBinding extends EventDispatcher.Binding {
    public EventBinding(Object receiver, boolean removeOnCall, String method, Class<?>[] types) {
        super(receiver, removeOnCall, method, types);
    }
}
