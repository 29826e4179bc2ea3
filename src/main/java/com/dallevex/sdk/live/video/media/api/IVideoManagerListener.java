package com.dallevex.sdk.live.video.media.api;

import com.dallevex.sdk.live.video.media.media.proxy.RenderChannel;

/**
 * What a VideoPlayer asks of the video manager: stream channels, subscription and render events.
 */
public interface IVideoManagerListener {
    RenderChannel connect(VideoUri uri);

    void disconnect(VideoUri uri);

    void subscribeVideoIfNeed(RenderChannel channel);

    void unsubscribeVideoIfNeed(RenderChannel channel);

    void switchDecodeWay(boolean enableHardDecode, VideoUri videoUri);

    void onFirstFrameRenderEnd(long firstFrameRenderEndTime);

    void onRenderFrameSei(byte[] sei, int videoWidth, int videoHeight, int xoff, int yoff);
}
