// A small replacement for the plug-in framework's core: no plug-in bundles are installed; it keeps the host's hook and log settings.
package ctrip.android.bundle.framework;

import android.app.Application;

import ctrip.android.bundle.export.InstrumentationLike;
import ctrip.android.bundle.log.Logger;
import ctrip.android.bundle.log.LoggerFactory;

public class BundleCore {
    private static final BundleCore sInstance = new BundleCore();
    private Application mApplication;
    private InstrumentationLike mInstrumentationLike;
    private boolean mOpenStartActTraceLog;

    public static BundleCore getInstance() {
        return sInstance;
    }

    public void init(Application application, InstrumentationLike instrumentationLike) {
        mApplication = application;
        mInstrumentationLike = instrumentationLike;
        if (instrumentationLike != null) {
            instrumentationLike.mContext = application;
        }
    }

    public void ConfigLogger(boolean isNeedLog, int minLevel, LoggerFactory.LoggerBuilder builder) {
        LoggerFactory.isNeedLog = isNeedLog;
        for (Logger.LogLevel level : Logger.LogLevel.values()) {
            if (level.ordinal() == minLevel) {
                LoggerFactory.minLevel = level;
            }
        }
        LoggerFactory.builder = builder;
    }

    public void setOpenStartActTraceLog(boolean open) {
        mOpenStartActTraceLog = open;
    }
}
