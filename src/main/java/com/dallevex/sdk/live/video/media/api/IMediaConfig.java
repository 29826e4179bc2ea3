/*
 * Settings of the media layer: the media strategy, decoder type, hard-decode switch,
 * auto-subscription of video streams, the OMX choice, and integer configs by key, set one at a
 * time or as a map for an app id.
 */
package com.dallevex.sdk.live.video.media.api;

import java.util.Map;

public interface IMediaConfig {
    MediaStrategy.IMediaStrategy getMediaStrategy();

    void setMediaStrategy(MediaStrategy.IMediaStrategy iMediaStrategy);

    int getDecoderType();

    void setDecoderType(int type);

    boolean isEnableHardDecode();

    void setEnableHardDecode(boolean enable);

    void setAutoSubscribeVideoStream(boolean enable);

    void setConfigs(int appId, Map<Integer, Integer> map);

    void setConfig(int key, int val);

    int getConfig(int iConfigKey);

    void setUseOurOMX(boolean on);
}
