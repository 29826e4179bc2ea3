package com.dallevex.sdk.live.video.harddecode;

/**
 * GPU-rendering hardware decoding path (device stand-in, see HardDecodeWay).
 */
public class HardDecodeWayGpu extends HardDecodeWay {
}
