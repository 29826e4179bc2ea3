package ryxq;

/**
 * Ties a handler to a Property for as long as its owner is shown: bind delivers the current
 * value at once, addListener only later changes.
 */
public class EventBinder {
    public static <T> void addListener(Object owner, BeanHandle<T> handle, Property<T> property) {
        property.subscribe(handle);
    }

    public static <T> void removeListener(Object owner, BeanHandle<T> handle, Property<T> property) {
        property.unsubscribe(handle);
    }

    public static <T> void bind(Object owner, BeanHandle<T> handle, Property<T> property) {
        property.bind(handle);
    }

    public static <T> void unbind(Object owner, BeanHandle<T> handle, Property<T> property) {
        property.unsubscribe(handle);
    }
}
