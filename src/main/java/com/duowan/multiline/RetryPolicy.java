/*
 * Decides, for each live stream id, whether to reconnect. The base class never retries, while
 * DefaultPolicy caps retries per status. retry(linkStatus, currentId) records each status report
 * and counts retries, retry(currentId) later reads the recorded status back, and reset empties
 * both maps together.
 */
package com.duowan.multiline;

import android.util.SparseIntArray;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.json.JsonUtils;
import com.dallevex.sdk.live.YCMessage;

/**
 * 直播流的重连策略，按每个直播流的id分别记录重连次数和连接状态。
 */
public class RetryPolicy {

    private static final String TAG = RetryPolicy.class.getSimpleName();

    /**
     * 根据直播流的连接状态判断是否重连，默认不重连。
     */
    public boolean retry(YCMessage.FlvOverHttpLinkStatus linkStatus, int currentId) {
        return false;
    }

    public void reset() {}

    /**
     * 根据记录的连接状态判断该直播流是否重连，默认不重连。
     */
    public boolean retry(int currentId) {
        return false;
    }

    /**
     * 默认重连策略，按连接状态限制每条直播流的重连次数。
     */
    public static class DefaultPolicy extends RetryPolicy {
        private static final int MAX_HTTPDISCONNECT = 3;
        private static final int MAX_P2PDISCOUNNECT = 3;
        private static final int MAX_NORESOURCE = 1;

        //针对每条直播流做独有的重连机制
        private SparseIntArray mConnectTimes = new SparseIntArray();
        /**
         * Holds the last reported status for each stream id; only reports whose id matches the
         * current stream are stored.
         */
        private SparseIntArray mConnectStatus = new SparseIntArray();

        /**
         * Both capped statuses share one retry counter per stream, so after one no-resource retry
         * (count 1) a disconnect gets only two more before the limit of 3.
         */
        public boolean retry(YCMessage.FlvOverHttpLinkStatus linkStatus, int currentId) {
            KLog.info(TAG, "retrySwitch currentId=%d, retryId=%d, retryStatus=%d", currentId, linkStatus.flvId, linkStatus.status);
            //只处理当前直播流的状态
            if (currentId == linkStatus.flvId) {
                mConnectStatus.put(linkStatus.flvId, linkStatus.status);
                int retryTimes = mConnectTimes.get(linkStatus.flvId, 0);
                // 状态 1：http 连接断开
                if (YCMessage.FlvOverHttpLinkStatus.kFlvHttpDisconnect == linkStatus.status) {
                    KLog.info(TAG, "policyRetry retryStatus=%d, retryTimes=%d, maxRetryTimes=%d", linkStatus.status, retryTimes, MAX_HTTPDISCONNECT);
                    if (retryTimes < MAX_HTTPDISCONNECT) {
                        // append behaves like put here; the count is incremented before it is
                        // stored, so 0 becomes 1 on the first retry.
                        mConnectTimes.append(linkStatus.flvId, ++retryTimes);
                        return true;
                    }
                }
                // 状态 2：无资源
                if (YCMessage.FlvOverHttpLinkStatus.kFlvHttpNoResource == linkStatus.status) {
                    KLog.info(TAG, "policyRetry retryStatus=%d, retryTimes=%d, maxRetryTimes=%d", linkStatus.status, retryTimes, MAX_NORESOURCE);
                    if (retryTimes < MAX_NORESOURCE) {
                        mConnectTimes.append(linkStatus.flvId, ++retryTimes);
                        return true;
                    }
                }
                // Any other status, or a capped status whose count has reached its limit, clears
                // the records of every stream, not just this one; e.g. the fourth disconnect sees
                // count 3, is refused, and wipes all counts.
                reset();
            }
            return false;
        }

        public void reset() {
            KLog.info(TAG, "resetRetryPolicy");
            mConnectTimes.clear();
            mConnectStatus.clear();
        }

        public boolean retry(int currentId) {
            KLog.info(TAG, "retry id = %d, connStatus = %s", currentId, JsonUtils.toJson(mConnectStatus));
            // A stream with no recorded status returns true, including one just cleared by reset.
            int status = mConnectStatus.get(currentId, -1);
            if (-1 == status) {
                return true;
            }
            return status == 1
                    || status == 2
                    || status == 11
                    || status == 12
                    || status == 13
                    || status == 14
                    || status == 15
                    || status == 16
                    || status == 17
                    || status == 18;
        }
    }
}
