package ryxq;

/**
 * One entry of a keyed map Property that changed: its key and new value.
 */
public class KeyedEvent<K, V> {
    public final K key;
    public final Response<V> payload;

    public KeyedEvent(K key, V value) {
        this.key = key;
        this.payload = new Response<V>(String.valueOf(key), value);
    }
}
