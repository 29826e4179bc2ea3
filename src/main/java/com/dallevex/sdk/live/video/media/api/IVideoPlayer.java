/*
 * A player bound to a VideoUri. It adds to the render controls a play-state listener, attaching
 * and detaching a container ViewGroup, queries for video size and play state, hardware-decode and
 * render-type switches, and release.
 */
package com.dallevex.sdk.live.video.media.api;

import android.graphics.Bitmap;
import android.view.ViewGroup;

public interface IVideoPlayer extends IRenderController {

    void setVideoUri(VideoUri videoUri);

    VideoUri getVideoUri();

    void updateFromMediaStrategy();

    void setOnPlayStateChangedListener(IPlayListener playListener);

    void setPlayerContainer(ViewGroup container);

    void removePlayerContainer(ViewGroup container);

    /** 停止后回收PlayerContainer */
    void stopAndRemovePlayerContainer();

    /** 不停止直接回收PlayerContainer */
    void removeAndBackupPlayerContainer();

    /** 复用回收后的PlayerContainer */
    void reuseBackupPlayerContainer();

    int getVideoWidth();

    int getVideoHeight();

    void enableHardwareDecode(boolean on);

    void switchDecoderByUser(boolean swOn);

    /**
     * The manual flag separates a switch made by the user from one made automatically.
     */
    void switchHardwareDecode(boolean swOn, boolean manual);

    void switchRenderType(int renderType);

    boolean isPlaying();

    void release();

    MediaState.PlayState getMediaPlayState();

    /**
     * These are the same four names, in the same order, as the ScaleType in the media util Image
     * class.
     */
    enum ScaleType {
        Fit,
        Overspread,
        Original,
        ClipOverspread,
    }

    interface CaptureFrameCallback {
        void onCaptureFrame(Bitmap bm);
    }
}
