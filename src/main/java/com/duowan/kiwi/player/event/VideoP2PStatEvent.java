package com.duowan.kiwi.player.event;

import java.util.Map;

/**
 * The p2p statistics sums of the live video's last report.
 */
public class VideoP2PStatEvent {
    public final Map<Integer, Long> sumLongMap;

    public VideoP2PStatEvent(Map<Integer, Long> sumLongMap) {
        this.sumLongMap = sumLongMap;
    }
}
