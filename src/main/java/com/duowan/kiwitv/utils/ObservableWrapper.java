/*
 * Exposes the observer list of `android.database.Observable`.
 */
package com.duowan.kiwitv.utils;

import android.database.Observable;

import java.util.List;

public class ObservableWrapper<T> extends Observable<T> {
    public List<T> getObserver() {
        // Returns the field itself, so changes to this list change the registered observers.
        return mObservers;
    }
}
