// A stand-in for the app's eager twin of BaseLazyReactPackage (absent from React Native 0.55.4): holds the instance manager.
package com.facebook.react;

public abstract class BaseReactPackage implements ReactPackage {
    private ReactInstanceManager mReactInstanceManager;

    public void setReactInstanceManager(ReactInstanceManager reactInstanceManager) {
        mReactInstanceManager = reactInstanceManager;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManager;
    }
}
