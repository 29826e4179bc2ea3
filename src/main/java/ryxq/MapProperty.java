package ryxq;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A keyed map value: each put replaces the map and hands the changed entry (a KeyedEvent) to
 * the methods subscribed to the key (LiveEventRegistry).
 */
public class MapProperty<K, V> extends Property<Map<K, V>> {
    public MapProperty(String key) {
        super(Collections.<K, V>emptyMap(), key);
    }

    public V get(K key) {
        return get().get(key);
    }

    public synchronized void put(K key, V value) {
        Map<K, V> map = new HashMap<K, V>(get());
        map.put(key, value);
        super.set(map);
        LiveEventRegistry.deliver(key(), value, new KeyedEvent<K, V>(key, value));
    }
}
