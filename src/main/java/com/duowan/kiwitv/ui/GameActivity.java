/*
 * Records each resume and pause with ActivityMonitor and, on every resume, marks the user active
 * in TrivialnessModel, after the superclass has run its own lifecycle step.
 */
package com.duowan.kiwitv.ui;

import com.duowan.biz.trivialness.TrivialnessModel;
import com.duowan.sdk.model.ui.BizActivity;

import ryxq.ActivityMonitor;
import ryxq.ModelCenter;

public abstract class GameActivity extends BizActivity {

    @Override
    public void onResume() {
        super.onResume();
        ActivityMonitor.getInstance().onResume(this);
        ModelCenter.getModel(TrivialnessModel.class).active();
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityMonitor.getInstance().onPause(this);
    }
}
