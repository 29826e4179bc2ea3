package common;

import ryxq.Response;

/**
 * The new value of a keyed Property, as the older handler methods receive it.
 */
public class ValueEvent<T> extends Response<T> {
    public ValueEvent(String key, T value) {
        super(key, value);
    }
}
