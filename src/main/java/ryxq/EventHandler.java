package ryxq;

/**
 * A receiver's method added to an Event; sticky is kept for the event's registry.
 */
public class EventHandler extends EventDispatcher.Binding {
    public EventHandler(Object receiver, boolean sticky, String method, Class<?>[] types) {
        super(receiver, sticky, method, types);
    }

    public boolean isSticky() {
        return flag;
    }

    @Override
    public void call(Object[] args) {
        super.call(args);
    }
}
