/*
 * Marks the start of decoder work by storing the current time under the "omx_crash" Config key,
 * and clears the key again with end(), endDelay() or reset(). isPreCrashed reads the key once: a
 * non-zero value is left only by a start() that nothing cleared. It then clears the key and caches
 * the answer for later calls.
 */
package com.dallevex.sdk.live.video.media;

import com.dallevex.sdk.live.YCMedia;
import com.duowan.ark.util.Config;
import com.dallevex.sdk.live.utils.YCLog;

public class OMXCrashDetect {
    private static final String TAG = "KWMediaModule/OMXCrashDetect";
    private static final String CONFIG_KEY_OMX_CRASH = "omx_crash";

    private static boolean msIsPreCrash = false;
    private static boolean msInit = false;

    public static synchronized boolean isPreCrashed() {
        if (!msInit) {

            // Set before the read so that every later call returns the cached answer, even though
            // the key is cleared just below.
            msInit = true;
            long timestamp = getConfig().getLong(CONFIG_KEY_OMX_CRASH, 0);
            // start() stores System.currentTimeMillis(), which is positive, so any value left
            // there reads as a pending crash.
            msIsPreCrash = (timestamp > 0);
            YCLog.info(TAG, "isPreCrashed: %b", msIsPreCrash);

            // 获取完之后直接reset
            reset();
        }
        return msIsPreCrash;
    }

    private static Config getConfig() {
        return Config.getInstance(YCMedia.getInstance().getAppContext());
    }

    public static synchronized void start() {
        YCLog.debug(TAG, "start");
        getConfig().setLong(CONFIG_KEY_OMX_CRASH, System.currentTimeMillis());
    }

    public static synchronized void end() {
        YCLog.debug(TAG, "end");
        reset();
    }

    // 在主线程延时执行end
    public static void endDelay() {
        // end() runs 200 ms later on the main thread; a start() made before then is cleared by it.
        OMXConstant.mMainHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                OMXCrashDetect.end();
            }
        }, 200);
    }

    public static synchronized void reset() {
        YCLog.debug(TAG, "reset");
        getConfig().setLong(CONFIG_KEY_OMX_CRASH, 0);
    }
}
