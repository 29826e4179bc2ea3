/*
 * Receives per-frame SEI bytes with the video and view sizes, and the first frame's render time.
 */
package com.dallevex.sdk.live.video.media.media.videoView;

public interface IRenderListener {
    void onRenderFrameSei(byte[] sei, int videoWidth, int videoHeight, int width, int height);

    void onFirstFrameRenderEnd(long timestamp);
}
