/*
 * Resolves the observer as the parent fragment when it is an instance of getObserverClass(),
 * otherwise null, so a dialog shown directly from an activity gets no observer.
 */
package com.duowan.kiwitv.simplefragment;

import android.support.v4.app.Fragment;

public abstract class ObservableDialogFragment<OB> extends BaseDialogFragment {

    protected abstract Class<OB> getObserverClass();

    public OB getObserver() {
        Fragment parent = getParentFragment();
        Class<OB> observerClass = getObserverClass();
        if (parent != null && observerClass.isAssignableFrom(parent.getClass())) {
            return (OB) parent;
        }
        return null;
    }
}
