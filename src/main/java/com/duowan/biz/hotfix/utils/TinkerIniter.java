/*
 * Sets up the hot-patch framework from the host application object. In one static call it
 * publishes the application as the shared sample context, registers MyReport as reporter, hands
 * the application object to TinkerManager, enables fast-crash protection and upgrade retry, and
 * then installs a log implementation chosen from a stored preference.
 */
package com.duowan.biz.hotfix.utils;

import android.content.Context;

import com.duowan.biz.hotfix.MyReport;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.loader.app.ApplicationLike;
import com.duowan.kiwitv.base.module.hotfix.tinker.sample.android.Log.KLogImpl;
import com.duowan.kiwitv.base.module.hotfix.tinker.sample.android.Log.MyLogImp;
import com.duowan.kiwitv.base.module.hotfix.tinker.sample.android.reporter.SampleTinkerReport;
import com.duowan.kiwitv.base.module.hotfix.tinker.sample.android.util.SampleApplicationContext;
import com.duowan.kiwitv.base.module.hotfix.tinker.sample.android.util.TinkerManager;

public class TinkerIniter {

	public static void init(ApplicationLike mVideoBoxAppLike) {
        if (mVideoBoxAppLike == null) {
            // Fails fast with a clear message, since every later step dereferences this argument.
            throw new NullPointerException("ApplicationLike may not be null");
        }
        SampleApplicationContext.application = mVideoBoxAppLike.getApplication();
        SampleApplicationContext.context = mVideoBoxAppLike.getApplication();

        // 添加tinker回调接口
        SampleTinkerReport.setReporter(new MyReport());

        // 初始化TinkerManager
        TinkerManager.setTinkerApplicationLike(mVideoBoxAppLike);

        // 初始化异常急速重启保护类
        TinkerManager.initFastCrashProtect();

        // 开启升级重试功能
        TinkerManager.setUpgradeRetryEnable(true);

        // Reads a flag from the private "hotfix" preferences file; a missing file or key gives
        // false.
        boolean isSaveLog = mVideoBoxAppLike.getApplication().getSharedPreferences("hotfix",
                Context.MODE_PRIVATE).getBoolean("savelog_enable", false);

        // True selects KLogImpl and false selects MyLogImp; setLogIml installs the chosen one for
        // the framework's logging.
        TinkerLog.TinkerLogImp logimpl = isSaveLog ? new KLogImpl() : new MyLogImp();
        TinkerInstaller.setLogIml(logimpl);
    }
}
