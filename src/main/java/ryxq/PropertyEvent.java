package ryxq;

/**
 * A keyed property's change as its subscribers receive it: the property, with its new value.
 */
public interface PropertyEvent<T> {
    T getValue();
}
