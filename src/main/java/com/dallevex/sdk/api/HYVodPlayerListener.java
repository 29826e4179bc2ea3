package com.dallevex.sdk.api;

import java.util.HashMap;

/**
 * HYVODPlayer calls these from its message thread, except errors raised by the media player's own
 * error listener. Playing is reported only after the first frame is rendered. onStatistic does not
 * identify the player.
 */
public interface HYVodPlayerListener {

    /**
     * 视频流状态callback
     *
     * @param player 视频播放器
     * @param playState 视频流状态
     */
    public void onStateChanged(HYVODPlayer player, HYConstant.VodPlayState playState);

    /**
     * 视频已播放时长callback
     *
     * @param player 视频播放器
     * @param value 视频已播放时长,单位ms
     */
    public void onPlaybackTimeChanged(HYVODPlayer player, long value);

    /**
     * 视频总时长callback
     *
     * @param player 视频播放器
     * @param value 视频总时长,单位ms
     */
    public void onPlaybackTotalTime(HYVODPlayer player, long value);

    /**
     * 视频流缓冲进度callback
     *
     * @param player 视频播放器
     * @param value 视频流缓冲进度
     */
    public void onBufferingChanged(HYVODPlayer player, int  value);

    /**
     * 视频流缓冲时长callback
     *
     * @param player 视频播放器
     * @param value 视频流缓冲时长,单位ms
     */
    public void onCacheTimeChanged(HYVODPlayer player, long value);

    /**
     * 视频流分辨率信息callback
     *
     * @param player 视频播放器
     * @param width 视频宽度信息
     * @param height 视频高度信息
     */
    public void onVideoSizeChanged(HYVODPlayer player, int width, int height);

    /**
     * 播放事件与错误码callback
     *
     * @param player 视频播放器
     * @param errCode 错误码 {@link HYConstant.VodErrorCode}
     */
    public void onError(HYVODPlayer player, HYConstant.VodErrorCode errCode);

    /**
     * vod 统计信息，有统计信息出现时回调
     *
     * @param statisticsKey 统计码
     * @param mapValues  统计信息 <key, value>
     *              <br> keys:[ value, uid, mBitRate, timeInterval ]
     */
    public void onStatistic(HYConstant.VodStatisticsKey statisticsKey, HashMap<String, Long> mapValues);

}
