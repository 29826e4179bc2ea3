package com.duowan.base.app;

import android.view.View;

/**
 * A part of a MultiControllerActivity's screen that follows the activity's lifecycle; it attaches
 * itself to the activity when created.
 */
public class BaseViewController {
    protected final MultiControllerActivity mActivity;
    protected View mLayout;

    public BaseViewController(MultiControllerActivity activity, View layout) {
        mActivity = activity;
        mLayout = layout;
        activity.attachViewController(this);
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onDestroy() {
    }
}
