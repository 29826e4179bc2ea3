/*
 * Base lifecycle for living screens: logs each callback and registers the activity with
 * ActivityStackHelper and ActivityTracker in onCreate. onDestroy undoes both in reverse order.
 * Resume and pause tell the media layer whether the app is in the background, and any exception
 * there is logged rather than thrown so the lifecycle callback still completes.
 */
package com.duowan.kiwitv.tv.activity;

import android.os.Bundle;

import com.yyproto.outlet.IProtoMgr;

import ryxq.ActivityTracker;
import ryxq.Subscribe;
import ryxq.Logger;
import ryxq.ActivityStackHelper;

@Subscribe(priority = 1)
public class BaseTVLivingActivity extends TVReportActivity {
    /**
     * Uses the runtime class, so subclasses log under their own name.
     */
    public final String TAG = this.getClass().getName();
    /**
     * Fixed to this base class whatever the subclass is, so the push and the remove in onDestroy
     * pass the same key.
     */
    private static final String BASE_CLASS_NAME = BaseTVLivingActivity.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(this, "onCreate");

        ActivityStackHelper.push(this, BASE_CLASS_NAME);
        ActivityTracker.register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.info(this, "onStart");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.debug(this, "onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.info(this, "onResume");

        try {
            // Resuming marks the app as foreground; onPause passes true for the reverse.
            IProtoMgr.instance().getMedia().onAppBackground(false);
        } catch (Exception e) {
            Logger.error(this, e.getMessage());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.info(this, "onPause");

        try {
            IProtoMgr.instance().getMedia().onAppBackground(true);
        } catch (Exception e) {
            Logger.error(this, e.getMessage());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.info(this, "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info(this, "onDestroy");

        ActivityTracker.unregister(this);
        ActivityStackHelper.remove(this, BASE_CLASS_NAME);
    }

}
