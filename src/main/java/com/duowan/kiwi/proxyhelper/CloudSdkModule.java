/*
 * Routes an SDK's log output into the app's KLog logging. initIProtoMgr registers a MyLog instance
 * with YCLog, and each MyLog method then forwards its tag and message to KLog.log at the matching
 * android.util.Log priority. A registration failure is logged, not thrown.
 */
package com.duowan.kiwi.proxyhelper;

import android.util.Log;

import com.duowan.ark.util.KLog;
import com.dallevex.sdk.live.utils.ILog;
import com.dallevex.sdk.live.utils.YCLog;

public class CloudSdkModule {

    public static final String TAG = "HyCloudSdkModule";

    /**
     * 初始化IProtoMgr
     */
    public static void initIProtoMgr() {
        // Catching Throwable rather than Exception means Errors raised while loading or calling
        // the SDK class are also logged here instead of reaching the caller.
        try {
            //注册日志接口
            YCLog.registerLogger(new MyLog());
            KLog.info(TAG, "IProtoMgr init success.");
        } catch (Throwable e) {
            KLog.error(TAG, "IProtoMgr init fail: %s", android.util.Log.getStackTraceString(e));
        }

    }

    /**
     * 日志接口实现，转发到KLog
     */
    public static class MyLog implements ILog {
        @Override
        public void verbose(String tag, String data) {
            // Every method passes a null throwable and the same false flag; only the
            // three-argument error below hands over a Throwable.
            KLog.log(Log.VERBOSE, tag, data, null, false);
        }

        @Override
        public void debug(String tag, String data) {
            KLog.log(Log.DEBUG, tag, data, null, false);
        }

        @Override
        public void info(String tag, String data) {
            KLog.log(Log.INFO, tag, data, null, false);
        }

        @Override
        public void warn(String tag, String data) {
            KLog.log(Log.WARN, tag, data, null, false);
        }

        @Override
        public void error(String tag, String data) {
            KLog.log(Log.ERROR, tag, data, null, false);
        }

        @Override
        public void error(String tag, String data, Throwable e) {
            // Same ERROR priority as the two-argument overload, with the exception forwarded so
            // KLog receives it along with the message.
            KLog.log(Log.ERROR, tag, data, e, false);
        }
    }

}
