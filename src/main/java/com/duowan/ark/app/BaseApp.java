/*
 * Serves as the Tinker-loaded application delegate that boots the framework and tracks app-wide
 * lifecycle state. A static block wires the logging and debug adapters into one ApiHolder for
 * Entry before any instance exists. onBaseContextAttached and onCreate branch on
 * Constant.processType, which is read here, not set. Only the normal process gets the startup
 * thread and deferred module start, and only non-service processes get the connectivity receiver
 * and activity callbacks. Those callbacks feed the shared ActivityStack and two start/stop
 * counters that drive foreground events, while static helpers post work to the main looper or a
 * lazily created background thread.
 */
package com.duowan.ark.app;

import android.app.Activity;
import android.app.Application;
import android.app.Application.ActivityLifecycleCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.api.ApiHolder;
import com.duowan.ark.api.DebugApi;
import com.duowan.ark.api.LogApi;
import com.duowan.ark.bind.Entry;
import com.duowan.ark.def.ArkEvent;
import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.ark.httpd.HTTPDModule;
import com.duowan.ark.httpd.IHTTPDModule;
import com.duowan.ark.launch.LaunchProxy;
import com.duowan.ark.launch.LaunchProxyFactory;
import com.duowan.ark.launch.LaunchType;
import com.duowan.ark.module.NetworkModule;
import com.duowan.ark.module.NetworkReceiver;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ResolutionCompatUtils;
import com.duowan.ark.util.Utils;
import com.duowan.ark.util.VersionUtil;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

/**
 * 基础AppLication
 * 
 */
public class BaseApp extends DefaultApplicationLike implements ActivityLifecycleCallbacks {
    private static final String TAG = "BaseApp";
    /**
     * Bound to the main looper at class load, so posts from any thread run on the UI thread.
     */
    public static final Handler gMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Assigned in onCreate and read by UEH's crash handler, so it is null until onCreate runs.
     */
    public static Application gContext;
    /**
     * Created only in onBaseContextAttached for the normal process; elsewhere this and
     * gStartupHandler stay null.
     */
    public static HandlerThread gStartupThread;
    public static Handler gStartupHandler;
    /** The older Application's settings (its assets' ark.config), when it runs. */
    public static ArkConfig gArkConfig;
    /** The older classes' shared HTTP client (stateless: calls go through HttpClient). */
    public static final com.duowan.ark.util.http.AsyncHttpClient gAsyncHttpClient = new com.duowan.ark.util.http.AsyncHttpClient();
    /**
     * Fed by the lifecycle callbacks below: an activity is added on create, removed at pause if
     * finishing, and removed again on destroy.
     */
    public static ActivityStack gStack = new ActivityStack();
    /**
     * Started minus stopped activities; above zero means at least one activity is started and not
     * yet stopped, which is what isForeGround reports.
     */
    private static int sAppResumeStatus = 0;

    public static final LogApi LOG_API = new ArkLogImpl();
    public static final DebugApi DEBUG_API = new ArkDebugImpl();
    /**
     * Changed in the same callbacks as sAppResumeStatus; its step from 0 to 1 and its return to 0
     * fire the AppForeGround events.
     */
    private int count = 0;

    public static final ApiHolder API_HOLDER = new ApiHolder();


    static {
        // Runs at class load, so the holder is filled and Entry initialised before the constructor
        // or onCreate run.
        API_HOLDER.setDebugApi(DEBUG_API);
        API_HOLDER.setLogApi(LOG_API);
        Entry.init(API_HOLDER);
    }


    //tinker
    public BaseApp(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ResolutionCompatUtils.initCompatDensity(getApplication());
        gContext = getApplication();



        // Only the normal process starts modules, and the work is handed to a LaunchProxy, so
        // startModules and the AppLaunched event run when the proxy schedules the Normal launch
        // type, not inline.
        if (Constant.processType == Constant.PROCESS_TYPE_NORMAL) {
            LaunchProxy lp = LaunchProxyFactory.create();
            lp.init();
            lp.postRunnable(new Runnable() {
                @Override
                public void run() {
                    startModules();
                    // Sent only after startModules returns, so listeners see the network module
                    // already initialised.
                    ArkUtils.send(new ArkEvent.AppLaunched());
                }
            }, LaunchType.Normal);
        }

        if(isServiceProcess()) {
            KLog.info(TAG, "service init, v%s", VersionUtil.getLocalName(getApplication()));
        } else {
            // not necessary to start NetworkReceiver when only service process.
            gContext.registerReceiver(new NetworkReceiver(),
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

            KLog.info(TAG, "app init, v%s-%d-%d", VersionUtil.getLocalName(getApplication()), ArkValue.versionCode(), ArkValue.hotfixVersion());

            // Asserts that processType is not still the unknown default of 0.
            Utils.dwAssert(!(Constant.processType == Constant.PROCESS_TYPE_UNKNOWN));
            // Registered only outside the service process, so there gStack stays empty and
            // isForeGround stays false.
            registerActivityLifecycleCallback();
        }
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // Runs before onCreate; the thread is started first because HandlerThread.getLooper
        // returns null for a thread that was never started.
        if (Constant.processType == Constant.PROCESS_TYPE_NORMAL) {
            gStartupThread = new HandlerThread("GlobalStartupThread");
            gStartupThread.start();
            gStartupHandler = new Handler(gStartupThread.getLooper());
        }
    }

    private boolean isServiceProcess() {
        return Constant.processType == Constant.PROCESS_TYPE_SERVICE;
    }

    public static boolean isForeGround() {
        return sAppResumeStatus > 0;
    }

    private void registerActivityLifecycleCallback() {
        getApplication().registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        gStack.add(activity);
        KLog.info(TAG, "created: %s", activity.getLocalClassName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        KLog.info(TAG, "started: %s", activity.getLocalClassName());
        sAppResumeStatus++;
        // Example: A starts (count 0→1, foreground event), B starts (1→2, none), A stops (2→1,
        // none), B stops (1→0, background event).
        if (count == 0) {
            KLog.info(TAG, ">>>>>>>>>>>>>>>>>>>切到前台  lifecycle in front");
            ArkUtils.send(new AppForeGround(true));
        }
        count++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        KLog.info(TAG, "resumed: %s", activity.getLocalClassName());
        // Network state is rechecked on every resume, so it is refreshed when the app returns to
        // view.
        NetworkModule.checkAndSetNetworkState();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // A finishing activity is dropped at pause, so getTopActivity stops returning it during
        // teardown; the later remove on destroy then finds nothing.
        if (activity.isFinishing()) {
            gStack.remove(activity);

        }
        KLog.info(TAG, "paused: %s", activity.getLocalClassName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        KLog.info(TAG, "stopped: %s", activity.getLocalClassName());
        count--;
        if (count == 0) {
            KLog.info(TAG, ">>>>>>>>>>>>>>>>>>>切到后台  lifecycle end");
            ArkUtils.send(new AppForeGround(false));
        }
        sAppResumeStatus--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        KLog.info(TAG, "saved state: %s", activity.getLocalClassName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        gStack.remove(activity);
        KLog.info(TAG, "destroyed: %s", activity.getLocalClassName());
    }

    @Override
    public void onTerminate() {
        KLog.warn(TAG, "onTerminate");
        // Sent before the superclass handles termination, so listeners run first.
        ArkUtils.send(new ArkEvent.AppTerminate());
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only levels of 15 and above are logged, and never in the service process.
        if (!isServiceProcess() && level >= 15) //fatal level.
            KLog.warn(TAG, "onTrimMemory [%d]", level);
    }


    @Override
    public void onLowMemory() {
        KLog.warn(TAG, "onLowMemory!");
        ArkUtils.send(new ArkEvent.AppLowMemory());
        super.onLowMemory();
    }

    /**
     * 在主线程中运行
     * 
     * @param runnable 要运行的任务
     */
    public static void runOnMainThread(Runnable runnable) {
        gMainHandler.post(runnable);
    }

    /**
     * 在主线程中运行
     *
     * @param runnable 要运行的任务
     * @param delayMills  延迟delayMills 时长再执行
     */
    public static void runOnMainThreadDelayed(Runnable runnable, long delayMills) {
        gMainHandler.postDelayed(runnable, delayMills);
    }

    /**
     * 移除在主线程中运行的任务
     * 
     * @param runnable 要运行的任务
     */
    public static void removeRunOnMainThread(Runnable runnable) {
        gMainHandler.removeCallbacks(runnable);
    }

    private static Handler sAsyncHandler;

    /**
     * Synchronized so concurrent first callers create a single BaseAppAsync thread. The thread is
     * started before getLooper and nothing here quits it, so all async work shares this one serial
     * thread.
     */
    private static synchronized Handler asyncHandler() {
        if (sAsyncHandler == null) {
            HandlerThread thread = new HandlerThread("BaseAppAsync");
            thread.start();
            sAsyncHandler = new Handler(thread.getLooper());
        }
        return sAsyncHandler;
    }

    /** Runs the task on the app's background thread. */
    public static void runAsync(Runnable runnable) {
        // Tasks run one at a time in post order, off the main thread.
        asyncHandler().post(runnable);
    }

    public static void runAsyncDelayed(Runnable runnable, long delayMills) {
        asyncHandler().postDelayed(runnable, delayMills);
    }

    public static void removeRunAsync(Runnable runnable) {
        // Creates the async thread if it does not exist yet, even though there is then nothing to
        // remove.
        asyncHandler().removeCallbacks(runnable);
    }

    /**
     * 请把所有自己的module放在这里启动
     */
    protected void startModules() {
        // Runs on whatever thread the LaunchProxy picks; an override that skips super also skips
        // network and HTTPD startup.
        NetworkModule.init();
        if (HTTPDModule.isNeedStart()) {
            ServiceCenter.startService(IHTTPDModule.class);
        }
    }

    /**
     * Event sent through ArkUtils.send: true when the first activity starts, false when the last
     * one stops.
     */
    public static class AppForeGround {
        public boolean mIsForeGround;
        public AppForeGround(boolean isForeGround) {
            mIsForeGround = isForeGround;
        }
    }

}
