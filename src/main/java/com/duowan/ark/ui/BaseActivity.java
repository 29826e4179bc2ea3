package com.duowan.ark.ui;

import android.app.Activity;
import android.os.Bundle;

import com.duowan.ark.ui.annotation.IAFragment;

/** Activity whose LifeCycleManager follows its lifecycle; events reach it while started. */
public class BaseActivity extends Activity implements LifeCycleHolder {
    private final LifeCycleManager mLifeCycleManager = new LifeCycleManager(this);

    @Override
    public LifeCycleManager getLifeCycleManager() {
        return mLifeCycleManager;
    }

    // The layout id of the class's @IAFragment, as BaseFragment gives it; 0 without one.
    public int getContentViewId() {
        final IAFragment iaf = getClass().getAnnotation(IAFragment.class);
        return iaf != null ? iaf.value() : 0;
    }

    // Whether the screen shows its back button; subclasses may say no.
    protected boolean canBack() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifeCycleManager.setMessageLifeCycle(3);
        mLifeCycleManager.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mLifeCycleManager.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLifeCycleManager.onResume();
    }

    @Override
    protected void onPause() {
        mLifeCycleManager.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mLifeCycleManager.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mLifeCycleManager.onDestroy();
        super.onDestroy();
    }
}
