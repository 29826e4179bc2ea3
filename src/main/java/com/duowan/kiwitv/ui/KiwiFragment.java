/*
 * Base fragment that reports its start and stop to ActivityStackHelper and ActivityTracker under
 * this class's name; onStop undoes the steps in reverse order before the superclass stops.
 */
package com.duowan.kiwitv.ui;

import com.duowan.ark.ui.ArkFragment;

import ryxq.ActivityStackHelper;
import ryxq.ActivityTracker;

/**
 * TV基础Fragment
 */
public class KiwiFragment extends ArkFragment {

    private static final String BASE_CLASS_NAME = KiwiFragment.class.getName();

    @Override
    public void onStart() {
        super.onStart();
        ActivityStackHelper.onStart(this, BASE_CLASS_NAME);
        ActivityTracker.onShow(this);
    }

    @Override
    public void onStop() {
        ActivityTracker.onHide(this);
        ActivityStackHelper.onStop(this, BASE_CLASS_NAME);
        super.onStop();
    }

}
