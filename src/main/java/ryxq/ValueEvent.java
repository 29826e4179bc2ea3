package ryxq;

/**
 * The new value of a keyed Property, as its handler methods receive it.
 */
public class ValueEvent<T> extends common.ValueEvent<T> {
    public ValueEvent(String key, T value) {
        super(key, value);
    }
}
