/*
 * Turns player settings into key/value config requests sent through YCMedia, while keeping the
 * decoder type and media strategy locally. Every setter goes through setConfigs, which logs the
 * entries and sends one YCSetConfigs request under the static appId. setMediaStrategy reapplies
 * the init defaults before taking the strategy's decoder type.
 */
package com.dallevex.sdk.live.video.media.media;

import com.dallevex.sdk.live.YCMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.media.OMXConfig;
import com.dallevex.sdk.live.video.media.api.IMediaConfig;
import com.dallevex.sdk.live.video.media.api.MediaStrategy;

import java.util.HashMap;
import java.util.Map;

public class MediaConfig implements IMediaConfig {

    static private String TAG = "[KWMediaModule]config";

    /**
     * Never reassigned here, so every request goes out under app id 0.
     */
    private static int appId = 0;

    private int mDecoderType;

    private MediaStrategy.IMediaStrategy mMediaStrategy ;

    public void init() {

        // Key 123 tracks the OMX switch; setEnableHardDecode sends the same key whenever the
        // switch changes.
        setConfig(123, OMXConfig.isSwitchOn() ? 1 : 0);
        setAutoSubscribeVideoStream(true);

        //使用软解
        setDecoderType(0);

        Map<Integer, Integer> configs = new HashMap<>();
        configs.put(305, 1);
        configs.put(201, 5);
        configs.put(337, 1);

        setConfigs(appId, configs);
    }

    /**
     * 设置媒体策略
     */
    @Override
    public void setMediaStrategy(MediaStrategy.IMediaStrategy mediaStrategy) {
        mMediaStrategy = mediaStrategy ;
        // init resets the decoder type to 0, so the strategy's type has to be applied after it or
        // it would be overwritten.
        init();
        setDecoderType(mediaStrategy.decoderType());
    }

    @Override
    public MediaStrategy.IMediaStrategy getMediaStrategy() {
        return mMediaStrategy ;
    }

    @Override
    public int getDecoderType() {
        return mDecoderType;
    }

    @Override
    public void setDecoderType(int type) {
        YCLog.info(TAG, "setDecoderType(%d)", type);
        mDecoderType = type;
    }

    @Override
    public boolean isEnableHardDecode() {
        // Reads the OMXConfig switch rather than a local field.
        return OMXConfig.isSwitchOn();
    }

    @Override
    public void setEnableHardDecode(boolean enableHardDecode) {
        YCLog.info(TAG, "setEnableHardDecode %b", enableHardDecode);
        OMXConfig.switchOMX(enableHardDecode, false);
        setConfig(123, enableHardDecode ? 1 : 0);
    }

    /**
     * 设置是否自动订阅流
     */
    @Override
    public void setAutoSubscribeVideoStream(boolean autoSubscribeVideoStream) {
        setConfig(111, autoSubscribeVideoStream ? 1 : 0);
    }

    @Override
    public void setConfigs(int appId, Map<Integer, Integer> configs) {
        // The copy is what goes into the request, so later changes the caller makes to its own map
        // do not alter it.
        Map<Integer, Integer> _configs = new HashMap<>();
        _configs.putAll(configs);

        YCLog.info(TAG, "setConfig");
        for (Map.Entry<Integer, Integer> entry : configs.entrySet()) {
            YCLog.info(TAG, "key:%d,value:%d", entry.getKey(), entry.getValue());
        }
        YCMedia.getInstance().requestMethod(new YCMediaRequest.YCSetConfigs(appId, _configs));
    }

    @Override
    public void setConfig(int key, int val) {
        Map<Integer, Integer> configs = new HashMap<>();
        configs.put(key, val);
        setConfigs(appId, configs);
    }

    @Override
    public int getConfig(int configKey) {
        // Returns 0 for any key; values sent through setConfig are not read back here.
        return 0;
    }

    @Override
    public void setUseOurOMX( final boolean on ){
        OMXConfig.switchOMX(on,true);
    }

}
