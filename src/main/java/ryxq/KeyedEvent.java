package ryxq;

/**
 * One entry of a keyed map Property that changed: its key and new value.
 */
public class KeyedEvent<K, V> extends common.KeyValueEvent<K, V> {
    public final Response<V> payload;

    public KeyedEvent(K key, V value) {
        super(key, value);
        this.payload = new Response<V>(String.valueOf(key), value);
    }
}
