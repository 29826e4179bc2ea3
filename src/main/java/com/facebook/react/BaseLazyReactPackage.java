/*
 * Lazy React package that also holds a ReactInstanceManager, set and read through plain accessors
 * without checks.
 */
package com.facebook.react;

public abstract class BaseLazyReactPackage extends LazyReactPackage {
    private ReactInstanceManager mReactInstanceManager;
    public void setReactInstanceManager(ReactInstanceManager reactInstanceManager){
        mReactInstanceManager = reactInstanceManager;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManager;
    }
}
