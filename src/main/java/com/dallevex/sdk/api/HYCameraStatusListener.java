/*
 * Extends the base camera status callbacks with preview lifecycle events, camera-open failure and
 * the start and stop of video recording.
 */
package com.dallevex.sdk.api;

import com.dallevex.sdk.live.video.YCCameraStatusListener;
import com.dallevex.sdk.live.video.YCVideoPreview;

/**
 * Camera and preview status of the publisher's capture.
 */
public interface HYCameraStatusListener extends YCCameraStatusListener {

    void onPreviewCreated(YCVideoPreview preview);

    void onPreviewStartSuccess();

    void onPreviewStartFailed();

    void onPreviewStopped();

    /**
     * reasonText describes the same failure as reason, in words.
     */
    void onOpenCameraFailed(FailReason reason, String reasonText);

    void onVideoRecordStarted();

    void onVideoRecordStopped();
}
