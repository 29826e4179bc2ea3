package com.duowan.kiwi.player.event;

/**
 * Frames of the live video over the last report: received, lost, and I-frames among them.
 */
public class VideoFrameLossEvent {
    public final int totalCount;
    public final int lossCount;
    public final int iframeCount;

    public VideoFrameLossEvent(int totalCount, int lossCount, int iframeCount) {
        this.totalCount = totalCount;
        this.lossCount = lossCount;
        this.iframeCount = iframeCount;
    }
}
