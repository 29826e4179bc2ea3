/*
 * Keeps the three callback listeners that subclasses read when a player event occurs. The setters
 * store them in protected fields. release drops all three, so no callback reaches a caller after
 * teardown.
 */
package com.dallevex.okplayer;

import android.view.View;

/**
 * 直播播放器抽象
 */
abstract class AbstractOkPlayer implements OkPlayer {

    protected OnInfoListener mInfoListener;

    protected OnErrorListener mErrorListener;

    protected OnVideoSizeChangedListener mVideoSizeChangedListener;

    public abstract View getSurfaceView();

    @Override
    public void setOnInfoListener(OnInfoListener onInfoListener) {
        mInfoListener = onInfoListener;
    }

    public void setErrorListener(OnErrorListener errorListener) {
        mErrorListener = errorListener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener videoSizeChangedListener) {
        mVideoSizeChangedListener = videoSizeChangedListener;
    }

    @Override
    public void release() {
        mInfoListener = null;
        mErrorListener = null;
        mVideoSizeChangedListener = null;
    }

}
