package ryxq;

/**
 * The older screens' observable values are Property objects; Listener is what their addListener takes.
 */
public class Observable {

    /** Gets a value's changes on the main thread (onPropChange). */
    public abstract static class Listener<T> extends BeanHandle<T> {
    }
}
