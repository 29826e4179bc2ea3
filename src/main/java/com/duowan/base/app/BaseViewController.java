package com.duowan.base.app;

import android.view.View;

/**
 * A part of a MultiControllerActivity's screen that follows the activity's lifecycle; it attaches
 * itself to the activity when created.
 */
public class BaseViewController {
    protected final MultiControllerActivity mHostActivity;
    protected final View mLayout;

    public BaseViewController(MultiControllerActivity activity, View layout) {
        mHostActivity = activity;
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
