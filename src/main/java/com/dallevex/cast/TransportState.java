/*
 * UPnP playback states a renderer can report; lookup turns a state string back into a constant.
 */
package com.dallevex.cast;

/**
 * Action GetTransportInfo 可以响应的媒体播放状态
 */

public enum TransportState {

    /**
     * 未设置放映媒体URI
     */
    NO_MEDIA_PRESENT,
    /**
     * 切换中
     */
    TRANSITIONING,
    /**
     * 播放
     */
    PLAYING,
    /**
     * 暂停
     */
    PAUSED_PLAYBACK,
    /**
     * 停止
     */
    STOPPED;

    /**
     * Matching ignores case through toUpperCase, so "playing" gives PLAYING. Null or an unknown
     * name such as "PLAY" gives null instead of an exception.
     */
    public static TransportState lookup(String input) {
        try {
            if (input == null) {
                return null;
            }
            return TransportState.valueOf(input.toUpperCase());
        } catch (Exception e) {
            return null;
        }
    }
}
