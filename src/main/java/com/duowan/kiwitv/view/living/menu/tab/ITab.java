/*
 * Contract for a live-menu tab: a view tied to an IContainer, refreshed by update(), with
 * register() and unRegister() bracketing its subscriptions, and hooks for tab-state and focus
 * listeners.
 */
package com.duowan.kiwitv.view.living.menu.tab;

import android.support.annotation.NonNull;
import android.view.View;

import com.duowan.kiwitv.view.living.menu.IContainer;

public interface ITab {
    void update();

    View getView();

    interface OnStateChangeListener{
        void onTabStateChange(ITab tab, boolean state);
    }

    @NonNull
    IContainer getContainer();

    void setOnStateChangeListener(OnStateChangeListener onStateChangeListener);

    void setDefaultOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener);

    void register();

    void unRegister();

}
