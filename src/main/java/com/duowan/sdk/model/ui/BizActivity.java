/*
 * Activity base that forwards each lifecycle callback and menu selection to one BizActivityHelper
 * built with the activity, so subclasses get the helper's behaviour without overriding these
 * methods.
 */
package com.duowan.sdk.model.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import ryxq.BizActivityHelper;

public abstract class BizActivity extends Activity {
    private BizActivityHelper mHelper = new BizActivityHelper(this);

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The helper sees the item first; super runs only when the helper returns false.
        return mHelper.handleOptionsItem(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper.handleCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mHelper.handleResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mHelper.handlePause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mHelper.handleStart();
    }

    @Override
    protected void onStop() {
        // Unlike start, resume and pause, the helper handles stop before super.onStop runs.
        mHelper.handleStop();
        super.onStop();
    }
}
