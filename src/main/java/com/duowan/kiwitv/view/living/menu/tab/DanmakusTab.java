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

/**
 * Menu tab for barrage settings. It also registers itself on the ArkUtils event bus.
 */
public class DanmakusTab extends BaseTab{

    public DanmakusTab(View mView, IContainer container) {
        super(mView, container);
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
        // The tab is hidden when barrages are shielded or when no current bitrate title is
        // available.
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
     * Walks the container's view tree recursively and gives every focusable view the default focus
     * listener. A null group ends the walk.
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
        // Must run after the super call, so that mDefaultOnFocusChangeListener already holds the
        // new listener. The container view is cast to ViewGroup.
        setFocusRoute(getView().getId(), (ViewGroup)getContainer().getView());
    }
}
