/*
 * Common contract for the player wrappers: callers set a PlayerListener, call initialize with a
 * holder, drive playback, then release. The constants give the error codes passed to onPlayError,
 * the scale types accepted by initialize, and the type names the factory maps to an
 * implementation.
 */
package com.duowan.kiwitv.base.player;

import android.widget.FrameLayout;

public abstract class TvPlayer {
    public static final int ERROR_UNKNOW = -1;
    public static final int ERROR_NET = -2;
    public static final int SCALE_TYPE_FIT_CENTER = 0;
    public static final int SCALE_TYPE_CENTER_CROP = 1;

    public static final String PLAYER_TYPE_EXO = "exo";
    public static final String PLAYER_TYPE_SYS = "sys";
    public static final String PLAYER_TYPE_BAIDU = "baidu";

    protected PlayerListener mPlayerListener;

    public void setPlayerListener(PlayerListener listener) {
        mPlayerListener = listener;
    }

    public abstract void start(String url);

    public abstract void stop();

    public abstract void pause();

    public abstract void resume();

    public abstract void initialize(FrameLayout holder, int scaleType, boolean hardware);

    public abstract void createPlayer();

    public abstract void destroyPlayer();

    public abstract void release();

    public abstract void setDecodeMode(boolean hardware);

    public abstract boolean getDecodeMode();
}
