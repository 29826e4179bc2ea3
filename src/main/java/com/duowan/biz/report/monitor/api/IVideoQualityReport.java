package com.duowan.biz.report.monitor.api;

import java.util.Map;

/**
 * The key of the live video quality collector, which reports from the player's events by itself.
 * The HYSDK player (MultiVideoPlayer) also hands its events over through the calls below; the
 * collector already has them from the engine's messages, so by default they are not counted twice.
 */
public interface IVideoQualityReport {

    default void onFlvOverHttpStatus(long speakerId, int flvId, int status, int httpCode, byte[] addr, int rtt) {
    }

    default void onVideoSendAbnormality(int streamId, long uid, long timestamp, int channel, int videoType,
                                        Map<Byte, Integer> abnormity) {
    }

    default void onVideoStageTime(int stage, long time) {
    }

    default void onVideoFrameLoss(long speakerId, int totalTime, int maxLossSeconds, int totalCount, int lossCount,
                                  int iframeCount) {
    }

    default void onVideoP2PStatInfo(int lineId, int codeRate, int codecType, long anchorId, int retCode, int hardDecode,
                                    Map<String, Integer> sumIntMap, Map<String, Integer> countIntMap,
                                    Map<Integer, Long> sumLongMap, Map<String, String> stringMap) {
    }

    default void onVideoViewerStat(long subChannelId, Map<Integer, Integer> discreteUint32, String streamName,
                                   String streamHost, int connectTime, int firstPkgTime, String streamUrl) {
    }

    default void onRenderStart() {
    }
}
