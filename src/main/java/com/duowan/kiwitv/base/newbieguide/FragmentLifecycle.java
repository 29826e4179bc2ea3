/*
 * Lifecycle callbacks for a fragment's start, stop, view destruction and destruction.
 */
package com.duowan.kiwitv.base.newbieguide;

public interface FragmentLifecycle {
    void onStart();

    void onStop();

    void onDestroyView();

    void onDestroy();
}
