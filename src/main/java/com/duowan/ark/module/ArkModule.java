package com.duowan.ark.module;

import android.os.Bundle;

import com.duowan.module.BaseModule;

import ryxq.LiveEventRegistry;

/**
 * A module of the older framework: ModuleCenter registers it under a path ("yy.<name>"),
 * starts it (its event handlers registered) and calls its interface methods by name.
 */
public class ArkModule extends BaseModule {
    private boolean mStarted;
    private Bundle mArguments;

    public void onStart() {
        mStarted = true;
        LiveEventRegistry.register(this);
    }

    public void onStop() {
        mStarted = false;
        LiveEventRegistry.unregister(this);
    }

    public boolean isStarted() {
        return mStarted;
    }

    /** The arguments it was started with (ModuleLoader.startModuleWithArgs), or null. */
    public Bundle getArguments() {
        return mArguments;
    }

    public void setArguments(Bundle arguments) {
        mArguments = arguments;
    }
}
