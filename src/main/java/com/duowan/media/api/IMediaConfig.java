/*
 * Declares the media configuration contract: hardware decode and OMX switches, decoder type,
 * playback strategy, preferred bitrate, P2P, int-keyed pass-through configs and FLV stream
 * parameters.
 */
package com.duowan.media.api;

import java.util.List;
import java.util.Map;

public interface IMediaConfig {
    boolean isOMXSupport();

    /**
     * 不论是否支持都强制使用我们的OMX
     */
    void setUseOurOMX(boolean on);

    MediaStrategy.IMediaStrategy getMediaStrategy();

    void setMediaStrategy(MediaStrategy.IMediaStrategy iMediaStrategy);

    void setPreferBitrate(int iBitRate);

    /**
     * Changes hard or soft decoding while a stream plays; MediaConfig does it by leaving the
     * current video, setting the decode switch and rejoining the current line.
     */
    void switchDecodeWay(boolean enableHardDecode, VideoUri videoUri);

    boolean isEnableHardDecode();

    void setEnableHardDecode(boolean enable);

    void setEnableJoinFetch(boolean enable);

    void setAutoSubscribeVideoStream(boolean enable);

    boolean isEnableP2P();

    void setEnableP2P(boolean enable);

    void setDecoderType(int type);

    int getDecoderType();

    void setConfigs(int appId, Map<Integer, Integer> map);

    int getConfig(int iConfigKey);

    void setFlvParam(int appId, long uid, int subId, int codeId, String videoUrl, int bitRate, int decType,
                                    List<String> urlArrs, boolean enbNeedQuickAccess, Map<String, String> tags);
}
