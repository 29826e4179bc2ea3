/*
 * Base activity for the living screens that logs every lifecycle callback and ties the foreground
 * period to shared services. On resume it calls ComponentRegistry.unregister, tells the media
 * layer through IProtoMgr that the app is in the foreground, and registers with EventCenter. On
 * pause it calls ComponentRegistry.onPagePause, marks the app as backgrounded and unregisters. So
 * this activity is registered with EventCenter only between onResume and onPause.
 */
package com.duowan.kiwitv.mobileliving;

import android.app.Activity;
import android.os.Bundle;

import com.yyproto.outlet.IProtoMgr;

import common.ComponentRegistry;
import common.EventCenter;
import common.Logger;

public class BaseAwesomeLivingActivity extends Activity {

    /**
     * Fixed to this base class's name, so every subclass passes the same key to ComponentRegistry.
     */
    private static final String BASE_CLASS_NAME = BaseAwesomeLivingActivity.class.getName();
    /**
     * Uses the runtime class, so each subclass gets its own tag.
     */
    protected final String TAG = this.getClass().getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(this, "onCreate");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.info(this, "onStart");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.info(this, "onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.info(this, "onResume");
        ComponentRegistry.unregister(this, BASE_CLASS_NAME);
        IProtoMgr.instance().getMedia().onAppBackground(false);
        EventCenter.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.info(this, "onPause");
        ComponentRegistry.onPagePause(this, BASE_CLASS_NAME);
        IProtoMgr.instance().getMedia().onAppBackground(true);
        EventCenter.unregister(this);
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
    }
}
