/*
 * Starts the plugin framework with Log-based logging, routing activity creation through
 * KiwiInstrumentationLike. The version name argument is unused.
 */
package com.duowan.kiwitv;

import android.app.Application;

import ctrip.android.bundle.export.PluginMgr;

/**
 * 初始化插件框架，尽早执行
 */

public class PluginIniter {

    public static void init(final Application application, int buildConfig_versionCode, String buildConfig_versionName){
        PluginMgr.init(application, new LogFactory(), new KiwiInstrumentationLike(buildConfig_versionCode));
    }
}
