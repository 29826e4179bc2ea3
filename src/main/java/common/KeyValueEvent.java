package common;

/**
 * One entry of a keyed map value that changed (MapProperty): its key and new value.
 */
public class KeyValueEvent<K, V> {
    public final K key;
    public final V value;

    public KeyValueEvent(K key, V value) {
        this.key = key;
        this.value = value;
    }
}
