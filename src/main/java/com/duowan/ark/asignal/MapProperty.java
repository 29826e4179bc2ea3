/*
 * A Map that forwards every call to the map held by the Property base through get() and sends a
 * notification when entries change. put and remove fill one MapPropertyUpdate with key, old and
 * new value, then hand it to sendNotify. putAll goes through put, so each entry notifies
 * separately. clear instead installs a fresh HashMap through set.
 */
package com.duowan.ark.asignal;

import com.duowan.ark.asignal.notify.MapPropertyUpdate;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class MapProperty<K, V> extends Property<Map<K, V>> implements Map<K, V> {

    /**
     * One object is reused for every notification, so its fields are overwritten by the next put
     * or remove; a listener that keeps it will later see other values.
     */
    private MapPropertyUpdate<K, V> mMapPropertyUpdate = new MapPropertyUpdate<K, V>();

    public MapProperty() {
        this(new HashMap<K, V>());
    }

    public MapProperty(String mark) {
        this(mark, new MapPropertyUpdate<K, V>());
    }

    /**
     * put and remove call itemValueUpdate, which needs mMapPropertyUpdate. This constructor and
     * the one taking just a mark supply it; the others use a default one.
     */
    public MapProperty(String mark, MapPropertyUpdate<K, V> mapPropertyUpdate) {
        this(new HashMap<K, V>(), mark);
        this.mMapPropertyUpdate = mapPropertyUpdate;
    }

    public MapProperty(Map<K, V> defaultValue) {
        super(defaultValue);
    }

    public MapProperty(Map<K, V> defaultValue, String mark) {
        super(defaultValue, mark);
    }

    @Override
    public int size() {
        return get().size();
    }

    @Override
    public boolean isEmpty() {
        return get().isEmpty();
    }

    @Override
    public boolean containsKey(Object key) {
        return get().containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return get().containsValue(value);
    }

    @Override
    public V get(Object key) {
        return get().get(key);
    }

    @Override
    public V put(K key, V value) {
        // Notifies on every put, even when the value is unchanged or the key is new, in which case
        // oldValue is null.
        V oldValue = get().put(key, value);
        itemValueUpdate(key, oldValue, value);
        return oldValue;
    }

    @Override
    public V remove(Object key) {
        // A key mapped to a null value is removed without notification, because oldValue is null
        // just as for a missing key.
        V oldValue = get().remove(key);
        if (oldValue != null) {//为空认为数据本来就不存在，不需要通知
            itemValueUpdate((K) key, oldValue, null);
        }
        return oldValue;
    }

    @Override
    public void putAll(@NotNull Map<? extends K, ? extends V> map) {
        for (java.util.Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void clear() {
        // The property is pointed at an empty map before the old map is emptied. No per-entry
        // notification is sent. The new empty map is mutable, so later puts work.
        Map<K, V> oldValue = get();
        // 重新创建
        set(new HashMap<K, V>());
        // The old map is emptied in place, so views taken from it before clear, such as keySet,
        // also become empty.
        oldValue.clear();
    }

    @NotNull
    @Override
    public Set<K> keySet() {
        // Views are of the current map, so changes made through them skip notifications, and after
        // clear they still point at the old map.
        return get().keySet();
    }

    @NotNull
    @Override
    public Collection<V> values() {
        return get().values();
    }

    @NotNull
    @Override
    public Set<Entry<K, V>> entrySet() {
        return get().entrySet();
    }

    /**
     * All three fields are written before sendNotify, so the receiver sees one consistent change.
     */
    private void itemValueUpdate(K key, V oldValue, V newValue) {
        mMapPropertyUpdate.key = key;
        mMapPropertyUpdate.oldValue = oldValue;
        mMapPropertyUpdate.newValue = newValue;
        sendNotify(mMapPropertyUpdate);
    }
}
