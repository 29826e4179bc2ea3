/*
 * Tracks fallback from P2P to FLV playback per line and decides when FLV may switch back to P2P.
 * setP2pToFlvInfo records the fallback time and a retry count for each line, and
 * changeFlvModeToP2P checks them against viewer stats with a doubling wait. onSetFlvParamsNotify
 * posts a timeout runnable on a handler thread. After TIME_OUT ms it calls
 * switchP2pToFlv(P2P_HTTP_LINK_TIME_OUT), unless onLeaveMedia has set mLeaveMedia in P2P mode or
 * removeSwitchFlvCallbacks has cancelled it.
 */
package com.duowan.sdkProxy.sdkproxy;

import android.os.Handler;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.sdkProxy.sdkproxy.util.GlobalVar;
import com.duowan.sdkProxy.sdkproxy.util.ProxyConfig;
import com.dallevex.sdk.live.YCMessage;

import java.util.HashMap;
import java.util.Map;

public class P2PMonitor {
    private static final String TAG = "P2PMonitor";

    private static P2PMonitor mInstance;
    /**
     * Base wait of 4 minutes before a switch back to P2P; changeFlvModeToP2P doubles it per retry.
     */
    private static final long FLV_TO_P2P_INTERVAL_TIME = 4*60*1000;
    public static final int P2P_HTTP_LINK_TIME_OUT = -1;
    private static final int RETRY_FLV_TO_P2P_MAX_TIMES = 4;
    private static final int MST_LINE_ID = 535;

    private long mChangeP2PToFlvTime = 0;
    /**
     * Maps a line id to how many times it fell back beyond the first; the first fallback stores 0.
     * Guarded by mLock.
     */
    private Map<Integer, Integer> mRetryTimes = new HashMap<>();

    private IP2PMonitorCallback mCallback;
    private static final long TIME_OUT = 5500;
    Runnable runnable;
    private boolean mLeaveMedia = true;
    private boolean mIsP2PRenderStart;
    private Object mLock = new Object();
    private Handler mHandler = ThreadUtils.newThreadHandler(TAG);

    public static P2PMonitor getInstance() {
        if (mInstance == null) {
            mInstance = new P2PMonitor();
        }
        return  mInstance;
    }

    private P2PMonitor() {
        runnable = new Runnable(){
            @Override
            public void run() {
                if (!mLeaveMedia) {
                    KLog.info(TAG, "send OnSwitchP2pToFlvNotify");
                    if (mCallback != null) {
                        mCallback.switchP2pToFlv(P2P_HTTP_LINK_TIME_OUT);
                    }
                }
            }
        };
    }

    public void setCallback(IP2PMonitorCallback callback) {
        mCallback = callback;
    }

    /**
     * True only when the stats carry the bad-quality count key, a fallback time exists, and the
     * elapsed time exceeds 4 min × 2^retry. Retry is capped at 4, so 64 min at most, and retry 1
     * waits 8 min. A line id missing from mRetryTimes returns false, and stats without a line id
     * use retry 0.
     */
    public boolean changeFlvModeToP2P(YCMessage.VideoViewerStatInfo info) {
        boolean isSwitch = false;
        if (info == null) {
            return isSwitch;
        }
        if (info.statMap.containsKey(YCMessage.VideoViewerStatKey.Q_VIDEO_BAD_QUALITY_COUNT)) {
            int currentRetryTime = 0;
            if (info.statMap.containsKey(MST_LINE_ID)){
                synchronized (mLock) {
                    if (!mRetryTimes.containsKey(info.statMap.get(MST_LINE_ID))) {
                        return isSwitch;
                    } else {
                        currentRetryTime = mRetryTimes.get(info.statMap.get(MST_LINE_ID));
                        if (currentRetryTime > RETRY_FLV_TO_P2P_MAX_TIMES) {
                            currentRetryTime = RETRY_FLV_TO_P2P_MAX_TIMES;
                        }
                    }
                }
            }
            if (mChangeP2PToFlvTime == 0) {
                KLog.warn(TAG, "Not found P2P to flv time,err!!!!");
                return isSwitch;
            }
            // the wait before going back to P2P doubles with each retry on the line
            if (System.currentTimeMillis() - mChangeP2PToFlvTime > FLV_TO_P2P_INTERVAL_TIME * Math.pow(2, currentRetryTime)) {
                isSwitch= true;
                KLog.info(TAG, "Flv is normal ,so change to P2P Mode");
            }
        }
        return isSwitch;
    }


    public void removeSwitchFlvCallbacks() {
        if (mHandler != null) {
            KLog.info(TAG, "remove call back!");
            mHandler.removeCallbacks(runnable);
        }
    }

    /**
     * Each fallback overwrites the single shared timestamp; the retry count for a line runs 0, 1,
     * 2, and so on.
     */
    public void setP2pToFlvInfo(int lineIndex)
    {
        mChangeP2PToFlvTime = System.currentTimeMillis();
        synchronized (mLock) {
            if (mRetryTimes.containsKey(lineIndex)) {
                int currentRetryTime = mRetryTimes.get(lineIndex);
                mRetryTimes.put(lineIndex, ++currentRetryTime);
            } else {
                mRetryTimes.put(lineIndex, 0);
            }
        }
    }

    public boolean isP2PRenderStart() {
        return mIsP2PRenderStart;
    }


    /**
     * Clears the proxy flags and all retry counts, but mChangeP2PToFlvTime keeps its last value.
     */
    public void reset() {
        ProxyConfig.setP2pToFlv(false);
        ProxyConfig.setTempEnableP2PMode(false);
        synchronized (mLock) {
            mRetryTimes.clear();
        }
    }

    /**
     * Arms the timeout; each call posts another copy of the runnable without removing earlier
     * ones.
     */
    public void onSetFlvParamsNotify() {
        mLeaveMedia = false;
        mIsP2PRenderStart = false;
        mHandler.postDelayed(runnable,TIME_OUT);
        KLog.info(TAG, "onSetFlvParamsNotify postDelayed:" + TIME_OUT);
    }

    public void onRenderStart() {
        if (GlobalVar.isP2P()) {
            mIsP2PRenderStart = true;
        }
    }

    /**
     * Outside P2P mode, mLeaveMedia is left unchanged, so a pending timeout can still fire.
     */
    public void onLeaveMedia() {
        if (GlobalVar.isP2P()) {
            mLeaveMedia = true;
            mIsP2PRenderStart = true;
        }
    }

    public void deInit() {
        mCallback = null;
    }

    public interface IP2PMonitorCallback
    {
        void switchP2pToFlv(int errorCode);
    }

}
