/*
 * Sets up the media SDK after the base module initializes. It first registers an adapter that
 * routes the SDK's log calls into KLog. It then initializes YCMedia with the application context
 * and a log directory built by getAppLogPath. Any failure during this setup is caught and logged,
 * so module startup continues without the SDK.
 */
package com.duowan.sdkProxy.sdkproxy.module;

import android.app.Application;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.util.Log;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.FileUtils;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.LogProxy;
import com.duowan.biz.feedback.uploadLog.LogHelper;
import com.duowan.module.BaseModule;
import com.dallevex.sdk.live.YCMedia;
import com.dallevex.sdk.live.utils.ILog;
import com.dallevex.sdk.live.utils.YCLog;

public class CloudSdkModule extends BaseModule {
    public static final String TAG = "HyCloudSdkModule";

    @Override
    public void init(Application application, boolean testMode, boolean needInitHysdk) {
        super.init(application, testMode, needInitHysdk);
        initIProtoMgr();
    }

    private void initIProtoMgr(){
        try {
            String cacheDir = getAppLogPath();
            // The logger is registered before init, so anything the SDK logs through YCLog while
            // initializing already goes through MyLog.
            YCLog.registerLogger(new MyLog());
            YCMedia.getInstance().init(BaseApp.gContext, cacheDir);
            KLog.info(TAG, "IProtoMgr init success.");
        } catch (Throwable e) {
            KLog.error(TAG, "IProtoMgr init fail: %s", Log.getStackTraceString(e));
        }
    }

    @NonNull
    public static String getAppLogPath() {
        // Uses LogHelper.CACHE_PATH_FILE when FileUtils reports no external storage path,
        // otherwise the external storage path. The chosen base is then suffixed with LogProxy's
        // log path.
        Object externalDir = FileUtils.getExternalStorageDirectoryAbsolutePath() == null ? LogHelper.CACHE_PATH_FILE : Environment.getExternalStorageDirectory().getPath();
        return externalDir + LogProxy.getLogPath();
    }

    /**
     * 实现log相关接口
     */
    public static class MyLog implements ILog {
        /**
         * Each method maps one ILog level to the matching android.util.Log priority. Only the
         * three-argument error passes a throwable; the others pass null. The trailing false is
         * handed unchanged to KLog.log.
         */
        @Override
        public void verbose(String tag, String msg) {
            KLog.log(Log.VERBOSE, tag, msg, null, false);
        }

        @Override
        public void debug(String tag, String msg) {
            KLog.log(Log.DEBUG, tag, msg, null, false);
        }

        @Override
        public void info(String tag, String msg) {
            KLog.log(Log.INFO, tag, msg, null, false);
        }

        @Override
        public void warn(String tag, String msg) {
            KLog.log(Log.WARN, tag, msg, null, false);
        }

        @Override
        public void error(String tag, String msg) {
            KLog.log(Log.ERROR, tag, msg, null, false);
        }

        @Override
        public void error(String tag, String msg, Throwable t) {
            KLog.log(Log.ERROR, tag, msg, t, false);
        }
    }

}
