/*
 * Menu tab for barrage options that hides itself when barrage must be shielded and spreads the
 * tab's default focus listener over its container's views. Setting the default listener starts a
 * recursive walk of the container's view tree that attaches that listener to every focusable
 * descendant.
 */
package com.duowan.kiwitv.video.tab;

import android.support.annotation.IdRes;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.ArkUtils;
import com.duowan.base.utils.CommonUtils;
import com.duowan.kiwitv.view.living.menu.IContainer;
import com.duowan.kiwitv.view.living.menu.tab.BaseTab;

public class VideoBarrageTab extends BaseTab {

    public VideoBarrageTab(View view, IContainer container) {
        super(view, container);
    }

    @Override
    public void register() {
        super.register();
        ArkUtils.register(this);
    }

    @Override
    public void unRegister() {
        super.unRegister();
        ArkUtils.unregister(this);
    }

    @Override
    public void update() {
        // This only ever hides the tab; nothing in this class makes it visible again once
        // shielding has applied.
        if (CommonUtils.isNeedShieldBarrage()) {
            mView.setVisibility(View.GONE);
        }
    }

    /**
     * Depth-first walk: a child that is both focusable and a ViewGroup gets the listener and is
     * then descended into.
     */
    private void setFocusRoute(@IdRes int id, ViewGroup viewGroup) {
        if (viewGroup != null) {
            int size = viewGroup.getChildCount();
            for (int i = 0; i < size; i++) {
                if (viewGroup.getChildAt(i).isFocusable()) {
                    viewGroup.getChildAt(i).setOnFocusChangeListener(mDefaultOnFocusChangeListener);
                }
                if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                    setFocusRoute(id, (ViewGroup) viewGroup.getChildAt(i));
                }
            }
        }
    }

    @Override
    public void setDefaultOnFocusChangeListener(View.OnFocusChangeListener listener) {
        super.setDefaultOnFocusChangeListener(listener);
        // The container's view is cast to ViewGroup, so it must be one; a null view makes the walk
        // do nothing.
        setFocusRoute(getView().getId(), (ViewGroup) getContainer().getView());
    }
}
