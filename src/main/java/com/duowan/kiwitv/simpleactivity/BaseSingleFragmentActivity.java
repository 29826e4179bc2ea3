/*
 * Builds a full-screen FrameLayout in code and adds the subclass's fragment to it once, under the
 * tag the subclass names.
 */
package com.duowan.kiwitv.simpleactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import com.duowan.ark.util.KLog;
import com.duowan.base.app.BaseActivity;
import com.duowan.kiwitv.R;

/**
 * An activity that shows one fragment, made by the subclass from the intent, filling the screen.
 */
public abstract class BaseSingleFragmentActivity extends BaseActivity {

    private static final String TAG = "BaseSingleFragmentActivity";

    protected abstract Fragment initFragment(Intent intent);

    public abstract String getFragmentTag();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The transaction needs an id to place the fragment. The container gets the same id each
        // time the activity is recreated, so a restored fragment finds it again.
        container.setId(R.id.single_fragment_container);
        setContentView(container);
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager restores the tagged fragment itself, so adding a
        // new one here would stack a duplicate.
        if (fm.findFragmentByTag(getFragmentTag()) != null) {
            return;
        }
        Fragment fragment = initFragment(getIntent());
        // With no fragment there is nothing to show, so the activity logs the tag and closes.
        if (fragment == null) {
            KLog.error(TAG, "no fragment for %s", getFragmentTag());
            finish();
            return;
        }
        fm.beginTransaction().add(container.getId(), fragment, getFragmentTag()).commitAllowingStateLoss();
    }
}
