package ryxq;

/**
 * The older tv control bar's binding of a listener to a property (EventBinder's).
 */
public class DataBinder {

    public static <T> void bind(Object owner, ValueListener<T> listener, Property<T> property) {
        EventBinder.addListener(owner, listener, property);
    }

    public static <T> void unbind(Object owner, ValueListener<T> listener, Property<T> property) {
        EventBinder.removeListener(owner, listener, property);
    }
}
