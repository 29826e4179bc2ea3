/*
 * Base tab that ties a focusable tab view to a container. It sets itself as the view's focus
 * listener. When the view gains focus, it runs the shared default listener, opens the container if
 * closed and notifies the state listener so the menu can close other containers. register and
 * unRegister subscribe this object to the event bus and remove it.
 */
package com.duowan.kiwitv.view.living.menu.tab;

import android.support.annotation.NonNull;
import android.view.View;

import com.duowan.ark.ArkUtils;
import com.duowan.kiwitv.view.living.menu.IContainer;

public abstract class BaseTab implements ITab, View.OnFocusChangeListener {
    protected final View mView;
    protected final IContainer mContainer;

    protected OnStateChangeListener mOnStateChangeListener;

    protected View.OnFocusChangeListener mDefaultOnFocusChangeListener;

    public BaseTab(View view, IContainer container) {
        mView = view;
        mContainer = container;
        // Replaces any focus listener already on the view.
        mView.setOnFocusChangeListener(this);
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        mOnStateChangeListener = onStateChangeListener;
    }

    @NonNull
    @Override
    public IContainer getContainer() {
        return mContainer;
    }

    public void register() {
        ArkUtils.register(this);
    }

    public void unRegister() {
        ArkUtils.unregister(this);
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        if (mDefaultOnFocusChangeListener != null) {
            mDefaultOnFocusChangeListener.onFocusChange(view, b);
        }
        // Only a gain of focus while the container is closed opens it and notifies; losing focus
        // leaves the container open.
        if (b && !mContainer.isShowing()) {
            mContainer.show();
            if (mOnStateChangeListener != null) {
                mOnStateChangeListener.onTabStateChange(this, true);
            }
        }
    }

    @Override
    public View getView() {
        return mView;
    }

    public void setDefaultOnFocusChangeListener(View.OnFocusChangeListener defaultOnFocusChangeListener) {
        mDefaultOnFocusChangeListener = defaultOnFocusChangeListener;
    }
}
