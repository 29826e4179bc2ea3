package com.dallevex.sdk.live.video.harddecode;

/**
 * Holds the listener told about hardware decoding (device stand-in: nothing decodes, so it is
 * never called).
 */
public class HardDecRender {
    private static volatile VideoDecoderCenter.IHardDecRender sAgent;

    public static void setAgent(VideoDecoderCenter.IHardDecRender agent) {
        sAgent = agent;
    }
}
