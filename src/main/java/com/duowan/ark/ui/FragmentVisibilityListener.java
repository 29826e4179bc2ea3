/*
 * Callback that receives a fragment's changes in visibility to the user.
 */
package com.duowan.ark.ui;

public interface FragmentVisibilityListener {
    void onVisibilityChanged(boolean visibleToUser);
}
