/*
 * Tracks whether the activity's state has been saved, so subclasses can check hasStateSaved()
 * before work that the support library rejects once state is saved, such as committing fragment
 * transactions. The flag turns true in onSaveInstanceState and onStop and false in onStart,
 * onResume, onPause and onRestoreInstanceState. It is also written into the saved bundle and read
 * back in onCreate.
 */
package com.duowan.kiwitv.tv.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {

    private static String KEY_HAS_SAVE_STATE = "KEY_HAS_SAVE_STATE";

    private boolean mHasStateSaved = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != savedInstanceState) {
            // A recreated activity starts with the value saved in the bundle; without a bundle it
            // stays false.
            mHasStateSaved = savedInstanceState.getBoolean(KEY_HAS_SAVE_STATE, false);
        }
    }

    public boolean hasStateSaved() {
        return mHasStateSaved;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The flag is set before super runs, so any code called from the base save sees true.
        mHasStateSaved = true;
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_HAS_SAVE_STATE, true);
    }

    @Override
    protected void onResume() {
        mHasStateSaved = false;
        super.onResume();
    }

    @Override
    protected void onPause() {
        mHasStateSaved = false;
        super.onPause();
    }

    @Override
    protected void onStart() {
        mHasStateSaved = false;
        super.onStart();
    }

    @Override
    protected void onStop() {
        mHasStateSaved = true;
        super.onStop();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        mHasStateSaved = false;
        super.onRestoreInstanceState(savedInstanceState);
    }
}
