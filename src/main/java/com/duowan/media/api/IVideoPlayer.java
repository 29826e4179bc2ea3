/*
 * Full video player contract: it binds a VideoUri and a host ViewGroup, and manages a
 * PlayerContainer that can be stopped and removed, or detached into a backup and reused later. It
 * can also re-read its settings from the current media strategy.
 */
package com.duowan.media.api;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.duowan.media.media.videoView.PlayerContainer;

public interface IVideoPlayer extends IPlayerController {

    void setVideoUri(VideoUri videoUri);

    VideoUri getVideoUri();

    /**
     * Callers must handle null, as the annotation states.
     */
    @Nullable
    PlayerContainer getPlayerContainer();

    void setPlayerContainer(ViewGroup container);

    void removePlayerContainer(ViewGroup container);

    /**
     * 停止后回收PlayerContainer
     */
    void stopAndRemovePlayerContainer();

    /**
     * 不停止直接回收PlayerContainer
     */
    void removeAndBackupPlayerContainer();

    /**
     * 复用回收后的PlayerContainer
     */
    void reuseBackupPlayerContainer();

    void switchDecoderByUser(boolean swOn);

    void updateFromMediaStrategy();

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
