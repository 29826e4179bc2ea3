package ryxq;

/**
 * A keyed Property's new value, handed to the methods subscribed to its key.
 */
public class Response<T> {
    public final String key;
    public final T value;
    public final T data;

    public Response(String key, T value) {
        this.key = key;
        this.value = value;
        this.data = value;
    }

    public T get() {
        return value;
    }
}
