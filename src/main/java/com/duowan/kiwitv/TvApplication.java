/*
 * Boots the app process and decides early whether it may run at all: onBaseContextAttached rejects
 * blocked device models, low internal storage and an unwritable files directory, recording each
 * failure in a static flag and opening an error screen in the main process. It also sorts
 * processes into main (type 1) and others (type 2). onCreate reads those flags and the process
 * type to either leave the app or set up statistics, crash handlers and UI services. Patch
 * processes only get MultiDex and Tinker. Pre-Lollipop devices that need it defer MultiDex to a
 * worker thread.
 */
package com.duowan.kiwitv;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.multidex.MultiDex;

import com.KW;
import com.android.volley.toolbox.Volley;
import com.duowan.TvBase;
import com.duowan.ark.Ark;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.app.Constant;
import com.duowan.ark.app.UEH;
import com.duowan.ark.monitor.MonitorUeh;
import com.duowan.ark.util.Config;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.LogProxy;
import com.duowan.ark.util.Utils;
import com.duowan.base.utils.CommonUtils;
import com.duowan.base.utils.DisplayHelper;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.feedback.uploadLog.LogHelper;
import com.duowan.biz.hotfix.utils.TinkerIniter;
import com.duowan.biz.interaction.api.IInteractionModule;
import com.duowan.biz.login.api.ILoginModel;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.biz.report.monitor.api.IMonitorCenter;
import com.duowan.kiwitv.crashreport.CrashFactory;
import com.duowan.kiwitv.crashreport.FinalizerTimeOutUEH;
import com.duowan.kiwitv.crashreport.TV30OutOfMemoryUEH;
import com.duowan.kiwitv.error.AppErrorActivity;
import com.duowan.kiwitv.interaction.InteractCenter;
import com.duowan.kiwitv.utils.CastScreenUtils;
import com.duowan.module.ServiceRepository;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.dallevex.statistics.LiveStaticsicsSdk;
import com.dallevex.statistics.core.StatisticsOption;
import com.dallevex.statistics.core.StatisticsUidProvider;
import com.tencent.mmkv.MMKV;
import com.tencent.tinker.lib.library.TinkerLoadLibrary;
import com.duowan.kiwitv.base.module.hotfix.tinker.sample.android.service.SampleResultService;
import com.duowan.kiwitv.base.module.hotfix.tinker.sample.android.util.TinkerManager;

import dalvik.system.BaseDexClassLoader;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class TvApplication extends BaseApp {

    private static final String TAG = "TvApplication";

    public static TvApplication sInstance;

    /**
     * 10485760 bytes is 10 MiB; storage must be strictly above this for checkRomSpace to pass.
     */
    private static final long ROM_LOW_THRESHOLD = 10485760L;// 10M
    /**
     * These three flags are written in onBaseContextAttached and read in onCreate, which turns any
     * failure into KW.leaveApp.
     */
    public static boolean sRomSpaceEnough = true;
    // #sandbox broken ROM
    public static boolean sSandBoxOk = true;

    public static boolean sProhibitUse = false;


    public String mProcessName;

    /**
     * Set only in the main process when MultiDex loading is deferred; in that branch
     * super.onBaseContextAttached and the process type are never set here.
     */
    public boolean mWaitMultiDex = false;

    public TvApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);

        // MMKV is initialized before Config.init, which is handed an MmkvConfigImpl.
        MMKV.initialize(application);
        Config.init(getApplication(), new MmkvConfigImpl());
        Volley.sNetWorkThreadPoolSize = 2;
        Ark.init(getApplication(), 3143);
        initLog();
        // Both preference helpers read ArkValue.debuggable() after Ark.init has run.
        PreferenceUtils.init(getApplication(), ArkValue.debuggable());
        com.duowan.kiwitv.base.utils.PreferenceUtils.init(getApplication(), ArkValue.debuggable());
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl instanceof BaseDexClassLoader) {
        }
        KLog.debug("CLASS_PATH", cl.toString());
    }

    private void initLog() {
        LogProxy.resetLogPath("/huyatv/logs");
        KLog.sPauseDelay = 1500L;
    }

     @Override
    public Resources getResources(Resources resources) {
        // Rescales every returned Resources to a 1920-pixel-wide design so layouts match across TV
        // resolutions.
        DisplayHelper.adaptResourceByWidth(resources, 1920);
        return resources;
    }

    @Override
    public void onBaseContextAttached(Context base) {
        LogHelper.CACHE_PATH_FILE = base.getCacheDir();
        DisplayHelper.adaptResourceByWidth(base.getResources(), 1920);
        mProcessName = Utils.getProcessName(base);
        KLog.info(TAG, "[onBaseContextAttached] processName:" + mProcessName);
        // The dex-loading helper process skips all checks and initialization.
        if (mProcessName.endsWith(":loaddex")) {
            return;
        }

        // Checks run in priority order, and only the first failure is recorded: blocked model
        // (error 2), then low storage (error 0), then sandbox write (error 1).
        if (prohibitUse()) {
            sProhibitUse = true;
            if (!mProcessName.endsWith(":dummy") && mProcessName.equals("com.duowan.kiwitv")) {
                AppErrorActivity.start(base, 2);
            }
        } else if (!checkRomSpace()) {
            sRomSpaceEnough = false;
            if (!mProcessName.endsWith(":dummy") && mProcessName.equals("com.duowan.kiwitv")) {
                AppErrorActivity.start(base, 0);
            }
        } else if (TvBase.isRtd299xDevice() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP || !LoadDexActivity.needLoadDexWorkerThread(base)) {
            if (mProcessName.equals("com.duowan.kiwitv")) {
                Constant.processType = 1;
            } else if (mProcessName.endsWith(":patch") || mProcessName.endsWith(":cloudpatch")) {
                Constant.processType = 2;
                MultiDex.install(getApplication());
                installTinker();
                TinkerManager.installTinker(this);
                return;
            } else {
                Constant.processType = 2;
            }

            if (!checkSandBoxPermission()) {
                sSandBoxOk = false;
                if (!mProcessName.endsWith(":dummy") && mProcessName.equals("com.duowan.kiwitv")) {
                    AppErrorActivity.start(base, 1);
                }
            } else {
                MultiDex.install(getApplication());

                installTinker();

                TinkerManager.installTinker(this);

                loadTinkerLibrary();
                // The base class hook runs only after MultiDex, Tinker and the patched native
                // library are in place.
                super.onBaseContextAttached(base);
            }

        } else {
            // multidex still has to be loaded on a worker thread
            if (mProcessName.equals("com.duowan.kiwitv")) {
                android.util.Log.d(TAG, "wait async multidex");
                sInstance = this;
                mWaitMultiDex = true;
                // Only the main process can wait; any other process exits at once because its
                // classes may not load before MultiDex finishes.
                PluginIniter.init(getApplication(), 3143, "3.15.2");
            } else {
                android.util.Log.d(TAG, "not main proc now, exit because multidex is not finished");
                System.exit(0);
            }
        }
    }

    @Override
    public void onCreate() {
        // Dummy processes do no initialization at all, not even the base onCreate.
        if (mProcessName.endsWith(":dummy")) {
            return;
        }
        super.onCreate();
        TV30OutOfMemoryUEH.init();
        if (sProhibitUse || !sRomSpaceEnough || !sSandBoxOk) {
            KLog.error(TAG, "[onCreate] can't use!");
            KW.leaveApp();
        } else {

            boolean isSnap = ArkValue.isSnapshot();

            if(isMainProcess()){
                StatisticsOption option = new StatisticsOption(
                        isSnap ? "huya_android_tv_test" : "huya_android_tv"
                        , ArkValue.channelName(), CommonUtils.getVersionName(),
                        "live", "tv/android");
                // The numeric version 3143 is the same value passed to Ark.init and
                // PluginIniter.init.
                option.setViersionCode(String.valueOf(3143));
                LiveStaticsicsSdk.init(getApplication(), option, new StatisticsUidProvider() {
                    @Override
                    public long getUid() {
                        // Events are tagged with the last uid only while login is in progress or
                        // complete; a missing login service or a logged-out state yields 0.
                        ILoginModule loginModule = ServiceRepository.instance().getService(ILoginModule.class);
                        if (loginModule != null) {
                            ILoginModel.LoginState state = loginModule.getLoginState();
                            if (ILoginModel.LoginState.Logining == state
                                    || ILoginModel.LoginState.LoggedIn == state) {
                                return loginModule.getLastUid();
                            }
                        }
                        return 0;
                    }
                });
                LiveStaticsicsSdk.registerActivityLifecycleMonitor();
            }
            TvBase.init(BaseApp.gContext, isMainProcess());

            //开启崩溃上传至监控平台
            if (!isMainProcess()) {
                // Non-main processes only get crash reporting; handlers, toasts, casting and event
                // subscriptions are main-process only.
                initCrashReport();
            } else {
                UEH.init();

                initCrashReport();
                // Setting the default handler after UEH.init and crash reporting means MonitorUeh
                // replaces any default handler those calls installed.
                Thread.setDefaultUncaughtExceptionHandler(new MonitorUeh(getApplication()));

                FinalizerTimeOutUEH.init();
                TV30OutOfMemoryUEH.init();
                TvToast.init(BaseApp.gContext);
                if (!TvBase.isRtd299xDevice()) {
                    CastScreenUtils.init(BaseApp.gContext);
                }
                // Registering here is what lets onBackGround receive AppForeGround events, so only
                // the main process reacts to going to the background.
                ArkUtils.register(this);
                ModuleCallUiCenter.getInstance().init();
                ServiceRepository.instance().getService(IMonitorCenter.class);
                ServiceRepository.instance().getService(IInteractionModule.class).subscribe(new InteractCenter());
            }
        }

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Any Throwable from the image pipeline is swallowed so a low-memory callback can never
        // crash the app.
        try {
            Fresco.getImagePipeline().clearMemoryCaches();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static boolean isMainProcess() {
        // Valid only after onBaseContextAttached has set Constant.processType; the
        // deferred-MultiDex branch never sets it.
        return Constant.processType == 1;
    }

    private boolean prohibitUse() {
        // Matches by substring of Build.MODEL, so model strings that merely contain either name
        // are blocked too; a null model is allowed.
        return Build.MODEL != null
                && (Build.MODEL.contains("\u534e\u7855 NEXUS 11") || Build.MODEL
                .contains("HUAWEI EC6108V9"));
    }

    private void installTinker() {
        TinkerIniter.init(this);
    }

    private void initCrashReport() {
        // The crash reporter is chosen by process type, so this must run after the type is set.
        CrashFactory.install(CrashFactory.create(Constant.processType, getApplication()));
    }

    @Override
    public void onTerminate() {
        KLog.info(this, "onTerminate");
        gStack.finishAllActivity();
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        // Level 20 and above covers UI_HIDDEN and the more severe trim levels; only one exact
        // model string is affected, and it leaves immediately.
        if (level >= 20 && "ChangHong Android TV".equals(Build.MODEL)) {
            KW.leaveAppImmediately();
        }
    }

    @Subscribe(threadMode = ThreadMode.PostThread)
    public void onBackGround(AppForeGround event) {
        if (!event.mIsForeGround) {
            KLog.info(TAG, "onBackGround");
            if ("ChangHong Android TV".equals(Build.MODEL)) {
                KW.leaveAppImmediately();
            } else if (shouldKillProcess()) {
                KW.leaveApp();
            }
        }
    }

    private static boolean shouldKillProcess() {
        // On API 20 and below this always returns true; on API 21 and later a successful patch
        // also returns true.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            if (!SampleResultService.isPatchSuccess) {
                if (Build.MODEL != null) {
                    // Without a successful patch, only models whose lowercased name contains
                    // either substring are killed; for example "BRAVIA 4K" lowercases to a match.
                    // A null model returns false.
                    String model = Build.MODEL.toLowerCase();
                    return model.contains("rtd299x_tv030")
                            || model.contains("bravia");
                }
                return false;
            }
        }

        return true;
    }

    private void loadTinkerLibrary() {
        // Loads the patched native library for the armeabi-v7a ABI only.
        TinkerLoadLibrary.installNavitveLibraryABI(getApplication(), "armeabi-v7a");
    }

    /**
     * 检查rom空间大小
     */
    private boolean checkRomSpace() {
        long romSize = getRomSpace();
        KLog.info(TAG, "[checkRomSpace] rom space: " + romSize);
        // A -1 from getRomSpace always fails here. For example, 2000 free 4096-byte blocks give
        // 8,192,000 bytes, which fails; 3000 blocks give 12,288,000, which passes.
        return romSize > ROM_LOW_THRESHOLD;
    }

    /**
     * 检测sandbox是否可以正常读写文件
     */
    private boolean checkSandBoxPermission() {
        boolean ok = true;
        BufferedWriter writer = null;

        try {
            // Any exception while opening or writing filesDir/sandboxcheck marks the sandbox
            // unusable. The file is overwritten on every start.
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(getApplication().getFilesDir() + File.separator
                    + "sandboxcheck")));
            writer.write(System.currentTimeMillis() + "");
        } catch (Exception e) {
            e.printStackTrace();
            ok = false;
        } finally {
            if (writer != null) {
                try {
                    // Closing flushes the buffered text, but a failure here is only logged, so the
                    // result reflects just the open and the write.
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return ok;
    }

    private static long getRomSpace() {
        long availableSize = 0, allSize = 0;
        try {
            File fileDir = Environment.getDataDirectory();
            StatFs stat = new StatFs(fileDir.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // Sizes are block counts times block size, computed in long so large partitions don't
            // overflow.
            availableSize = availableBlocks * blockSize;
            long totalBlocks = stat.getBlockCount();
            allSize = totalBlocks * blockSize;
        } catch (Exception e) {
        }

        // A StatFs failure leaves the total at 0, which is reported as -1 rather than treated as
        // free space.
        if (allSize == 0) {
            return -1;
        }
        return availableSize;
    }
}
