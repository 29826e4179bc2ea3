/*
 * Counts reconnect attempts per line id and decides whether another attempt is allowed for a given
 * status code. retry(int,int,int) records the latest status, bumps one of two counters and returns
 * one of the RETRY_ constants. getCurrentRetryTimes reads back the counter that matches the
 * recorded status, and retry(int) checks the recorded status against a fixed list. The three maps
 * share one key and are only cleared together, by reset or by an unrecognised status.
 */
package com.duowan.kiwi.live.multiline.module.lineinfo;

import android.util.SparseIntArray;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.json.JsonUtils;
import com.duowan.kiwi.sdkproxy.huya.P2PMonitor;

public class RetryPolicy {
    public static final int RETRY_INVALID = 0;
    public static final int RETRY_SUCCESS = 1;
    public static final int RETRY_FAIL_SWITCH_FLV = 2;
    public static final int RETRY_FAIL = 3;

    /**
     * Shared by statuses 1 and 2, so attempts under one status count against the other's limit.
     */
    private SparseIntArray mConnectTimes;
    /**
     * Attempt counts for statuses 201 to 303 and 401 to 405.
     */
    private SparseIntArray mP2PConnectTimes;
    /**
     * Last status given to retry(int,int,int) per id; reads use -1 when there is no entry.
     */
    private SparseIntArray mConnectStatus;

    private static final int MAX_HTTPDISCONNECT = 3;
    private static final int MAX_P2PDISCOUNNECT = 3;
    private static final int MAX_NORESOURCE = 1;
    private static final String TAG = "[KWMultiLineModule]RETRY";

    /**
     * Holder class, so the shared instance is built on the first getInstance call; the public
     * constructor still allows separate instances.
     */
    private static class Instance {
        public static RetryPolicy instance = new RetryPolicy();
    }

    public RetryPolicy() {
        mConnectTimes = new SparseIntArray();
        mP2PConnectTimes = new SparseIntArray();
        mConnectStatus = new SparseIntArray();
    }

    public static RetryPolicy getInstance() {
        return Instance.instance;
    }

    /**
     * Returns 0 when no status is recorded or the status falls outside both ranges.
     */
    public int getCurrentRetryTimes(int flvId) {
        int status = mConnectStatus.get(flvId, -1);
        int currentRetryTimes = 0;

        if(1 == status || 2 == status) {
            currentRetryTimes = mConnectTimes.get(flvId, 0);
        }

        // P2P statuses are counted separately
        if(status >= 201 && status <= 405) {
            currentRetryTimes = mP2PConnectTimes.get(flvId, 0);
        }

        KLog.info(TAG, "getCurrentRetryTimes flvId = %d currentRetryTimes = %d", flvId, currentRetryTimes);
        return currentRetryTimes;
    }

    public int retry(int flvId, int retryStatus, int lineIndex) {
        int result = RETRY_SUCCESS;
        // Stored before the branch so later reads see it, except in the last branch, where reset
        // clears it again.
        mConnectStatus.put(flvId, retryStatus);
        int retryTimes = mConnectTimes.get(flvId, 0);
        if (1 == retryStatus) {
            KLog.info(TAG, "retrySwitch lineIndex=%d, retryStatus=%d, retryTimes=%d, maxRetryTimes=%d", flvId, retryStatus, retryTimes, MAX_HTTPDISCONNECT);
            if (retryTimes < MAX_HTTPDISCONNECT) {
                // append replaces an existing key's value, so this overwrites the count: calls
                // that see 0, 1 and 2 pass, and the fourth status-1 call sees 3 and fails.
                mConnectTimes.append(flvId, ++retryTimes);
            } else {
                result = RETRY_FAIL;
            }
        } else if (2 == retryStatus) {
            KLog.info(TAG, "retrySwitch lineIndex=%d, retryStatus=%d, retryTimes=%d, maxRetryTimes=%d", flvId, retryStatus, retryTimes, MAX_NORESOURCE);
            // After one status-1 attempt the shared count is 1, so a status-2 call sees 1, which
            // is not below MAX_NORESOURCE, and fails.
            if (retryTimes < MAX_NORESOURCE) {
                mConnectTimes.append(flvId, ++retryTimes);
            } else {
                result = RETRY_FAIL;
            }
        } else if (retryStatus >= 401 && retryStatus <= 405) {
            int p2pConnectTimes = mP2PConnectTimes.get(flvId, 0);
            KLog.info(TAG, "retrySwitch lineIndex=%d, retryStatus=%d, retryTimes=%d, p2pConnectTimes=%d",
                    flvId, retryStatus, p2pConnectTimes, MAX_P2PDISCOUNNECT);
            if (p2pConnectTimes < MAX_P2PDISCOUNNECT) {
                mP2PConnectTimes.append(flvId, ++p2pConnectTimes);
            } else {
                result = RETRY_FAIL;
            }
        } else if (retryStatus >= 201 && retryStatus <= 303) {
            int p2pConnectTimes = mP2PConnectTimes.get(flvId, 0);
            boolean p2PRenderStart = P2PMonitor.getInstance().isP2PRenderStart();
            KLog.info(TAG, "retrySwitch lineIndex=%d, retryStatus=%d, retryTimes=%d, p2pConnectTimes=%d, p2PRenderStart=%b",
                    flvId, retryStatus, p2pConnectTimes, MAX_P2PDISCOUNNECT, p2PRenderStart);
            // If P2PMonitor reports rendering has not started, the first call already returns
            // RETRY_FAIL_SWITCH_FLV, and the counter stays unchanged.
            if (p2PRenderStart && p2pConnectTimes < MAX_P2PDISCOUNNECT) {
                mP2PConnectTimes.append(flvId, ++p2pConnectTimes);
            } else {
                result = RETRY_FAIL_SWITCH_FLV;
            }
        } else {
            // Any other status clears the counters and statuses of every id, not only flvId.
            reset();
            result = RETRY_INVALID;
        }
        return result;
    }

    public void reset() {
        KLog.info(TAG, "resetRetryPolicy");
        mConnectTimes.clear();
        mP2PConnectTimes.clear();
        mConnectStatus.clear();
    }

    // true when no status is recorded for the line or its status is a retryable one
    public boolean retry(int lineIndex){
        KLog.info(TAG, "retry id = %d, connStatus = %s", lineIndex, JsonUtils.toJson(mConnectStatus));
        int status = mConnectStatus.get(lineIndex,-1);
        // The list is narrower than the ranges counted by retry(int,int,int): status 202 is
        // counted there but returns false here. After reset, every id returns true.
        if (status != -1 &&
                !(status == 2 ||
                        status == 1 ||
                        status == 401 ||
                        status == 402 ||
                        status == 403 ||
                        status == 404 ||
                        status == 405 ||
                        status == 201 ||
                        status == 301 ||
                        status == 302 ||
                        status == 303)) {
            return false;
        }
        return true;
    }
}
