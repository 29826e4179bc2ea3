/*
 * Arms a two-second timeout around a call and reports it through WatchdogCallback unless it is
 * cancelled first. The constructor starts a dedicated HandlerThread; startApiWatchdog posts one
 * shared runnable delayed by WATCH_DOG_API_TIME, and stopApiWatchdog removes it. Each start should
 * be paired with a stop once the watched call returns, and the callback runs on the watchdog
 * thread, not on the caller's.
 */
package com.dallevex.sdk.live.video.media.OMXRealDecoder;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * OMX watch dog
 * 接口超时监控，防止硬编等各种原因导致卡死情况，出现ANR
 */

public class OMXWatchdog {
    //api报警接口事件
    private final static int WATCH_DOG_API_TIME = 2000 ;

    private HandlerThread       mHandlerThread ;
    private Handler             mWatchdogHandler ;
    private WatchdogCallback    mCallback ;

    /**
     * Shared by startApiWatchdog and the runnable; a second start before the first fires
     * overwrites it, so both pending posts report the latest code.
     */
    private int what ;

    private static String TAG = "KWMediaModule/Decoder" ;

    interface WatchdogCallback {
        //在watch dog里开始超时，表示接口已经运行时间过长,
        void onWatchdogApiTimerOut(int apiCode);
    };


    public OMXWatchdog(WatchdogCallback callback) {
        mCallback = callback ;

        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        mWatchdogHandler = new Handler(mHandlerThread.getLooper());
    }

    public void stopApiWatchdog(){
        // removeCallbacks drops every pending post of the runnable, including duplicates from
        // repeated starts.
        mWatchdogHandler.removeCallbacks(mWatchdogApiRunnable);
    }

    public  void startApiWatchdog(int what) {
        this.what = what ;
        mWatchdogHandler.postDelayed(mWatchdogApiRunnable, WATCH_DOG_API_TIME);
    }

    private Runnable mWatchdogApiRunnable = new Runnable() {

        @Override
        public void run() {
            mCallback.onWatchdogApiTimerOut(what);
        }

    };

}
