/*
 * Returns the Observable's live internal observer list, not a copy.
 */
package com.duowan.kiwi.ad.splash;

import android.database.Observable;

import java.util.List;

public class ObservableWrapper<T> extends Observable<T> {

    public List<T> getObserver() {
        return mObservers;
    }

}
