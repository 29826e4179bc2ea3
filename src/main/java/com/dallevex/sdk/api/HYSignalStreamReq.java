/*
 * Represents one signal stream subscription and relays its callbacks to a caller-supplied adapter.
 * start derives a numeric stream id from the name through HYMedia, registers this object as that
 * id's listener and sends a start request. stop sends a stop request and clears the listener.
 * Incoming packet batches update receive and loss counters, which are logged and reset every five
 * seconds, and release forces one last log. Instances come only from create, and the manager calls
 * start, then later stop and release.
 */
package com.dallevex.sdk.api;

import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.utils.YCLog;

import java.util.Vector;

public class HYSignalStreamReq implements IHYSignalStreamReqListener {
    private static final String TAG = "HYSDK/HYSignalStreamReq";

    /**
     * Null until start runs; a callback arriving while it is null is still counted but not
     * forwarded.
     */
    private HYSignalStreamManagerListenerAdapter mDataLister = null;

    private String mStreamName = "";
    /**
     * Set from HYMedia.generateStreamId and zero until start; it is the key under which this
     * object is registered as a listener in HYMedia.
     */
    private long mStreamId = 0;
    private long mAnchorUid = 0;

    private long mLastPrintTime = 0;
    /**
     * Counters cover only the current logging window and are zeroed after each print.
     */
    private long mReceiveCnt = 0;
    private long mLossCnt = 0;

    @Override
    public void onSignalStreamData(Vector<byte[]> packets, int lossCnt) {
        // Counts build up across batches: for example, batches of 3 and 4 packets with one loss
        // give mReceiveCnt 7 and mLossCnt 1 until the next print resets them.
        mReceiveCnt += packets.size();
        mLossCnt += lossCnt;
        printStreamStatus(false);

        // 透传回到HYSignalStreamManager中
        if (mDataLister != null) {
            mDataLister.onSignalStreamData(mStreamName, mAnchorUid, packets, lossCnt);
        }
    }

    @Override
    public void onSignalStreamReqStatus(int reqStatus) {
        YCLog.info(TAG, "onSignalStreamReqStatus, mStreamName = " + mStreamName + ", mAnchorUid = " + mAnchorUid + ", mStreamId = " + mStreamId
                + ", status = " + HYConstant.signalStreamReqStatus.toString(reqStatus));

        // 透传回到HYSignalStreamManager中
        if (mDataLister != null) {
            mDataLister.onSignalStreamReqStatus(mStreamName, mAnchorUid, reqStatus);
        }
    }

    public static HYSignalStreamReq create(){
        return new HYSignalStreamReq();
    }

    void release() {
        printStreamStatus(true);

        YCLog.info(TAG, "release HYSignalStreamReq streamId:" + mStreamId);
    }

    void start(String streamName, long anchorUid, HYSignalStreamManagerListenerAdapter dataListener) {
        mStreamId = HYMedia.getInstance().generateStreamId(streamName);
        mStreamName = streamName;
        mAnchorUid = anchorUid;

        mDataLister = dataListener;

        YCLog.info(TAG, "start HYSignalStreamReq,streamName = " + mStreamName + ", anchorUid = " + anchorUid + ", mStreamId = " + mStreamId + this);

        // 启动流
        HYMedia.getInstance().setSignalStreamReqListener(mStreamId, this);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartSignalStream(streamName, anchorUid, mStreamId));
    }

    void stop() {
        YCLog.info(TAG, "stop HYSignalStreamReq, mStreamId = " + mStreamId + this);

        // 停止流
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopSignalStream(mStreamId));
        HYMedia.getInstance().setSignalStreamReqListener(mStreamId, null);
    }


    private HYSignalStreamReq() {
        // The first statistics window begins at creation, not at start.
        mLastPrintTime = System.currentTimeMillis();
        YCLog.info(TAG, "create HYSignalStreamReq : " + this);
    }

    // 每5秒（或强制时）输出一次收包和丢包统计，并清零计数
    private void printStreamStatus(boolean bForce) {
        long curTime = System.currentTimeMillis();
        // For example, with mLastPrintTime 10000 and curTime 15200, the 5200 ms gap passes the
        // 5000 threshold; bForce skips the check.
        if ((curTime - mLastPrintTime) >= 5000 || bForce) {
            YCLog.info(TAG, "HYSignalStreamReq : in past " + (curTime - mLastPrintTime)
                    + "ms, mStreamName = " + mStreamName
                    + ", streamId = " + mStreamId
                    + ", mReceiveCnt = " + mReceiveCnt
                    + ", mLossCnt = " + mLossCnt);

            // Resetting the time and both counters starts a new window, so each log reports only
            // the counts since the previous one.
            mLastPrintTime = curTime;
            mReceiveCnt = 0;
            mLossCnt = 0;
        }
    }
}
