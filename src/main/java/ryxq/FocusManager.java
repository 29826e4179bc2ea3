/*
 * Keeps one shared map from a place number to a weakly held view, so a later caller can fetch that
 * view and give it focus.
 */
package ryxq;

import android.util.SparseArray;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Remembers, per place of the tv home (HOME_BOTTOM_TAB, ...), the view that focus goes back to.
 */
public class FocusManager {
    public static final int HOME_BOTTOM_TAB = 1;

    private static final FocusManager sInstance = new FocusManager();
    private final SparseArray<WeakReference<View>> mViews = new SparseArray<WeakReference<View>>();

    public static FocusManager getInstance() {
        return sInstance;
    }

    public void setFocusView(int place, View view) {
        // A later call for the same place replaces the earlier view, and the weak reference lets
        // the view be collected once nothing else holds it.
        mViews.put(place, new WeakReference<View>(view));
    }

    public View getFocusView(int place) {
        WeakReference<View> ref = mViews.get(place);
        // Null both when no view was stored for the place and when the stored view has been
        // collected.
        return ref == null ? null : ref.get();
    }

    public boolean requestFocus(View view) {
        return view != null && view.requestFocus();
    }
}
