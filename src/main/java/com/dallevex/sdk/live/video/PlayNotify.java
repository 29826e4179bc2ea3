/*
 * Reports to one listener when a stream starts being drawn and when it ends. DrawNotify runs for
 * each drawn frame and calls onStartPlay only on the first frame after Init, setVideoIds or
 * EndPlay clears the playing flag. EndPlay calls onEndPlay every time it is called. The listener
 * and ids are read under the lock, but the callback runs after the lock is released, so a listener
 * can call back into this object without blocking on it.
 */
package com.dallevex.sdk.live.video;

/**
 * Tells a stream view's listener when its stream starts to be drawn (first DrawNotify after Init
 * or setVideoIds) and when it ends.
 */
public class PlayNotify {
    public interface PlayListner {
        void onStartPlay(long userGroupId, long streamId);

        void onEndPlay(long userGroupId, long streamId, boolean isRemoved);
    }

    private PlayListner mListener;
    private long mUserGroupId;
    private long mStreamId;
    /**
     * Set by the first DrawNotify; while it is true, later frames notify nothing.
     */
    private boolean mPlaying;
    private boolean mPaused;

    public synchronized void setPlayListner(PlayListner listener) {
        mListener = listener;
    }

    public synchronized void setVideoIds(long userGroupId, long streamId) {
        mUserGroupId = userGroupId;
        mStreamId = streamId;
        // Clearing the flag means the next frame reports a start for the new ids, even if the old
        // stream was still drawing; no end is reported for the old ids.
        mPlaying = false;
    }

    public synchronized void Init() {
        mPlaying = false;
        mPaused = false;
    }

    public synchronized void pause() {
        mPaused = true;
    }

    /** Called for each drawn frame. */
    public void DrawNotify() {
        PlayListner listener;
        long userGroupId;
        long streamId;
        synchronized (this) {
            mPaused = false;
            if (mPlaying) {
                return;
            }
            mPlaying = true;
            listener = mListener;
            userGroupId = mUserGroupId;
            streamId = mStreamId;
        }
        if (listener != null) {
            listener.onStartPlay(userGroupId, streamId);
        }
    }

    public void EndPlay(boolean isRemoved) {
        PlayListner listener;
        long userGroupId;
        long streamId;
        synchronized (this) {
            mPlaying = false;
            listener = mListener;
            userGroupId = mUserGroupId;
            streamId = mStreamId;
        }
        if (listener != null) {
            listener.onEndPlay(userGroupId, streamId, isRemoved);
        }
    }

    public synchronized void Release() {
        // With the listener cleared, later DrawNotify or EndPlay calls still update the flag but
        // notify no one.
        mListener = null;
        mPlaying = false;
    }
}
