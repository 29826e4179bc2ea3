/*
 * One selectable bitrate of a line: a normal bitrate, an HEVC bitrate, a name shown in the UI, a
 * codec type, a compatibility flag and an H265 flag. hasBitrate lets a lookup by either bitrate
 * find the same entry, which ABSLine.isH265Bitrate relies on.
 */
package com.duowan.kiwi.live.model;

public class MultiBitrateInfo {


    /**
     * 码率
     */
    private int mBitrate;

    /**
     * HEVC码率
     */
    private int mHEVCBitRate;

    /**
     * 码率名称，直接给UI使用
     */
    private String mDisplayName;

    /**
     * 0,播放器解码
     * 1, 硬解码
     * 2,手机端解码
     */
    private int mCodecType;

    /**
     * 兼容标记位
     */
    private int mCompatibleFlag;

    /**
     * 是否是H265线路
     */
    private boolean mIsH265;
    /**
     * The H265 flag is not set here; it stays false until setIsH265 is called.
     */
    public MultiBitrateInfo(int bitrate, int hevcBitRate, String displayName, int codecType, int compatibleFlag) {
        mDisplayName = displayName;
        mBitrate = bitrate;
        mCodecType = codecType;
        mCompatibleFlag = compatibleFlag;
        mHEVCBitRate = hevcBitRate;
    }

    public boolean hasBitrate(int bitrate) {
        // Matches on either value. For example, an entry built with 2000 and 1500 answers true for
        // both 2000 and 1500.
        return mBitrate == bitrate || mHEVCBitRate == bitrate;
    }

    public int getBitrate() {
        return mBitrate;
    }

    public void setBitrate(int mBitrate) {
        this.mBitrate = mBitrate;
    }

    public int getHEVCBitRate() {
        return mHEVCBitRate;
    }

    public void setHEVCBitRate(int HEVCBitRate) {
        this.mHEVCBitRate = HEVCBitRate;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }

    /**
     * Per the field's comment the value is 0, 1 or 2, but nothing here checks that range.
     */
    public int getCodecType() {
        return mCodecType;
    }

    public void setCodecType(int codecType) {
        mCodecType = codecType;
    }

    public int getCompatibleFlag() {
        return mCompatibleFlag;
    }

    public void setCompatibleFlag(int compatibleFlag) {
        mCompatibleFlag = compatibleFlag;
    }

    public boolean isH265() {
        return mIsH265;
    }

    public void setIsH265(boolean mIsH265) {
        this.mIsH265 = mIsH265;
    }

    @Override
    public String toString() {
        return "MultiBitrateInfo{" +
                "mBitrate=" + mBitrate +
                ", mHEVCBitRate=" + mHEVCBitRate +
                ", mDisplayName='" + mDisplayName + '\'' +
                ", mCodecType=" + mCodecType +
                ", mCompatibleFlag=" + mCompatibleFlag +
                ", mIsH265=" + mIsH265 +
                '}';
    }
}
