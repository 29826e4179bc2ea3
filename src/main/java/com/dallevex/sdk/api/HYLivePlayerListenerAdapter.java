/*
 * Gives an empty body to each IHYLivePlayerListener callback, so a caller can extend it and
 * override only the player events it needs. Events cover play state and errors, decoded audio and
 * video data, volume, frame loss, stream statistics, VP list results and delay reports. Any
 * callback left as is drops its event silently.
 */
package com.dallevex.sdk.api;

import com.dallevex.sdk.live.MediaEvent;
import com.dallevex.sdk.live.YCMessage;

import java.util.List;
import java.util.Map;

/**
 * 默认的adapter，没有消息的时候就不用去响应
 * 用户可以选择性实现回调
 */

public class HYLivePlayerListenerAdapter implements IHYLivePlayerListener {

    /**
     * Play events and status codes are discarded unless overridden, so a subclass that needs to
     * follow player state must override both.
     */
    @Override
    public void onPlayEvent(HYLivePlayer player, HYConstant.LivePlayerPlayEventType eventType) {

    }

    @Override
    public void onPlayStatus(HYLivePlayer player, int status) {

    }

    /**
     * Errors are discarded too, so a subclass that overrides nothing never sees playback failures.
     */
    @Override
    public void onError(HYLivePlayer player, HYConstant.LivePlayerError error) {

    }

    @Override
    public void onStatistic(String metricName, String[] vDimensions, String[] vFiled) {

    }

    /**
     * The decoded audio and video callbacks hand over raw data; these empty bodies ignore it.
     */
    @Override
    public void onDecodedVideoData(HYConstant.HYDecodedVideoData data) {

    }

    @Override
    public void onDecodedAudioData(int sampleRate, int channels, int bitsPerSample, byte[] data) {

    }

    @Override
    public void onAudioRenderVolume(long uid, int volume) {

    }

    @Override
    public void onVideoFrameLossNotify(int duration, int frameRate, int playCnt, int netLossCnt, int discardCnt, int rawFrameEmptyCnt) {

    }

    @Override
    public void onFlvOverHttpStatus(int publishId, int flvId, int status, int httpCode, byte[] addr, int rtt) {

    }

    @Override
    public void onVideoCodeType(int type) {

    }

    @Override
    public void onNoVideoInfo(int reason) {

    }

    @Override
    public void onVideoMetaInfoNotify(int bitRate, int frameRate) {

    }

    @Override
    public void onVideoDecodeSlowNotify(int bitRate, int frameRate, int decodeRate, int width, int height) {

    }

    @Override
    public void onVideoViewerStat(long uid, Map<Integer, Integer> statMap, Map<Long, YCMessage.StreamStatInfo> streamMap,
                                  String streamName, String streamHost, int bitRate, int timeInterval, String streamUrl) {

    }

    @Override
    public void onVideoSendAbnormality(int type, long uid, long sid, int lineId, int tranVersion, Map<Byte, Integer> mapSenseAbnormality, Map<Byte, String> mapAdditional) {

    }

    @Override
    public void onVideoP2PStatInfo(int appId, int lineId, int codecType, long anchorId, int retCode, int codeRate, int hardDecode, Map<String, Integer> tsdbSumMap, Map<String, Integer> tsdbCntMap, Map<Integer, Long> statMap, Map<String, String> tsdbMsgMap) {

    }

    @Override
    public void onVideoStageTime(int videoStage, long timestamp) {

    }

    /**
     * Receives the status and stream name pair; HYLinkMic acts on SetVpListResult through its own
     * message handler, which this empty body does not change.
     */
    @Override
    public void onSetVpListResult(int status, String streamName) {

    }

    @Override
    public void onHYStreamDelayReport(List<MediaEvent.HYStreamDelayStatics> notifys) {

    }

    @Override
    public void onMixAudioVolume(Map<Long, Integer> mpUidsVolume) {

    }
}
