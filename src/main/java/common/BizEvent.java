package common;

/**
 * An event of the older sdk (Event_Biz): its argument types and the registrations of
 * receivers' methods.
 */
public interface BizEvent {
    Class<?>[] getTypes();

    void register(EventRegistration registration);

    void unregister(EventRegistration registration);
}
