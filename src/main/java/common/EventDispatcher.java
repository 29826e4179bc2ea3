package common;

/**
 * ryxq.EventDispatcher with the sdk events' names for its calls.
 */
public class EventDispatcher extends ryxq.EventDispatcher {
    public EventDispatcher(Class<?>... types) {
        super(types);
    }

    public Class<?>[] getTypes() {
        return getParamTypes();
    }

    public void register(EventRegistration registration) {
        bind(registration);
    }

    public void unregister(EventRegistration registration) {
        unbind(registration);
    }
}
