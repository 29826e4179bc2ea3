/*
 * Player stream settings: per-device bitrate limits, FLAC and H265 switches, decoder recreation at
 * stream start, a domain replacement map, a buffer value and a SEI parsing switch. Apart from
 * toString, the class has only plain getters and setters. The static values are the defaults that
 * each new instance starts from.
 */
package com.duowan.kiwi.live.model;

import java.util.Map;

public class LiveStreamConfig {
    /**
     * These defaults are not final, and an instance copies them when it is created, so changing
     * one affects only instances made afterwards.
     */
    public static boolean RECREATE_DECODER_DEFAULT = false;
    public static boolean ENABLE_FLAC_DEFAULT = false;
    public static int MAX_SUPPORT_BITRATE = 10000;
    public static int MAX_SUPPORT_SOFT_BITRATE = 2499;
    public static boolean ENABLE_H265_DEFAULT = false;
    /**
     * Starting value for mStreamBuffer in every new instance.
     */
    public static int MIN_BUFFER_DEFAULT = 4 * 1000;

    private int mSoftSupportMaxBitrate;

    /**
     * 手机能够支持的最大的编码码率
     */
    private int mSupportMaxBitrate = MAX_SUPPORT_BITRATE;
    /**
     * 可兼容的码率上限
     */
    private int mCompatibleBitrate = MAX_SUPPORT_BITRATE;
    /**
     * 是否可以播放FLAC音频
     */
    private boolean mIsFlacEnable = ENABLE_FLAC_DEFAULT;

    /**
     * 开播时是否需要重新创建音视频解码器
     */
    private boolean mRecreateDecoder = RECREATE_DECODER_DEFAULT;

    /**
     * 播放器是否支持H265
     */
    private boolean mIsEnableH265 = ENABLE_H265_DEFAULT;

    /**
     * 观看的所有域名替换,　防止部分域名不能访问
     */

    private Map<String, String> mDomainMatcher;


    /**
     * Starts at MIN_BUFFER_DEFAULT and changes only through setStreamBuffer.
     */
    private int mStreamBuffer = MIN_BUFFER_DEFAULT;

    /**
     * Off by default, and unlike the other switches it has no static default to change.
     */
    private boolean mParseSei = false;

    public int getSupportMaxBitrate() {
        return mSupportMaxBitrate;
    }

    public void setSupportMaxBitrate(int supportMaxBitrate) {
        mSupportMaxBitrate = supportMaxBitrate;
    }

    public int getCompatibleBitrate() {
        return mCompatibleBitrate;
    }

    public void setCompatibleBitrate(int compatibleBitrate) {
        mCompatibleBitrate = compatibleBitrate;
    }

    public boolean isFlacEnable() {
        return mIsFlacEnable;
    }

    public void setIsFlacEnable(boolean enable) {
        mIsFlacEnable = enable;
    }

    public boolean getRecreateDecoder() {
        return mRecreateDecoder;
    }

    public void setRecreateDecoder(boolean recreateDecoder) {
        mRecreateDecoder = recreateDecoder;
    }

    public boolean isEnableH265() {
        return mIsEnableH265;
    }

    public void setIsEnableH265(boolean mIsEnableH265) {
        this.mIsEnableH265 = mIsEnableH265;
    }

    public Map<String, String> getDomainMatcher() {
        // Null until setDomainMatcher is called. It returns the stored map itself, so changes made
        // by a caller show up here.
        return mDomainMatcher;
    }

    public int getStreamBuffer() {
        return mStreamBuffer;
    }

    public void setStreamBuffer(int mStreamBuffer) {
        this.mStreamBuffer = mStreamBuffer;
    }

    public void setDomainMatcher(Map<String, String> mDomainMatcher) {
        // Stores the caller's map without copying it.
        this.mDomainMatcher = mDomainMatcher;
    }

    public boolean isParseSei() {
        return mParseSei;
    }

    public void setParseSei(boolean mParseSei) {
        this.mParseSei = mParseSei;
    }

    @Override
    public String toString() {
        // Builds a one-line summary of the settings for printing.
        return "LiveStreamConfig{" +
                "mSupportMaxBitrate=" + mSupportMaxBitrate +
                ", mCompatibleBitrate=" + mCompatibleBitrate +
                ", mIsFlacEnable=" + mIsFlacEnable +
                ", mRecreateDecoder=" + mRecreateDecoder +
                ", mIsEnableH265=" + mIsEnableH265 +
                ", mDomainMatcher=" + mDomainMatcher +
                ", mParseSei=" + mParseSei +
                ", mStreamBuffer=" + mStreamBuffer +
                '}';
    }
}
