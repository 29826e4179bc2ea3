/*
 * Hosts the TV login screen. onCreate registers the activity with ActivityTracker, finds the
 * default login component, hands it a LoginMsgHandler and initialises its callbacks. onDestroy
 * unregisters the activity and releases those callbacks.
 */
package com.duowan.kiwitv.tv.activity;

import android.os.Bundle;
import android.os.Handler;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.tv.fragment.TVNewLoginDefaultFragment;

import ryxq.ActivityTracker;
import ryxq.LoginMsgHandler;

public class TVLoginActivity extends BaseActivity {
    private final String TAG = this.getClass().getName();
    private TVNewLoginDefaultFragment mDefaultFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_activity_login);
        ActivityTracker.register(this);
        mDefaultFragment = (TVNewLoginDefaultFragment) findViewById(R.id.new_login_default_container);
        // mMsgHandler is assigned by its field initializer when the activity is constructed, so it
        // is already set here.
        mDefaultFragment.setMsgHandler(mMsgHandler);
        mDefaultFragment.initCallback();
    }

    private Handler mMsgHandler = new LoginMsgHandler(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.unregister(this);
        if (null != mDefaultFragment) {
            // Guarded because the component is only assigned once onCreate gets this far.
            mDefaultFragment.unInitCallback();
        }
    }

    /**
     * Static accessors that expose the component and log tag outside this class.
     */
    public static TVNewLoginDefaultFragment getDefaultFragment(TVLoginActivity activity) {
        return activity.mDefaultFragment;
    }

    public static String getLogTag(TVLoginActivity activity) {
        return activity.TAG;
    }
}
