package ryxq;

/**
 * One entry of a keyed value that changed: its key and new value.
 */
public class KeyValuePair<K, V> {
    public final K key;
    public final V value;

    public KeyValuePair(K key, V value) {
        this.key = key;
        this.value = value;
    }
}
