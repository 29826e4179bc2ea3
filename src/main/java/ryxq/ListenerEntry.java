package ryxq;

/**
 * A receiver's method added to a game event; reversed is kept as given.
 */
public class ListenerEntry extends EventDispatcher.Binding {
    public ListenerEntry(Object receiver, boolean reversed, String method, Class<?>[] types) {
        super(receiver, reversed, method, types);
    }
}
