/*
 * Base for one playback line. The constructor asks the subclass for a LineData through
 * initLineData, and initData, clearData and the getters all forward to that single object.
 * isH265Bitrate reads the line's bitrate list to decide whether a bitrate belongs to the H265
 * encoding.
 */
package com.duowan.kiwi.live.model;

import java.util.List;

public abstract class ABSLine {

    public static final String TAG = "[KWMultiLineModule]LINE";

    private LineData mLineData;

    public ABSLine() {
        // This calls an abstract method from the constructor, so the subclass override runs before
        // the subclass's own field initializers.
        mLineData = initLineData();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    //region 数据初始化相关
    ///////////////////////////////////////////////////////////////////////////////////////////

    public abstract LineData initLineData();

    //手动的调用
    public void initData(long pid, long sid , long subSid, MultiLineInfo multiLineInfo, List<MultiBitrateInfo> bitrateInfoList , int defaultBitrate) {
        mLineData.initData(pid, sid , subSid, multiLineInfo, bitrateInfoList , defaultBitrate);
    }

    public void clearData() {
        mLineData.clearData();
    }

    public LineData getLineData() {
        return mLineData;
    }

    //endregion
    ///////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 对外接口功能
     * 其他狗腿提供数据接口
     */
    ///////////////////////////////////////////////////////////////////////////////////////////

    public int getLineIndex() {
        return mLineData.getLineIndex();
    }

    public String getStreamName(){
        return mLineData.getStreamName();
    }

    public boolean getIsP2pMode() {
        return mLineData.getIsP2pMode();
    }

    public boolean isH265Bitrate(int bitrate){
        List<MultiBitrateInfo>  list= getLineData().getBitrateInfoList();
        if(list!=null){
            for(MultiBitrateInfo info : list){
                if(!info.hasBitrate(bitrate)){
                    continue;
                }

                // Only the first entry holding the bitrate decides, and && binds tighter than ||.
                // So the result is true if the HEVC bitrate equals the query and is non-negative,
                // or if the entry is flagged H265. For example, an entry with bitrate 1200 and
                // HEVC 1000 gives true for 1000, and gives true for 1200 only when flagged.
                return info.getHEVCBitRate() == bitrate && info.getHEVCBitRate()>=0 || info.isH265();

            }
        }
        // The result is also false when the list is null, as after clearData, or when no entry
        // matches.
        return false;
    }

    //endregion ///////////////////////////////////////////////////////////////////////////////////////
}
