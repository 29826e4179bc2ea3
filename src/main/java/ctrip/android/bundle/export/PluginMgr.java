/*
 * Sets up the plugin framework by handing the application and the instrumentation hook to the
 * BundleCore singleton and then configuring its logger; tracing of activity starts is switched on
 * separately.
 */
package ctrip.android.bundle.export;

import android.app.Application;
import android.util.Log;

import ctrip.android.bundle.framework.BundleCore;
import ctrip.android.bundle.log.LoggerFactory;

/**
 * 对外提供插件机制所需要的一些接口，外部调用从这个类开始
 */
public class PluginMgr
{
    private static final String TAG = "PluginMgr";

    public static void init(Application application, LoggerFactory.LoggerBuilder loggerBuilder, InstrumentationLike instrumentationLike) {
        try {
            BundleCore.getInstance().init(application, instrumentationLike);
        } catch (Throwable e) {
            Log.d(TAG, "kiwi plugin init err", e);
        }
        // Runs even when init threw, because the catch above only logs, so the logger is
        // configured either way.
        BundleCore.getInstance().ConfigLogger(true, 1, loggerBuilder);
    }

    public static void openStartActTraceLog()
    {
        BundleCore.getInstance().setOpenStartActTraceLog(true);
    }
}
