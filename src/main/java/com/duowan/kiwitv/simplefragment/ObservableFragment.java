package com.duowan.kiwitv.simplefragment;

import android.support.v4.app.Fragment;

/**
 * Only fragment's observer is type of OB
 * use this fragment
 * <p/>
 * will return not null when
 * parent != null and parent instanceof OB
 *
 * @param <OB>
 */
public abstract class ObservableFragment<OB> extends BaseFragment {

    protected abstract Class<OB> getObserverClass();

    /**
     * Only the parent fragment is checked, never the activity. A fragment added directly to an
     * activity always gets null.
     */
    public OB getObserver() {
        Fragment parent = getParentFragment();
        Class<OB> observerClass = getObserverClass();
        if (parent != null && observerClass.isAssignableFrom(parent.getClass())) {
            return (OB) parent;
        }
        return null;
    }
}
