package com.duowan.kiwi.player;

import java.util.Map;

/**
 * Central access point for the playback, publishing and mic-player modules, the UI helper, and
 * settings that apply to all players.
 */
public interface ILivePlayerComponent {

    /**
     * 音色克隆专用方法 开始录制
     *
     */
    void startPlaybackAudioRecord(ILivePlayerAudioDataListener listener);

    /**
     * 音色克隆专用方法 结束录制
     */
    void stopPlaybackAudioRecord();

    void setSmartCardName(String smartCardName);

    /**
     * UI side of the player. It adds and removes the player fragment and holds the CDN panel tags.
     */
    ILivePlayerUI getLivePlayerUI();

    /**
     * 更新个人信息\玩家阵营等
     */
    void updateUserInfo();

    /**
     * 释放播放器 杀死进程前调用
     */
    void releaseLivePlayer();
    /**
     * 获取视频播放服务
     * @return
     */
    ILivePlayerModule getLivePlayerModule();

    /**
     * 获取视频推流（连麦）服务
     * @return
     */
    ILivePublisherModule getLivePublisherModule();

	/**
	 * 获取连麦播放
	 * @return
	 */
	IMicPlayerModule getMicPlayerModule();

    /**
     * 是否支持硬解
     * @return
     */
    boolean isSupportHardwareDecode();

    /**
     * 设置播放器硬解码
     * @param useHardDecoder
     */
    void setHardDecoderStaff(boolean useHardDecoder);

    /**
     *  设置透传信息接口
     * @param config
     */
    void setGlobalConfig(Map<Integer, Integer> config);

	/**
	 * 获取AppKey
	 * @return
	 */
    int getAppKey();
}
