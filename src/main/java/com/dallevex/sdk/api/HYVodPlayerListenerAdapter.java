/*
 * Implements every HYVodPlayerListener callback with an empty body, so a subclass need override
 * only the events it uses. HYVODPlayer starts with an anonymous empty instance as its listener, so
 * its callbacks have a target before setPlayerListener is called.
 */
package com.dallevex.sdk.api;

import java.util.HashMap;

/**
 * 视频播放器 Listener
 */
public class HYVodPlayerListenerAdapter implements HYVodPlayerListener {

    @Override
    public void onStateChanged(HYVODPlayer player, HYConstant.VodPlayState playState) { }

    @Override
    public void onPlaybackTimeChanged(HYVODPlayer player, long value) { }

    @Override
    public void onPlaybackTotalTime(HYVODPlayer player, long value) { }

    @Override
    public void onBufferingChanged(HYVODPlayer player, int value) { }

    @Override
    public void onCacheTimeChanged(HYVODPlayer player, long value) { }

    @Override
    public void onVideoSizeChanged(HYVODPlayer player, int width, int height) { }

    @Override
    public void onError(HYVODPlayer player, HYConstant.VodErrorCode errCode) { }

    @Override
    public void onStatistic(HYConstant.VodStatisticsKey statisticsKey, HashMap<String, Long> mapValues) { }
}
