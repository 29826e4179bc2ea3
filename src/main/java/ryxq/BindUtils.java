package ryxq;

/**
 * Binds a callback to a Property (the current value delivered at once) until unbind.
 */
public class BindUtils {
    @SuppressWarnings("unchecked")
    public static void bind(Object target, BeanHandle<?> callback, Property<?> property) {
        ((Property<Object>) property).bind((BeanHandle<Object>) callback);
    }

    @SuppressWarnings("unchecked")
    public static void unbind(Object target, BeanHandle<?> callback, Property<?> property) {
        ((Property<Object>) property).unsubscribe((BeanHandle<Object>) callback);
    }
}
