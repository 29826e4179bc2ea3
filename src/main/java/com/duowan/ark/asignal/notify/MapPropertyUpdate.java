/*
 * Mutable holder for one map change: key, previous value and new value.
 */
package com.duowan.ark.asignal.notify;

public class MapPropertyUpdate<K, V> {
    public K key;
    public V oldValue;
    public V newValue;
}
