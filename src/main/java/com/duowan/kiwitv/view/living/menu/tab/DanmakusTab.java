/*
 * Menu tab for barrage settings whose visibility follows the barrage-shielding check, the current
 * bitrate title and stream-state events. register() and unRegister() attach the tab to the
 * ArkUtils bus so that onStateMsg receives StateMsg. Setting the default focus listener also
 * spreads it through the container's view tree.
 */
package com.duowan.kiwitv.view.living.menu.tab;

import android.support.annotation.IdRes;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.FP;
import com.duowan.base.utils.CommonUtils;
import com.duowan.kiwitv.view.living.menu.IContainer;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.api.IMultiLineModule;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class DanmakusTab extends BaseTab{

    /**
     * Sent by the living room's state view: true while a stream loads, false once it failed or
     * the presenter is not live.
     */
    public static class StateMsg {
        public final boolean mAvailable;

        public StateMsg(boolean available) {
            mAvailable = available;
        }
    }

    public DanmakusTab(View mView, IContainer container) {
        super(mView, container);
    }

    @Override
    public void register() {
        super.register();
        // Joins the ArkUtils bus after the base registration. unRegister mirrors this so events
        // stop reaching a detached tab.
        ArkUtils.register(this);
    }

    @Override
    public void unRegister() {
        super.unRegister();
        ArkUtils.unregister(this);
    }

    @Override
    public void update() {
        // The tab is hidden when barrage is shielded, or when the multi-line module has no current
        // bitrate title (null or empty, per FP.empty).
        if (CommonUtils.isNeedShieldBarrage()) {
            mView.setVisibility(View.GONE);
        } else {
            String title = ServiceRepository.instance().getService(IMultiLineModule.class).getCurrentBitrateTitle();
            if(FP.empty(title)) {
                mView.setVisibility(View.GONE);
            } else {
                mView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs on the main thread because it changes view visibility. An available stream re-runs the
     * full update() check, and an unavailable one hides the tab outright.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onStateMsg(StateMsg msg) {
        if (msg.mAvailable) {
            update();
        } else {
            mView.setVisibility(View.GONE);
        }
    }

    /**
     * Depth-first walk in which every focusable descendant, including focusable groups, gets
     * mDefaultOnFocusChangeListener. A null group ends that branch.
     */
    private void setFocusRoute(@IdRes int id, ViewGroup viewGroup) {
        if(null == viewGroup) {
            return;
        }
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i).isFocusable()) {
                viewGroup.getChildAt(i).setOnFocusChangeListener(mDefaultOnFocusChangeListener);
            }
            if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                setFocusRoute(id,(ViewGroup) viewGroup.getChildAt(i));
            }
        }
    }

    @Override
    public void setDefaultOnFocusChangeListener(View.OnFocusChangeListener defaultOnFocusChangeListener) {
        super.setDefaultOnFocusChangeListener(defaultOnFocusChangeListener);
        // Walks the container's view, cast to ViewGroup, so that every focusable control inside
        // the container uses the listener.
        setFocusRoute(getView().getId(), (ViewGroup)getContainer().getView());
    }
}
