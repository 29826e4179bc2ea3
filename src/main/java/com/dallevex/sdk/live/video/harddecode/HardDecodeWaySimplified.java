package com.dallevex.sdk.live.video.harddecode;

/**
 * Simplified hardware decoding path (device stand-in, see HardDecodeWay).
 */
public class HardDecodeWaySimplified extends HardDecodeWay {
}
