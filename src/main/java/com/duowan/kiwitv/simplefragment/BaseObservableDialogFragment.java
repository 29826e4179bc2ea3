/*
 * Dialog fragment base that forwards dismiss and cancel events to its parent fragment when that
 * parent implements FragmentObserver. getObserver from ObservableDialogFragment does the parent
 * check and returns null otherwise.
 */
package com.duowan.kiwitv.simplefragment;

import android.content.DialogInterface;

import ryxq.FragmentObserver;

/**
 * Dialog fragment that notifies its observing parent fragment
 * when it is dismissed or cancelled.
 *
 * @param <E>
 */
public abstract class BaseObservableDialogFragment<E extends FragmentObserver> extends ObservableDialogFragment<E> {

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base class handling runs before the observer is notified.
        super.onDismiss(dialog);
        E observer = getObserver();
        if (observer != null) {
            observer.onDialogFragmentDismiss(this);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        E observer = getObserver();
        if (observer != null) {
            observer.onDialogFragmentCancelled(this);
        }
    }

    @Override
    protected Class<E> getObserverClass() {
        return (Class<E>) FragmentObserver.class;
    }
}
