package com.duowan.ark.asignal.notify;

/** Event sent when a property changes from oldValue to newValue. */
public class PropertySet<T> {
    public final T oldValue;
    public final T newValue;

    public PropertySet(T oldValue, T newValue) {
        this.oldValue = oldValue;
        this.newValue = newValue;
    }
}
