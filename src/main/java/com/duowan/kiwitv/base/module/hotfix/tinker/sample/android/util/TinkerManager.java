/*
 * Keeps the app's ApplicationLike in a static field and installs Tinker with default reporters,
 * the default patch listener and the app's result service. setTinkerApplicationLike must come
 * before setUpgradeRetryEnable, because that method reads the stored ApplicationLike.
 * installTinker sets a static flag, so later calls return without installing again.
 * initFastCrashProtect wraps the existing default crash handler so that a crash soon after start
 * cleans a patch that loaded successfully.
 */
package com.duowan.kiwitv.base.module.hotfix.tinker.sample.android.util;

import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.base.module.hotfix.tinker.sample.android.service.SampleResultService;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.UpgradePatchRetry;
import com.tencent.tinker.loader.app.ApplicationLike;

/**
 * Holds the ApplicationLike and installs Tinker once, with the app's result service.
 */
public class TinkerManager {
    private static final String TAG = "Tinker.TinkerManager";
    /**
     * A crash this soon after the start of a patched app counts as one the patch caused.
     */
    private static final long QUICK_CRASH_ELAPSE = 10 * 1000;

    /**
     * Null until setTinkerApplicationLike runs; both the crash handler and setUpgradeRetryEnable
     * read it.
     */
    private static ApplicationLike applicationLike;
    /**
     * Set only after TinkerInstaller.install returns, so if install throws, a later call tries
     * again.
     */
    private static boolean isInstalled = false;

    public static void setTinkerApplicationLike(ApplicationLike appLike) {
        applicationLike = appLike;
    }

    public static ApplicationLike getTinkerApplicationLike() {
        return applicationLike;
    }

    /**
     * Cleans the loaded patch when the app crashes right after starting with it, then hands the
     * crash on.
     */
    public static void initFastCrashProtect() {
        // Captured before replacing it, so the new handler can chain to it.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // Read once into a local so the checks and the clean all use the same object.
                ApplicationLike appLike = applicationLike;
                // All three must hold. For example, with a start at 5000 ms of elapsed time, a
                // crash at 12000 ms (7000 < 10000) cleans the patch, while a crash at 16000 ms
                // (11000) does not.
                if (appLike != null && TinkerApplicationHelper.isTinkerLoadSuccess(appLike)
                        && android.os.SystemClock.elapsedRealtime() - appLike.getApplicationStartElapsedTime() < QUICK_CRASH_ELAPSE) {
                    KLog.error(TAG, "crash right after loading the patch, clean it");
                    TinkerApplicationHelper.cleanPatch(appLike);
                }
                // The crash goes on to the earlier handler whether or not a patch was cleaned.
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }

    public static void setUpgradeRetryEnable(boolean enable) {
        // Throws NullPointerException unless setTinkerApplicationLike has been called.
        UpgradePatchRetry.getInstance(applicationLike.getApplication()).setRetryEnable(enable);
    }

    public static void installTinker(ApplicationLike appLike) {
        if (isInstalled) {
            KLog.info(TAG, "install tinker, but has installed, ignore");
            return;
        }
        // Load and patch events go to Tinker's default reporters, and patch results go to
        // SampleResultService.
        TinkerInstaller.install(appLike, new DefaultLoadReporter(appLike.getApplication()),
                new DefaultPatchReporter(appLike.getApplication()), new DefaultPatchListener(appLike.getApplication()),
                SampleResultService.class, new UpgradePatch());
        isInstalled = true;
    }
}
