package com.duowan.hybrid.react.api;

import android.app.Activity;
import android.net.Uri;

/**
 * Entry point for opening React Native screens; every launch option travels in the uri query.
 */
public interface IReactModule {

    /**
     * Start a ReactNativeActivity with an initialModuleName and uri query arguments.
     *
     * @param uri packed with all arguments needed
     */
    void startReactActivity(Activity activity, Uri uri);
}
