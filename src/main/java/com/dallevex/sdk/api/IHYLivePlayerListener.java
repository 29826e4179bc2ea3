/*
 * Declares the callbacks of a live-stream player listener, grouped into video, audio, shared
 * decoded video, general player status, HTTP status and stream-delay reporting. Every method is
 * abstract, so an implementer supplies all of them. The three that take an HYLivePlayer identify
 * the player the event came from; the rest carry only the event's values.
 */
package com.dallevex.sdk.api;

import com.dallevex.sdk.live.MediaEvent;
import com.dallevex.sdk.live.YCMessage;

import java.util.List;
import java.util.Map;

public interface IHYLivePlayerListener {
    /*------------------------------------视频------------------------------------*/

    /**
     * 视频元信息回调
     *
     * @param width  视频宽
     * @param height 视频高
     */
    void onVideoMetaInfoNotify(int width, int height);


    /**
     * 获得视频统计信息
     */
    void onVideoViewerStat(long uid, Map<Integer, Integer> intMapData,
                           Map<Long, YCMessage.StreamStatInfo> mapData, String playerData,
                           String audioInfo, int frameFetchDelay, int timeInterval, String videoInfo);

    /**
     * 赋值路由成功/赋值失败
     */
    void onSetVpListResult(int type,  String data);

    /**
     * 统计事件
     */
    void onStatistic(String ymid, String[] keys, String[] s);

    /**
     * 硬解通知
     */
    void onVideoCodeType(int type);

    /**
     * 卡顿通知
     */
    void onVideoDecodeSlowNotify(int streamType, int p2pType, int reportTime, int slowReason, int slowTime);

    /**
     * Passes the lost and total frame counts along with the p2p and codec types, startTime and
     * timeInterval.
     */
    void onVideoFrameLossNotify(int p2pType, int videoCodecType, final int lossFrames, int totalFames, int startTime, int timeInterval);

    /**
     * 流异常通知
     */
    void onVideoSendAbnormality(final int streamType, final long uid, final long fetchIndex,
                                final int state, final int isOde, final Map<Byte, Integer> longMapData,
                                final Map<Byte, String> byteMapData);

    //    流打点
    void onVideoStageTime(int streamId, long actionTime);

    /**
     * Carries P2P transfer figures: peer count, stream format, download and upload speeds, the p2p
     * and CDN bit rates, and four maps of further values keyed by name or number.
     */
    void onVideoP2PStatInfo(int p2pType, int peerCount, final int streamFormat, final long downloadSpeed, final int p2pBitRate,
                            int uploadSpeed, final int cdnBitRate, final Map<String, Integer> mapData,
                            final Map<String, Integer> longWindowData, final Map<Integer, Long> pairIntData, final Map<String, String> pairStrData);

    /*-------------------------------------音频-------------------------------------*/
    void onAudioRenderVolume(long uid, int volume);

    /**
     * Volumes for several uids in one map, where onAudioRenderVolume reports one uid per call.
     */
    void onMixAudioVolume(Map<Long, Integer> mapData);

    /**
     * Decoded audio arrives as raw bytes together with the sample rate, channel count and bits per
     * sample needed to read them.
     */
    void onDecodedAudioData(int sampleRate, int channel, int bitPerSample, byte[] data);

    /*-------------------------------------共享-------------------------------------*/
    void onDecodedVideoData(HYConstant.HYDecodedVideoData data);

    /*-------------------------------------通用-------------------------------------*/
    /**
     * 播放器状态
     *
     * @param player 播放器
     * @param state  播放器状态
     * @see HYLivePlayer
     */
    void onPlayStatus(HYLivePlayer player, int state);

    /**
     * 播放事件
     *
     * @param player    视频播放器
     * @param eventCode 事件码 {@link HYConstant.LivePlayerPlayEventType}
     */
    void onPlayEvent(HYLivePlayer player, HYConstant.LivePlayerPlayEventType eventCode);

    /**
     * 播放错误
     *
     * @param player  视频播放器
     * @param errCode 错误码 {@link HYConstant.LivePlayerError}
     */
    void onError(HYLivePlayer player, HYConstant.LivePlayerError errCode);

    /**
     * http错误回调
     */
    void onFlvOverHttpStatus(final int streamFormat, final int code,
                             final int jceError, final int serviceError, final byte[] url,
                             final int length );

    //通知没有视频信息
    void onNoVideoInfo(final int code);
    /*---------------------------------hy show cdn 回调-----------------------------------*/
    /**
     * 流的延时情况回调
     *
     * @param list 流延时统计
     */
    void onHYStreamDelayReport(List<MediaEvent.HYStreamDelayStatics> list);
}
