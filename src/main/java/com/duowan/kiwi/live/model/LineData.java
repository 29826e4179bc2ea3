/*
 * Holds the data of one line: presenter uid, sid, sub-sid, the line's MultiLineInfo, its bitrate
 * list and a default bitrate. initData fills all of them at once, and clearData resets them; the
 * constructor calls clearData too. The getters read through to MultiLineInfo and fall back to ""
 * or 0 while it is null, so callers of a cleared line get empty values instead of a crash.
 */
package com.duowan.kiwi.live.model;

import java.util.List;

public class LineData {

    protected static final String TAG = "[KWMultiLineModule]LINEDATA";

    ///////////////////////////////////////////////////////////////////////////////////////////
    //region 数据相关
    ///////////////////////////////////////////////////////////////////////////////////////////

    protected long mPresenterUid = 0;

    protected long mSid = 0;

    protected long mSubSid = 0;

    protected MultiLineInfo mMultiLineInfo;

    protected List<MultiBitrateInfo> mBitrateInfoList;

    protected int mDefaultBitrate = 0;

    public LineData() {
        clearData();
    }

    /**
     * info must not be null, because the bitrate list is set on it directly. Afterwards this
     * object and the line info share the same list reference.
     */
    public void initData(long pid, long sid, long subSid, MultiLineInfo info, List<MultiBitrateInfo> bitrateInfoList , int defaultBitrate) {
        mPresenterUid = pid;
        mSid = sid;
        mSubSid = subSid;
        mMultiLineInfo = info;
        mMultiLineInfo.setBitrateList(bitrateInfoList);
        mBitrateInfoList = bitrateInfoList;
        mDefaultBitrate = defaultBitrate;
    }

    public void clearData() {
        mPresenterUid = 0;
        mSid = 0;
        mSubSid = 0;
        mMultiLineInfo = null;
        mBitrateInfoList = null;
        mDefaultBitrate = 0;
    }

    public long getSid() {
        return mSid;
    }

    public long getSubsid() {
        return mSubSid;
    }

    public long getPresenterUid() {
        return mPresenterUid;
    }

    public String getFlvAntiCode() {
        return mMultiLineInfo == null ? "" : mMultiLineInfo.getFlvAntiCode();
    }

    public String getSuffix() {
        return mMultiLineInfo == null ? "" : mMultiLineInfo.getFlvUrlSuffix();
    }

    public boolean getIsP2pMode() {
        // Any non-zero value counts as P2P, so 2 gives true; a cleared line gives false.
        return getSupportP2P() != 0;
    }

    public int getSupportP2P() {
        return mMultiLineInfo == null ? 0 : mMultiLineInfo.getIsP2PSupport();
    }

    public String getP2pUrl() {
        return mMultiLineInfo == null ? "" : mMultiLineInfo.getP2pUrl();
    }

    public String getFlvUrl() {
        return mMultiLineInfo == null ? "" : mMultiLineInfo.getFlvUrl();
    }

    public String getsP2pUrlSuffix() {
        return mMultiLineInfo == null ? "" : mMultiLineInfo.getP2pUrlSuffix();
    }

    public String getP2pUrlAntiCode() {
        return mMultiLineInfo == null ? "" : mMultiLineInfo.getP2pAntiCode();
    }

    public long getFreeFlag(){
        return mMultiLineInfo == null ? 0 : mMultiLineInfo.getFreeFlag();
    }

    public int getLineIndex() {
        return mMultiLineInfo == null ? 0 : mMultiLineInfo.getLineIndex();
    }

    public String getCdnType() {
        return mMultiLineInfo == null ? "" : mMultiLineInfo.getCdnType();
    }

    public String getStreamName(){
        return mMultiLineInfo == null ? "" : mMultiLineInfo.getStreamName();
    }

    public boolean isSupportHEVC(){
        // Unlike the P2P check, only exactly 1 counts as support here.
        return mMultiLineInfo != null && mMultiLineInfo.getIsHEVCSupport()==1;
    }

    /**
     * Returns null after clearData, unlike the getters above, which fall back to defaults.
     */
    public MultiLineInfo getMultiLineInfo() {
        return mMultiLineInfo;
    }

    public List<MultiBitrateInfo> getBitrateInfoList() {
        // Also null after clearData, and it is the same list the line info holds.
        return mBitrateInfoList;
    }
}
