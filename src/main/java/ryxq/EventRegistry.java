package ryxq;

/**
 * The handlers of one channel-page event (Event_Axn); statically, the registration of an
 * object's annotated handlers (ActivityStackHelper).
 */
public class EventRegistry extends EventDispatcher {
    public EventRegistry(Class<?>... types) {
        super(types);
    }

    public void addHandler(EventHandler handler) {
        bind(handler);
    }

    public void removeHandler(EventHandler handler) {
        unbind(handler);
    }

    public static void register(Object owner, String name) {
        ActivityStackHelper.register(owner, name);
    }

    public static void unregister(Object owner, String name) {
        ActivityStackHelper.unregister(owner, name);
    }
}
