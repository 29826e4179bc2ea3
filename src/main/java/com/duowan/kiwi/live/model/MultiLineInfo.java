/*
 * Describes one line of a stream: index, CDN type, master flag, stream name, FLV, HLS and P2P
 * addresses with their suffixes and anti-theft codes, IP lists, flags and the bitrate list. It is
 * a plain bean with getters and setters; LineData reads it through its own getters and sets the
 * bitrate list on it in initData. String fields start as "" and list fields as null. A new
 * instance therefore returns "" rather than null for its strings, but may return null for its
 * lists.
 */
package com.duowan.kiwi.live.model;

import java.util.List;

public class MultiLineInfo {

    /**
     * 线路索引
     */
    private int mLineIndex = 0;
    /**
     * cdn类型
     */
    private String mCdnType = "";

    /**
     * 是否为主线路
     */
    private int mIsMaster = 0;
    /**
     * 流名
     */
    private String mStreamName = "";

    /**
     * flv地址
     */
    private String mFlvUrl = "";

    /**
     * flv后缀
     */
    private String mFlvUrlSuffix = "";

    /**
     * flv防盗链
     */
    private String mFlvAntiCode = "";

    /**
     * Hls地址
     */
    private String mHlsUrl = "";

    /**
     * hls后缀
     */
    private String mHlsUrlSuffix = "";

    /**
     * Hls防盗链
     */
    private String mHlsAntiCode = "";

    /**
     * 是否支持多码率
     */
    private int mIsMultiStream = 0;
    /**
     * 是否优先使用
     */
    private int mMobilePriorityRate = 0;

    /**
     * FlvIP列表
     */
    private List<String> mFlvIPList = null;

    /**
     * 是否支持p2p
     */
    private int mIsP2PSupport = 0;
    /**
     * p2p地址
     */
    private String mP2pUrl = "";
    /**
     * p2p Url 后缀
     */
    private String mP2pUrlSuffix = "";
    /**
     * p2p antiCode
     */
    private String mP2pAntiCode = "";
    /**
     * P2P IP地址列表
     */
    private List<String> mP2PIPList = null;

    /**
     * Read through LineData.getFreeFlag, which also returns 0 when no line is set, so 0 here and a
     * missing line look the same to callers.
     */
    private long mFreeFlag = 0;

    /**
     * An int flag rather than a boolean; LineData.isSupportHEVC treats only the value 1 as
     * support.
     */
    private int mIsHEVCSupport = 0;

    /**
     * Separate from LineData's own default bitrate; LineData.initData does not set this one.
     */
    private int mDefaultBitrate = 0;

    /**
     * 线路所对应的bitratelist
     */

    private List<MultiBitrateInfo> mBitrateList;



    /**
     * Returns the stored list itself. When it was filled by LineData.initData, it is the same list
     * that LineData holds, so changes made through either one show in both.
     */
    public List<MultiBitrateInfo> getBitrateList() {
        return mBitrateList;
    }

    /**
     * Stores the reference without copying; passing null clears it.
     */
    public void setBitrateList(List<MultiBitrateInfo> bitrateList) {
        mBitrateList = bitrateList;
    }

    /**
     * LineData and ABSLine return this index, or 0 when no line is set.
     */
    public int getLineIndex() {
        return mLineIndex;
    }

    public void setLineIndex(int mLineIndex) {
        this.mLineIndex = mLineIndex;
    }

    public String getCdnType() {
        return mCdnType;
    }

    public void setCdnType(String mCdnType) {
        this.mCdnType = mCdnType;
    }

    /**
     * Kept as an int; nothing here limits it to 0 or 1.
     */
    public int getIsMaster() {
        return this.mIsMaster;
    }

    public void setIsMaster(int isMaster) {
        this.mIsMaster = isMaster;
    }

    public String getStreamName() {
        return mStreamName;
    }

    public void setStreamName(String mStreamName) {
        this.mStreamName = mStreamName;
    }

    public String getFlvUrl() {
        return mFlvUrl;
    }

    public void setFlvUrl(String mFlvUrl) {
        this.mFlvUrl = mFlvUrl;
    }

    /**
     * Read through LineData.getSuffix, which gives "" when no line is set.
     */
    public String getFlvUrlSuffix() {
        return mFlvUrlSuffix;
    }

    public void setFlvUrlSuffix(String mFlvUrlSuffix) {
        this.mFlvUrlSuffix = mFlvUrlSuffix;
    }

    /**
     * Read through LineData.getFlvAntiCode, which gives "" when no line is set.
     */
    public String getFlvAntiCode() {
        return mFlvAntiCode;
    }

    public void setFlvAntiCode(String mFlvAntiCode) {
        this.mFlvAntiCode = mFlvAntiCode;
    }

    /**
     * The HLS fields are not read by LineData, only through these accessors.
     */
    public String getHlsUrl() {
        return mHlsUrl;
    }

    public void setHlsUrl(String mHlsUrl) {
        this.mHlsUrl = mHlsUrl;
    }

    public String getHlsUrlSuffix() {
        return mHlsUrlSuffix;
    }

    public void setHlsUrlSuffix(String mHlsUrlSuffix) {
        this.mHlsUrlSuffix = mHlsUrlSuffix;
    }

    public String getHlsAntiCode() {
        return mHlsAntiCode;
    }

    public void setHlsAntiCode(String mHlsAntiCode) {
        this.mHlsAntiCode = mHlsAntiCode;
    }

    /**
     * An int flag like the others, and nothing here checks its value.
     */
    public int getIsMultiStream() {
        return this.mIsMultiStream;
    }

    public void setIsMultiStream(int isMultiStream) {
        this.mIsMultiStream = isMultiStream;
    }

    public int getMobilePriorityRate() {
        return this.mMobilePriorityRate;
    }

    public void setMobilePriorityRate(int mobilePriorityRate) {
        this.mMobilePriorityRate = mobilePriorityRate;
    }

    /**
     * Null unless set, and returned without copying.
     */
    public List<String> getFlvIPList() {
        return mFlvIPList;
    }

    public void setFlvIPList(List<String> FlvIPList) {
        this.mFlvIPList = FlvIPList;
    }

    /**
     * LineData.getIsP2pMode treats any non-zero value as P2P support, while getSupportP2P passes
     * the raw value on.
     */
    public int getIsP2PSupport() {
        return this.mIsP2PSupport;
    }

    public void setIsP2PSupport(int isP2PSupport) {
        this.mIsP2PSupport = isP2PSupport;
    }

    /**
     * Reaches callers through LineData.getP2pUrl, which gives "" when no line is set.
     */
    public String getP2pUrl() {
        return mP2pUrl;
    }

    public void setP2pUrl(String p2pUrl) {
        this.mP2pUrl = p2pUrl;
    }

    public String getP2pUrlSuffix() {
        return mP2pUrlSuffix;
    }

    public void setP2pUrlSuffix(String p2pUrlSuffix) {
        this.mP2pUrlSuffix = p2pUrlSuffix;
    }

    /**
     * Reaches callers through LineData.getP2pUrlAntiCode.
     */
    public String getP2pAntiCode() {
        return mP2pAntiCode;
    }

    public void setP2pAntiCode(String p2pAntiCode) {
        this.mP2pAntiCode = p2pAntiCode;
    }

    /**
     * Null unless set, and returned without copying.
     */
    public List<String> getP2PIPList() {
        return mP2PIPList;
    }

    public void setP2PIPList(List<String> p2PIPList) {
        this.mP2PIPList = p2PIPList;
    }

    public long getFreeFlag() {
        return mFreeFlag;
    }

    public void setFreeFlag(long lFreeFlag) {
        this.mFreeFlag = lFreeFlag;
    }

    public int getIsHEVCSupport() {
        return mIsHEVCSupport;
    }

    public void setIsHEVCSupport(int isHEVCSupport) {
        this.mIsHEVCSupport = isHEVCSupport;
    }

    public int getDefaultBitrate() {
        return mDefaultBitrate;
    }

    public void setDefaultBitrate(int mDefaultBitrate) {
        this.mDefaultBitrate = mDefaultBitrate;
    }

    @Override
    public String toString() {
        // Includes every field, and the bitrate list prints through each entry's own toString.
        return "MultiLineInfo{" +
                "mLineIndex=" + mLineIndex +
                ", mCdnType='" + mCdnType + '\'' +
                ", mIsMaster=" + mIsMaster +
                ", mStreamName='" + mStreamName + '\'' +
                ", mFlvUrl='" + mFlvUrl + '\'' +
                ", mFlvUrlSuffix='" + mFlvUrlSuffix + '\'' +
                ", mFlvAntiCode='" + mFlvAntiCode + '\'' +
                ", mHlsUrl='" + mHlsUrl + '\'' +
                ", mHlsUrlSuffix='" + mHlsUrlSuffix + '\'' +
                ", mHlsAntiCode='" + mHlsAntiCode + '\'' +
                ", mIsMultiStream=" + mIsMultiStream +
                ", mMobilePriorityRate=" + mMobilePriorityRate +
                ", mFlvIPList=" + mFlvIPList +
                ", mIsP2PSupport=" + mIsP2PSupport +
                ", mP2pUrl='" + mP2pUrl + '\'' +
                ", mP2pUrlSuffix='" + mP2pUrlSuffix + '\'' +
                ", mP2pAntiCode='" + mP2pAntiCode + '\'' +
                ", mP2PIPList=" + mP2PIPList +
                ", mFreeFlag=" + mFreeFlag +
                ", mIsHEVCSupport=" + mIsHEVCSupport +
                ", mDefaultBitrate=" + mDefaultBitrate +
                ", mBitrateList=" + mBitrateList +
                '}';
    }
}
