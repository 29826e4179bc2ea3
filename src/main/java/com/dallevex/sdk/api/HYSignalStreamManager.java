/*
 * Keeps a process-wide registry of running signal stream requests, keyed by stream name. Adding
 * creates and starts an HYSignalStreamReq with the caller's listener and then stores it. Removing
 * stops, releases and drops the request. Both static methods are synchronized on the class, so the
 * containsKey check and the map update happen as one step. A duplicate add, or a remove of an
 * unknown name, logs an error and returns false with no other effect.
 */
package com.dallevex.sdk.api;

import com.dallevex.sdk.live.utils.YCLog;

import java.util.HashMap;
import java.util.Map;

public class HYSignalStreamManager {
    private static final String TAG = "HYSDK/HYSignalStreamManager";

    /**
     * Shared static state that is read and written only inside the two synchronized methods below.
     */
    private static Map<String, HYSignalStreamReq> mTotalSignalStreamReq = new HashMap<String, HYSignalStreamReq>();

    public synchronized static boolean addSignalStreamReq(String streamName,
                                      long anchorUid,
                                      HYSignalStreamManagerListenerAdapter dataListener) {
        // A duplicate name is rejected, so one name never maps to two live requests, and the
        // existing request keeps its original listener.
        if (mTotalSignalStreamReq.containsKey(streamName)) {
            YCLog.error(TAG, "addSignalStreamReq streamName = " + streamName
                    + " has exist, not request again");
            return false;
        } else {
            HYSignalStreamReq streamReq = HYSignalStreamReq.create();
            // The request is started before it is put into the map.
            streamReq.start(streamName, anchorUid, dataListener);

            mTotalSignalStreamReq.put(streamName, streamReq);
            YCLog.info(TAG, "addSignalStreamReq success, streamName = " + streamName +", anchorUid + " + anchorUid
                            + ", total request number = " + mTotalSignalStreamReq.size());
            return true;
        }
    }

    public synchronized static boolean removeSignalStreamReq(String streamName) {
        if (!mTotalSignalStreamReq.containsKey(streamName)) {
            YCLog.error(TAG, "removeSignalStreamReq streamName = " + streamName
                    + " has not exist, not need to remove");
            return false;
        } else {
            HYSignalStreamReq streamReq = mTotalSignalStreamReq.get(streamName);
            // stop sends the stop request and detaches the listener before release logs the final
            // counts, so that last report covers everything received up to the stop.
            streamReq.stop();
            streamReq.release();

            // Removing the entry lets the same stream name be added again later.
            mTotalSignalStreamReq.remove(streamName);
            YCLog.info(TAG, "removeSignalStreamReq success, streamName = " + streamName
                    + ", total request number = " + mTotalSignalStreamReq.size());
            return true;
        }
    }
}
