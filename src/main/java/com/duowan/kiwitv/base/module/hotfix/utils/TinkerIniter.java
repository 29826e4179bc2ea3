/*
 * Sets up the hotfix layer once the application wrapper exists. It stores the Application in
 * SampleApplicationContext, installs the report hook, hands the wrapper to TinkerManager, and
 * turns on crash protection and upgrade retry. It then picks the Tinker log sink from a stored
 * preference.
 */
package com.duowan.kiwitv.base.module.hotfix.utils;

import android.content.Context;

import com.duowan.kiwitv.base.module.hotfix.MyReport;
import com.duowan.kiwitv.base.module.hotfix.tinker.sample.android.Log.KLogImpl;
import com.duowan.kiwitv.base.module.hotfix.tinker.sample.android.Log.MyLogImp;
import com.duowan.kiwitv.base.module.hotfix.tinker.sample.android.reporter.SampleTinkerReport;
import com.duowan.kiwitv.base.module.hotfix.tinker.sample.android.util.SampleApplicationContext;
import com.duowan.kiwitv.base.module.hotfix.tinker.sample.android.util.TinkerManager;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.loader.app.ApplicationLike;

public class TinkerIniter {
    public static void init(ApplicationLike app) {
        // A null wrapper fails fast, before any static state is written.
        if (app==null) {
            throw new NullPointerException("ApplicationLike may not be null");
        }
        SampleApplicationContext.application = app.getApplication();
        SampleApplicationContext.context = app.getApplication();

        SampleTinkerReport.setReporter(new MyReport());

        TinkerManager.setTinkerApplicationLike(app);


        TinkerManager.initFastCrashProtect();
        TinkerManager.setUpgradeRetryEnable(true);

        // pick the log implementation from the "savelog_enable" preference
        boolean savelog = app.getApplication().getSharedPreferences("hotfix", Context.MODE_PRIVATE).getBoolean("savelog_enable", false);
        TinkerLog.TinkerLogImp mLogIml;
        // The flag lives in the private "hotfix" preferences file and defaults to false, so
        // MyLogImp is used unless the flag was saved as true.
        if (savelog) {
            mLogIml = new KLogImpl();
        } else {
            mLogIml = new MyLogImp();
        }
        TinkerInstaller.setLogIml(mLogIml);
    }
}
