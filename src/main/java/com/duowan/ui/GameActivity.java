/*
 * An abstract activity base that, after the superclass callbacks, reports resume and pause to the
 * activity monitor and activates the trivialness model on every resume.
 */
package com.duowan.ui;

import com.duowan.biz.trivialness.TrivialnessModel;
import com.duowan.biz.ui.BizActivity;

import common.ActivityMonitor;
import common.ModelBinding;

public abstract class GameActivity extends BizActivity {

    @Override
    public void onResume() {
        super.onResume();
        ActivityMonitor.getInstance().onResume(this);
        ModelBinding.getModel(TrivialnessModel.class).active();
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityMonitor.getInstance().onPause(this);
    }

}
