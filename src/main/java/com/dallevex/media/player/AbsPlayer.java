/*
 * Base class for the player back ends that HyMediaPlayer delegates to: it stores the listeners
 * callers register and keeps the HyMediaPlayer passed in so subclasses can hand it back as the
 * source of each callback. Subclasses supply playback itself (surface, start and stop, sizes,
 * scale type, release) and read the protected listener fields when their engine reports events, so
 * each listener field may be null and must be checked before use.
 */
package com.dallevex.media.player;

import android.view.SurfaceHolder;

import com.dallevex.media.misc.FlvLog;

import org.jetbrains.annotations.NotNull;

public abstract class AbsPlayer {
    private static String TAG = "AbsPlayer";

    /**
     * The owning facade; FlvPlayer passes it as the mp argument to every listener it calls.
     */
    protected HyMediaPlayer mHolder;
    protected HyMediaPlayer.OnInfoListener mOnInfoListener;
    protected HyMediaPlayer.OnErrorListener mOnErrorListener;
    protected HyMediaPlayer.OnCompletionListener mOnCompletionListener;
    protected HyMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    protected HyMediaPlayer.OnStatisticsListener mOnStatisticsListener;

    public AbsPlayer(HyMediaPlayer holder) {
        mHolder = holder;
    }

    /**
     * Passing null clears the listener; only whether it is null is logged, not the object.
     */
    public void setOnErrorListener(HyMediaPlayer.OnErrorListener listener) {
        FlvLog.info(TAG, "setOnErrorListener(%s)", listener == null ? "null" : "not null");
        mOnErrorListener = listener;
    }

    public void setOnCompletionListener(HyMediaPlayer.OnCompletionListener listener) {
        FlvLog.info(TAG, "setOnCompletionListener(%s)", listener == null ? "null" : "not null");
        mOnCompletionListener = listener;
    }

    public void setOnVideoSizeChangedListener(HyMediaPlayer.OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    public void setOnInfoListener(HyMediaPlayer.OnInfoListener listener) {
        FlvLog.info(TAG, "setOnInfoListener(%s)", listener == null ? "null" : "not null");
        mOnInfoListener = listener;
    }

    public void setOnStatisticsListener(HyMediaPlayer.OnStatisticsListener onStatisticsListener) {
        FlvLog.info(TAG, "setOnStatisticsListener(%s)", onStatisticsListener == null ? "null" : "not null");
        mOnStatisticsListener = onStatisticsListener;
    }

    public abstract int getVideoHeight();

    public abstract int getVideoWidth();

    public abstract void setDisplay(SurfaceHolder surfaceHolder);

    public abstract void start(@NotNull String url);

    public abstract void setScaleType(int scaleType);

    public abstract void stop();

    public abstract boolean isPlaying();

    public abstract void release();
}
