package ryxq;

/**
 * Ties a listener to a Property (the current value delivered at once) until unbind.
 */
public class PropertyBinder {
    public static <T> void bind(Object owner, BeanHandle<T> listener, Property<T> property) {
        property.bind(listener);
    }

    public static <T> void unbind(Object owner, BeanHandle<T> listener, Property<T> property) {
        property.unsubscribe(listener);
    }
}
