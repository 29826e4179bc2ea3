/*
 * Counts reconnect attempts per FLV id and turns each link status report into a verdict: retry,
 * give up, or fall back from P2P to FLV. HTTP disconnect and no-resource reports share one counter
 * per id, and P2P reports use two further counters. The last status per id is kept so that
 * getCurrentRetryTimes and retry(int) can tell which counter applies. One shared instance is
 * reached through getInstance, and nothing here synchronizes access to the SparseIntArray maps.
 */
package com.duowan.multiline.module.lineinfo;

import android.util.SparseIntArray;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.json.JsonUtils;
import com.duowan.sdkProxy.sdkproxy.P2PMonitor;
import com.dallevex.sdk.live.YCMessage;

public class RetryPolicy {
    private static final  String TAG = "[KWMultiLineModule]RETRY";
    //最大重连次数
    private static final int MAX_NORESOURCE = 1;  //没有资源错误码过来时候的重试次数
    private static final int MAX_HTTPDISCONNECT = 3;//http重连，服务端主动断开
    private static final int MAX_P2PDISCOUNNECT = 3;//p2p重连次数



    public static final int RETRY_INVALID = 0;
    public static final int RETRY_SUCCESS = 1;
    public static final int RETRY_FAIL_SWITCH_FLV = 2;
    public static final int RETRY_FAIL = 3;

    //重连次数，http连接
    private SparseIntArray mConnectTimes;
    private SparseIntArray mP2PConnectTimes;
    private SparseIntArray mP2PRetryTimes;//p2p在connect fail和 render fail 就重连时需要使用

    //清晰度id-最近一次连接状态
    private SparseIntArray mConnectStatus;

    public RetryPolicy() {
        mConnectTimes = new SparseIntArray();
        mP2PConnectTimes = new SparseIntArray();
        mP2PRetryTimes = new SparseIntArray();
        mConnectStatus = new SparseIntArray();
    }

    public static RetryPolicy getInstance() {
        return Instance.instance;
    }

    /**
     * Holder class: the instance is created when getInstance first loads this class, and class
     * initialization guarantees it is created only once.
     */
    private static class Instance {
        public static RetryPolicy instance = new RetryPolicy();
    }

    /**
     * Picks the counter from the last recorded status: 1 or 2 reads the HTTP count, 201–303 or
     * 401–405 reads the P2P retry count, and anything else, including no status, gives 0.
     */
    public int getCurrentRetryTimes(int flvId) {
        int current = 0;
        int status = mConnectStatus.get(flvId, -1);
        if (1 == status || 2 == status) {
            current = mConnectTimes.get(flvId, 0);
        }
        if (status >= 401 && status <= 405) {
            current = mP2PRetryTimes.get(flvId, 0);
        }
        if (status >= 201 && status <= 303) {
            current = mP2PRetryTimes.get(flvId, 0);
        }
        KLog.info(TAG, "getCurrentRetryTimes flvId = %d currentRetryTimes = %d", flvId, current);
        return current;
    }

    public int retry(YCMessage.FlvOverHttpLinkStatus retry, int currentId) {
        KLog.info(TAG, "retrySwitch currentId=%d, retryId=%d, retryStatus=%d", currentId, retry.flvId, retry.status);
        int stateCode = RETRY_SUCCESS;
        // The status is stored before branching, so retry(int) can read it afterwards, unless the
        // last branch clears it.
        mConnectStatus.put(retry.flvId, retry.status);
        int retryTimes = mConnectTimes.get(retry.flvId, RETRY_INVALID);
        if (YCMessage.FlvOverHttpLinkStatus.kFlvHttpDisconnect == retry.status) {
            KLog.info(TAG, "policyRetry retryStatus=%d, retryTimes=%d, maxRetryTimes=%d",
                    retry.status, retryTimes, MAX_HTTPDISCONNECT);
            if (retryTimes < MAX_HTTPDISCONNECT) {
                // On SparseIntArray, append falls back to put when the key already exists, so this
                // overwrites the count. With a limit of 3, counts 0, 1 and 2 each step up and
                // return RETRY_SUCCESS; at 3 the result is RETRY_FAIL.
                mConnectTimes.append(retry.flvId, ++retryTimes);
            } else {
                stateCode = RETRY_FAIL;
            }
        } else if (YCMessage.FlvOverHttpLinkStatus.kFlvHttpNoResource == retry.status) {
            KLog.info(TAG, "policyRetry retryStatus=%d, retryTimes=%d, maxRetryTimes=%d",
                    retry.status, retryTimes, MAX_NORESOURCE);
            // This count is shared with disconnects. After two disconnects, a first no-resource
            // report already fails, because 2 is not below 1.
            if (retryTimes < MAX_NORESOURCE) {
                mConnectTimes.append(retry.flvId, ++retryTimes);
            } else {
                stateCode = RETRY_FAIL;
            }
        }else if (retry.status >= 401
                && retry.status <= 405) {
            int p2pRetryTimes = mP2PRetryTimes.get(retry.flvId, RETRY_INVALID);
            // Reports with status 401–405 are always counted and return RETRY_SUCCESS; no limit is
            // checked here.
            mP2PRetryTimes.append(retry.flvId, ++p2pRetryTimes);
        }else if (retry.status >= 201
                && retry.status <= 303) {
            int p2pConnectTimes = mP2PConnectTimes.get(retry.flvId, RETRY_INVALID);
            int p2pRetryTimes = mP2PRetryTimes.get(retry.flvId, RETRY_INVALID);
            boolean isP2pRenderStart = P2PMonitor.getInstance().isP2PRenderStart();
            KLog.info(TAG, "policyRetry retryStatus=%d, retryTimes=%d, p2pConnectTimes=%d， p2pRetryTimes=%d, p2PRenderStart=%b",
                    retry.status, p2pConnectTimes, p2pRetryTimes, MAX_P2PDISCOUNNECT,isP2pRenderStart);
            // Status 201–303 is retried only while P2P rendering has started and fewer than 3
            // connects have been counted. A fourth such report, or any report before rendering
            // starts, returns RETRY_FAIL_SWITCH_FLV.
            if (isP2pRenderStart && p2pConnectTimes < MAX_P2PDISCOUNNECT) {
                mP2PConnectTimes.append(retry.flvId, ++p2pConnectTimes);
                mP2PRetryTimes.append(retry.flvId, ++p2pRetryTimes);
            } else {
                stateCode = RETRY_FAIL_SWITCH_FLV;
            }
        } else {
            //其他错误重置重连策略
            resetOnlyFlvMode();
            stateCode = RETRY_INVALID;
        }
        return stateCode;
    }

    private void resetOnlyFlvMode() {
        KLog.info(TAG, "resetRetryPolicyOnFlvMode");
        mConnectTimes.clear();
        mConnectStatus.clear();
    }

    /**
     * Clears the HTTP counts, P2P connect counts and statuses; mP2PRetryTimes keeps its values.
     */
    public void reset() {
        KLog.info(TAG, "resetRetryPolicy");
        mConnectTimes.clear();
        mP2PConnectTimes.clear();
        mConnectStatus.clear();
    }
    //true 继续重连  false 失败了不用重连
    public boolean retry(int currentId) {
        KLog.info(TAG, "retry id = %d, connStatus = %s", currentId, JsonUtils.toJson(mConnectStatus));
        boolean canRetry = false;
        // With no recorded status (-1), a retry is allowed. Otherwise only statuses 1, 2, 201,
        // 301–303 and 401–405 allow one, so 250 or any unlisted code gives false. Only the stored
        // status is read, not the counters.
        int currentState = mConnectStatus.get(currentId, -1);
        if (-1 == currentState) {
            canRetry = true;
        } else if (2 == currentState
                || 1 == currentState
                || 401 == currentState
                || 402 == currentState
                || 403 == currentState
                || 404 == currentState
                || 405 == currentState
                || 201 == currentState
                || 301 == currentState
                || 302 == currentState
                || 303 == currentState
        ) {

            canRetry = true;
        }
        return canRetry;
    }

}
