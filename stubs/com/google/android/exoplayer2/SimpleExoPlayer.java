// A stand-in for ExoPlayer's SimpleExoPlayer (a media renderer is not rebuilt): it takes a source, reports
// buffering, ready, playing and seek state to its listeners and keeps a play clock, but decodes and renders nothing.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements ExoPlayer {
    public interface VideoListener {
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        void onRenderedFirstFrame();
    }

    private final Handler mHandler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private final CopyOnWriteArraySet<EventListener> mListeners = new CopyOnWriteArraySet<EventListener>();
    private VideoRendererEventListener mVideoDebugListener;
    private VideoListener mVideoListener;
    private MediaSource mSource;
    private int mState = STATE_IDLE;
    private boolean mPlayWhenReady;
    private boolean mFirstFrameReported;
    private long mPositionMs;
    private long mClockStart;
    private float mVolume = 1;

    public void addListener(EventListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        mListeners.remove(listener);
    }

    public void setVideoDebugListener(VideoRendererEventListener listener) {
        mVideoDebugListener = listener;
    }

    public void setAudioDebugListener(AudioRendererEventListener listener) {
    }

    public void setVideoListener(VideoListener listener) {
        mVideoListener = listener;
    }

    /** Nothing is decoded, so no surface is drawn on. */
    public void setVideoSurfaceView(SurfaceView surfaceView) {
    }

    public void clearVideoSurfaceView(SurfaceView surfaceView) {
    }

    public void clearVideoSurfaceView2() {
    }

    public void setVolume(float volume) {
        mVolume = volume;
    }

    public void prepare(MediaSource source) {
        prepare(source, true, true);
    }

    public void prepare(MediaSource source, boolean resetPosition, boolean resetState) {
        mSource = source;
        if (resetPosition) {
            mPositionMs = 0;
        }
        mFirstFrameReported = false;
        setState(STATE_BUFFERING);
        // The stub turns READY on the next handler turn without loading any media, and never
        // reaches STATE_ENDED; ExoPlayer turns READY only once enough data is buffered.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mSource != null && mState == STATE_BUFFERING) {
                    setState(STATE_READY);
                }
            }
        });
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (mPlayWhenReady == playWhenReady) {
            return;
        }
        mPositionMs = getCurrentPosition();
        mClockStart = SystemClock.elapsedRealtime();
        mPlayWhenReady = playWhenReady;
        notifyState();
    }

    public boolean getPlayWhenReady() {
        return mPlayWhenReady;
    }

    public int getPlaybackState() {
        return mState;
    }

    public void seekTo(long positionMs) {
        mPositionMs = Math.max(0, positionMs);
        mClockStart = SystemClock.elapsedRealtime();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener l : mListeners) {
                    l.onSeekProcessed();
                }
            }
        });
    }

    public long getCurrentPosition() {
        boolean running = mPlayWhenReady && mState == STATE_READY;
        return mPositionMs + (running ? SystemClock.elapsedRealtime() - mClockStart : 0);
    }

    /**
     * Always C.TIME_UNSET here, since no media is loaded; ExoPlayer returns the known duration of
     * the current window.
     */
    public long getDuration() {
        return C.TIME_UNSET;
    }

    public int getCurrentWindowIndex() {
        return 0;
    }

    /**
     * Always false here, while ExoPlayer reports whether the current window's timeline allows
     * seeking.
     */
    public boolean isCurrentWindowSeekable() {
        return false;
    }

    public void stop() {
        mSource = null;
        setState(STATE_IDLE);
    }

    public void release() {
        mSource = null;
        mState = STATE_IDLE;
        mListeners.clear();
        mVideoDebugListener = null;
        mVideoListener = null;
        mHandler.removeCallbacksAndMessages(null);
    }

    /** No renderer runs here, so messages to renderers have no receiver. */
    public void sendMessages(ExoPlayerMessage... messages) {
    }

    public void blockingSendMessages(ExoPlayerMessage... messages) {
    }

    private void setState(int state) {
        mPositionMs = getCurrentPosition();
        mClockStart = SystemClock.elapsedRealtime();
        mState = state;
        notifyState();
    }

    private void notifyState() {
        final boolean playWhenReady = mPlayWhenReady;
        final int state = mState;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener l : mListeners) {
                    l.onPlayerStateChanged(playWhenReady, state);
                }
                // Unlike ExoPlayer, which reports the first frame once one is drawn to a surface,
                // this fires on the first READY with playWhenReady set, passing a null surface to
                // the debug listener.
                if (state == STATE_READY && playWhenReady && !mFirstFrameReported
                        && (mVideoDebugListener != null || mVideoListener != null)) {
                    mFirstFrameReported = true;
                    if (mVideoDebugListener != null) {
                        mVideoDebugListener.onRenderedFirstFrame(null);
                    }
                    if (mVideoListener != null) {
                        mVideoListener.onRenderedFirstFrame();
                    }
                }
            }
        });
    }
}
