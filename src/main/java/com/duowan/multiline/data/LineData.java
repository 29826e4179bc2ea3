/*
 * Holds one line's fields copied from a StreamInfo, together with the bitrate list and default
 * bitrate the caller supplies, and exposes them through getters. clearData resets them and
 * initData refills them; subclasses extend both and call the parent first.
 */
package com.duowan.multiline.data;

import com.duowan.HUYA.StreamInfo;
import com.duowan.multiline.api.MultiLineEvent;

import java.util.List;

public class LineData {
    protected static final String TAG = "[KWMultiLineModule]LINEDATA";
    private String mCdnType = "";
    private String mStreamName = "";
    private int mDefaultBitrate = 0;
    private int mLineIndex;
    private int isP2PSupport = 0;
    private String sP2pUrl = "";
    private String sP2pUrlSuffix = "";
    private String sP2pAntiCode = "";
    private String mFlvUrl;
    private long mFreeFlag;
    private int mIsSupportHEVC;

    /**
     * Kept as the caller's list, not a copy, and clearData leaves it unchanged.
     */
    private List<MultiLineEvent.BitrateInfo> mBitrateInfoList;

    /**
     * Calling the overridable clearData here runs a subclass override before that subclass's own
     * field initializers.
     */
    public LineData() {
        clearData();
    }

    /**
     * A null data throws NullPointerException after only mBitrateInfoList has been set.
     */
    public void initData(StreamInfo data, List<MultiLineEvent.BitrateInfo> bitrateList, int defaultBitrate) {
        mBitrateInfoList = bitrateList;
        mLineIndex = data.iLineIndex;
        mCdnType = data.sCdnType;
        mFlvUrl = data.sFlvUrl;
        mStreamName = data.sStreamName;
        mDefaultBitrate = defaultBitrate;
        isP2PSupport = data.iIsP2PSupport;
        sP2pUrl = data.sP2pUrl;
        sP2pUrlSuffix = data.sP2pUrlSuffix;
        sP2pAntiCode = data.sP2pAntiCode;
        mFreeFlag = data.lFreeFlag;
        mIsSupportHEVC = data.iIsHEVCSupport;
    }

    public void clearData() {
        mLineIndex = 0;
        mDefaultBitrate = 0;
        mFlvUrl = "";
        mStreamName = "";
        mCdnType = "";
        mFreeFlag = 0;
        mIsSupportHEVC = 0;

        isP2PSupport = 0;
        sP2pUrl = "";
        sP2pUrlSuffix = "";
        sP2pAntiCode = "";
    }

    /**
     * Any nonzero flag counts as P2P, while isSupportHEVC below needs exactly 1: a flag of 2 is
     * P2P but not HEVC.
     */
    public boolean getIsP2pMode() {
        return isP2PSupport != 0;
    }

    public int getSupportP2P(){
        return isP2PSupport;
    }

    public String getP2pUrl() {
        return sP2pUrl;
    }

    public String getFlvUrl(){
        return mFlvUrl;
    }

    public String getsP2pUrlSuffix() {
        return sP2pUrlSuffix;
    }

    public String getP2pUrlAntiCode() {
        return sP2pAntiCode;
    }


    public long getFreeFlag(){
        return mFreeFlag;
    }

    public int getLineIndex() {
        return mLineIndex;
    }

    public String getCdnType() {
        return mCdnType;
    }

    public String getStreamName() {
        return mStreamName;
    }

    public boolean isSupportHEVC() {
        return mIsSupportHEVC == 1;
    }

    public int getDefaultBitrate() {
        return mDefaultBitrate;
    }

    public List<MultiLineEvent.BitrateInfo> getBitrateInfoList() {
        return mBitrateInfoList;
    }

}
