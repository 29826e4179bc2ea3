package com.dallevex.sdk.live.video;

/**
 * A stream view that takes its hardware decoder from VideoDecoderCenter when linked.
 */
public interface YCLightweightVideoView {
    void HoldDecoderStaff();
}
