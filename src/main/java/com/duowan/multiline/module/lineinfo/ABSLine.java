/*
 * Holds one playback line's LineData, which each subclass creates through initLineData when the
 * base constructor runs. Initialisation and clearing are forwarded to that object. getLineInfo
 * copies its current fields into a new MultiLineEvent.LineStreamInfo, so callers get a snapshot
 * rather than the live data.
 */
package com.duowan.multiline.module.lineinfo;

import com.duowan.HUYA.StreamInfo;
import com.duowan.multiline.api.MultiLineEvent;
import com.duowan.multiline.data.LineData;

import java.util.List;

public abstract class ABSLine {
    public static final String TAG = "[KWMultiLineModule]LINE";
    private LineData mLineData;

    public abstract LineData initLineData();

    public ABSLine() {
        mLineData = initLineData();
    }

    /**
     * The stream info, bitrate list and default bitrate go straight to the LineData, and the
     * getters below read back whatever it stores.
     */
    public void initData(StreamInfo streamInfo, List<MultiLineEvent.BitrateInfo> arr, int defaultBitrate) {
        mLineData.initData(streamInfo, arr, defaultBitrate);
    }

    public void clearData() {
        mLineData.clearData();
    }

    public LineData getLineData() {
        return mLineData;
    }

    /**
     * A new event object is built on each call from ten LineData getters, in the argument order
     * the LineStreamInfo constructor expects.
     */
    public MultiLineEvent.LineStreamInfo getLineInfo() {
        return new MultiLineEvent.LineStreamInfo(
                mLineData.getLineIndex(),
                mLineData.getFlvUrl(),
                mLineData.getP2pUrl(),
                mLineData.getStreamName(),
                mLineData.getCdnType(),
                mLineData.getBitrateInfoList(),
                mLineData.getDefaultBitrate(),
                mLineData.getFreeFlag(),
                mLineData.isSupportHEVC(),
                mLineData.getIsP2pMode()
        );
    }

    public int getLineIndex() {
        return mLineData.getLineIndex();
    }

    public String getStreamName() {
        return mLineData.getStreamName();
    }

    public boolean getIsP2pMode() {
        return mLineData.getIsP2pMode();
    }
}
