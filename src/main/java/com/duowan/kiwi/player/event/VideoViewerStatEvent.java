package com.duowan.kiwi.player.event;

import java.util.Map;

/**
 * The viewer statistics of the live video's last report, by statistic key.
 */
public class VideoViewerStatEvent {
    public final Map<Integer, Integer> discreteUint32;

    public VideoViewerStatEvent(Map<Integer, Integer> discreteUint32) {
        this.discreteUint32 = discreteUint32;
    }
}
