/*
 * Forwards this activity's start, resume, pause and stop callbacks to every registered
 * LifeCycleView. Views are registered through addLifeCycleView and held only by weak references in
 * one list that all four callbacks walk in registration order. Each callback runs the superclass
 * handling first and then notifies the views, skipping any whose reference has been cleared.
 */
package com.duowan.kiwitv.channelpage.widgets.core;

import com.duowan.kiwitv.ui.KiwiActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import common.LifeCycle;
import common.LifeCycleView;

/**
 * 把Activity的生命周期回调转发给已注册的LifeCycleView。
 */
public class NaughtyActivity extends KiwiActivity {

    /**
     * Weak references keep a registration from holding a view in memory; cleared entries stay in
     * the list and are skipped rather than removed. The initial capacity of 16 is only a sizing
     * hint.
     */
    private List<WeakReference<LifeCycleView>> mLifeCycleView = new ArrayList<>(16);

    @Override
    public void onPause() {
        super.onPause();

        // Pause and resume check both the referent and its LifeCycle for null, so a view that
        // reports no LifeCycle is skipped here.
        if (null != mLifeCycleView) {
            for (WeakReference<LifeCycleView> loopRun : mLifeCycleView) {
                LifeCycleView targetLifeCycleView = loopRun.get();
                if (null != targetLifeCycleView) {
                    LifeCycle targetLifeCycle = targetLifeCycleView.getLifeCycle();
                    if (null != targetLifeCycle) {
                        targetLifeCycle.onPause();
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (null != mLifeCycleView) {
            for (WeakReference<LifeCycleView> loopRun : mLifeCycleView) {
                LifeCycleView targetLifeCycleView = loopRun.get();
                if (null != targetLifeCycleView) {
                    LifeCycle targetLifeCycle = targetLifeCycleView.getLifeCycle();
                    if (null != targetLifeCycle) {
                        targetLifeCycle.onResume();
                    }
                }
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        if (mLifeCycleView != null) {
            for (WeakReference<LifeCycleView> loopRun : mLifeCycleView) {
                // Start and stop check only that the view is still reachable before calling its
                // LifeCycle.
                if (loopRun.get() != null) {
                    loopRun.get().getLifeCycle().onStart();
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mLifeCycleView != null) {
            for (WeakReference<LifeCycleView> loopRun : mLifeCycleView) {
                if (loopRun.get() != null) {
                    loopRun.get().getLifeCycle().onStop();
                }
            }
        }
    }

    /**
     * There is no duplicate check, so registering the same view twice makes it receive every
     * callback twice.
     */
    public void addLifeCycleView(LifeCycleView lifeCycleView) {
        mLifeCycleView.add(new WeakReference<>(lifeCycleView));
    }

}
