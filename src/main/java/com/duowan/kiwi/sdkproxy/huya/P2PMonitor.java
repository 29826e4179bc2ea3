/*
 * Watches p2p playback start and spaces out retries of p2p after a fall back to flv.
 * onSetFlvParamsNotify arms a 5.5 s timer on a dedicated handler thread. If onRenderStart (in p2p
 * mode) does not cancel the timer first and onLeaveMedia has not run, the runnable asks the
 * callback to switch p2p to flv with P2P_HTTP_LINK_TIME_OUT. setP2pToFlvInfo stamps the switch
 * time and counts switches per line, and changeFlvModeToP2P uses that count to require an
 * exponentially longer flv period before going back. reset clears the counts together with the
 * related ProxyConfig flags.
 */
package com.duowan.kiwi.sdkproxy.huya;

import android.os.Handler;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.kiwi.sdkproxy.huya.util.ProxyConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Monitors p2p playback and decides when to switch between p2p and flv mode.
 */

public class P2PMonitor {
    public final static int P2P_HTTP_LINK_TIME_OUT = -1;
    private static final String TAG = "P2PMonitor";
    /**
     * Milliseconds to wait after onSetFlvParamsNotify for p2p render start before the runnable
     * fires.
     */
    private static final long TIME_OUT = 5500;
    /**
     * 240000 ms base wait on flv, doubled once per recorded retry on the line.
     */
    private static final long FLV_TO_P2P_INTERVAL_TIME = 4 * 60 * 1000;
    /**
     * Caps the doubling exponent, so the longest wait is 4 min × 2^4 = 64 min.
     */
    private static final int RETRY_FLV_TO_P2P_MAX_TIMES = 4;
    private static P2PMonitor mInstance;
    /**
     * Starts true, so the runnable does nothing until onSetFlvParamsNotify clears it.
     */
    private boolean mLeaveMedia;
    private Object mLock;
    private Handler mHandler;
    private boolean mIsP2PRenderStart;
    /**
     * Single timestamp shared by all lines; 0 means no switch was recorded, and changeFlvModeToP2P
     * then always answers false.
     */
    private long mChangeP2PToFlvTime = 0;
    private IP2PMonitorCallback mCallback;
    /** K:Lineindex, V:retry times**/
    private Map<Integer, Integer> mRetryTimes = new HashMap<>();
    /**
     * Runs on mHandler's thread, so mCallback is invoked off the caller's thread.
     */
    Runnable runnable = new Runnable() {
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

    private P2PMonitor() {
        mLeaveMedia = true;
        mLock = new Object();
        mHandler = ThreadUtils.newThreadHandler("P2PMonitor");
    }

    public static P2PMonitor getInstance() {
        if (mInstance == null) {
            mInstance = new P2PMonitor();
        }
        return mInstance;
    }

    public void setCallback(IP2PMonitorCallback callback) {
        this.mCallback = callback;
    }


    public boolean changeFlvModeToP2P(int lineIndex) {
        boolean ret = false;
        int retry = 0;
        if (lineIndex > 0) {
            synchronized (mLock) {
                if (mRetryTimes.containsKey(lineIndex)) {
                    retry = mRetryTimes.get(lineIndex);
                    if (retry > RETRY_FLV_TO_P2P_MAX_TIMES) {
                        retry = RETRY_FLV_TO_P2P_MAX_TIMES;
                    }
                } else{
                    return false;
                }
            }
        }

        if (mChangeP2PToFlvTime == 0) {
            KLog.warn(TAG, "Not found P2P to flv time,err!!!!");
        } else {
            ret = (System.currentTimeMillis() - mChangeP2PToFlvTime) > (FLV_TO_P2P_INTERVAL_TIME * Math.pow(2, retry));
            if (ret) {
                KLog.info(TAG, "Flv is normal ,so change to P2P Mode");
            }
        }
        return ret;
    }

    private void removeSwitchFlvCallbacks() {
        if (mHandler != null) {
            KLog.info(TAG, "remove call back!");
            mHandler.removeCallbacks(runnable);
        }
    }

    /**
     * The first switch on a line stores 0 and each later one adds 1, so the second switch makes
     * changeFlvModeToP2P wait 8 minutes. The timestamp is overwritten for every line.
     */
    public void setP2pToFlvInfo(int lineIndex) {
        mChangeP2PToFlvTime = System.currentTimeMillis();
        synchronized (mLock){
            if (mRetryTimes.containsKey(lineIndex)) {
                int old = mRetryTimes.get(lineIndex);
                mRetryTimes.put(lineIndex, (old +1));
            } else {
                mRetryTimes.put(lineIndex, 0);
            }
        }
    }

    public boolean isP2PRenderStart() {
        return mIsP2PRenderStart;
    }

    /**
     * Besides dropping all retry counts, clears the p2p-to-flv and temporary-p2p flags in
     * ProxyConfig.
     */
    public void reset() {
        ProxyConfig.setP2pToFlv(false);
        ProxyConfig.setTempEnableP2PMode(false);
        synchronized (mLock){
            mRetryTimes.clear();
        }

    }

    /**
     * SetFlvParamsNotify notice.
     */
    public void onSetFlvParamsNotify() {
        mLeaveMedia = false;
        mIsP2PRenderStart = false;
        //when p2p play timeout
        mHandler.postDelayed(runnable, TIME_OUT);
        KLog.info(TAG, "onSetFlvParamsNotify postDelayed:" + TIME_OUT);
    }

    public void onRenderStart() {
        // Outside p2p mode the armed timer is left in place and mIsP2PRenderStart stays false.
        if (ProxyConfig.isP2P()) {
            removeSwitchFlvCallbacks();
            mIsP2PRenderStart = true;
        }
    }

    public void onLeaveMedia() {
        if (ProxyConfig.isP2P()) {
            mLeaveMedia = true;
            mIsP2PRenderStart = true;
            //remove all callbacks.
            if (mHandler != null) {
                // A null token removes every pending callback and message on this handler, not
                // only the switch runnable.
                mHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    public interface IP2PMonitorCallback {
        void switchP2pToFlv(int time);
    }
}
