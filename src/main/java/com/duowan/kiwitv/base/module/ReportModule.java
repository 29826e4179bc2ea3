/*
 * Sends each analytics event to two reporting back ends, the Hiido SDK and HuyaStatisAgent,
 * through one facade. Each public report method fans out to one Hiido helper and one Huya helper.
 * Each helper first calls init() and then posts the SDK call to a single background HandlerThread,
 * which is shared by every instance through the static handler. Reports therefore leave the
 * caller's thread and run one at a time in posting order. The onResume and onPause hooks call both
 * SDKs directly on the caller's thread. Failures while initialising or posting are logged and not
 * thrown to the caller.
 */
package com.duowan.kiwitv.base.module;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.base.report.HuyaStatisAgent;
import com.duowan.kiwitv.base.utils.CommonUtils;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.OnStatisListener;
import com.yy.hiidostatis.api.StatisContent;

import java.util.Map;

public class ReportModule extends BaseModule {

    /**
     * Created once, when the class loads, and shared by all instances. Its single looper thread
     * runs posted reports one by one, first in first out. Nothing in this class stops that thread.
     */
    private static Handler proxyHandler = null;

    static {
        HandlerThread workerThread = new HandlerThread("reportWorker");
        workerThread.start();
        Looper looper = workerThread.getLooper();
        proxyHandler = new Handler(looper);
    }

    /**
     * Returns Handler.post's result, which is false when the message could not be queued, for
     * example after the worker looper has quit.
     */
    private boolean runInProxyThread(Runnable runnable) {
        return proxyHandler.post(runnable);
    }

    private Context mContext;
    /**
     * One-time setup flag. It is read and written only inside the synchronized init().
     */
    private boolean mInit = false;

    @Override
    public void init(Application app, boolean isDebug) {
        init();
    }

    /**
     * Synchronized so that first reports racing in from several threads set up both SDKs only
     * once. mInit is set before setup begins, so if setup throws, later calls do not retry it.
     */
    public synchronized void init() {
        if (!mInit) {
            mInit = true;
            // initHiido passes mContext to the SDK, so it must run after this assignment. Calling
            // the public initHiido before init() would hand it a null context.
            mContext = BaseApp.gContext;
            String appKey = "YOUR_HIIDO_APP_KEY";
            String appId = "com.duowan.kiwitv";
            // Both SDKs receive the same channel and version name from CommonUtils.
            String appChannel = CommonUtils.getMarketChannel();
            String versionName = CommonUtils.getVersionName();

            initHiido(appKey, appChannel);

            initHuya(appKey, appId, appChannel, versionName);
        }
    }

    public void initHiido(String appKey, String appChannel) {

        HiidoSDK hiidoSDK = HiidoSDK.instance();
        HiidoSDK.Options option = hiidoSDK.getOptions();
        option.isOpenCrashMonitor = false;
        option.isLogOn = false;
        hiidoSDK.setOptions(option);

        // The listener asks LoginModule for the current uid each time the SDK needs it, so a login
        // after launch is picked up without setting up again.
        HiidoSDK.instance().appStartLaunchWithAppKey(mContext, appKey, null, appChannel, new OnStatisListener() {
            @Override
            public long getCurrentUid() {
                return ModuleManager.get(LoginModule.class).getCurrUid();
            }
        });
    }

    /**
     * Reads BaseApp.gContext directly, not mContext, so it does not depend on init() having run
     * first.
     */
    public void initHuya(String appKey, String appId, String appChannel, String versionName) {
        // 初始化
        HuyaStatisAgent.getInstance().init(BaseApp.gContext, appKey, appId, appChannel, versionName);
    }

    /**
     * init() runs first so that a lifecycle call arriving before any report still finds both SDKs
     * set up. The current uid is read here, on the caller's thread.
     */
    public void onResume(Activity activityContext) {
        init();
        HiidoSDK.instance().onResume(ModuleManager.get(LoginModule.class).getCurrUid(), activityContext);

        HuyaStatisAgent.getInstance().onResume(activityContext);
    }

    public void onPause(Activity activityContext) {
        init();
        HiidoSDK.instance().onPause(activityContext, HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME);

        HuyaStatisAgent.getInstance().onPause(activityContext);
    }

    /**
     * Both back ends receive an empty label.
     */
    public void onReportEvent(String event) {
        onReportHiidoEvent(event, "");
        onReportHuyaEvent(event, "");
    }

    public void onReportEvent(String event, String label) {
        onReportHiidoEvent(event, label);
        onReportHuyaEvent(event, label);
    }

    /**
     * Hiido gets an empty label and no ref or cref, because its times event carries only uid,
     * event and label.
     */
    public void onReportEvent(String event, String ref,String cref) {
        onReportHiidoEvent(event, "");
        onReportHuyaEvent(event, "",ref,cref);
    }

    /**
     * The four-argument Huya helper writes only ref and cref into its content, so the label
     * reaches Hiido alone.
     */
    public void onReportEvent(String event, String label, String ref,String cref) {
        onReportHiidoEvent(event, label);
        onReportHuyaEvent(event, label,ref,cref);
    }

    /**
     * Reports to Huya only. The entries are copied into a StatisContent on the worker thread when
     * the task runs, not at call time, so changes the caller makes to the map before then are
     * included.
     */
    public void onReportHuyaEvent(String event, final Map<String,String> params){
        try {
            init();

            runInProxyThread(new Runnable() {
                @Override
                public void run() {
                    StatisContent sc = new StatisContent();
                    for (String key : params.keySet()){
                        sc.put(key,params.get(key));
                    }
                    HuyaStatisAgent.getInstance().reportAllEvent(event, sc);
                }
            });
        } catch (Throwable e) {
            KLog.error(this, e);
        }
    }

    private void onReportHiidoEvent(String event, String label) {
        try {
            init();
            runInProxyThread(new Runnable() {
                @Override
                public void run() {
                    // The uid is read when the task runs on the worker thread, not when the report
                    // was requested.
                    HiidoSDK.instance().reportTimesEvent(ModuleManager.get(LoginModule.class).getCurrUid(), event, label);
                }
            });
        } catch (Throwable e) {
            KLog.error(this, e);
        }
    }

    private void onReportHuyaEvent(String event, final String label) {
        try {
            init();
            runInProxyThread(new Runnable() {
                @Override
                public void run() {
                    StatisContent sc = new StatisContent();
                    // The label travels under the key "label". An empty label from the
                    // one-argument onReportEvent is still sent.
                    sc.put("label",label);
                    HuyaStatisAgent.getInstance().reportAllEvent(event, sc);
                }
            });
        } catch (Throwable e) {
            KLog.error(this, e);
        }
    }

    private void onReportHuyaEvent(String event, String label, final String ref,final String cref) {
        try {
            init();
            runInProxyThread(new Runnable() {
                @Override
                public void run() {
                    StatisContent sc = new StatisContent();
                    sc.put("ref",ref);
                    sc.put("cref",cref);
                    HuyaStatisAgent.getInstance().reportAllEvent(event, sc);
                }
            });
        } catch (Throwable e) {
            KLog.error(this, e);
        }
    }

    /**
     * Hiido receives the value as the label of a counted event. Huya receives it under "label".
     */
    public void onReportValue(String event, String value) {
        onReportHiidoValue(event, value);
        onReportHuyaValue(event, value);
    }

    public void onReportValue(String event, String value, String ref, String cref) {
        onReportHiidoValue(event, value);
        // cref is extended with the value before it reaches Huya. For example, cref "home/banner"
        // and value "3" are sent as cref "home/banner/3". Hiido receives only event and value.
        onReportHuyaValue(event, value, ref, cref + "/" + value);
    }

    /**
     * Hiido receives a proper error event. Huya gets an ordinary event with name under "msg" and
     * value under "parm".
     */
    public void onReportError(String event, String name, String value) {
        onReportHiidoError(event, name, value);
        onReportHuyaError(event, name, value);
    }

    private void onReportHiidoValue(String event, String value) {
        try {
            init();
            runInProxyThread(new Runnable() {
                @Override
                public void run() {
                    HiidoSDK.instance().reportTimesEvent(ModuleManager.get(LoginModule.class).getCurrUid(), event, value);
                }
            });
        } catch (Throwable e) {
            KLog.error(this, e);
        }
    }

    private void onReportHiidoError(String event, String name, String value) {
        try {
            init();
            runInProxyThread(new Runnable() {
                @Override
                public void run() {
                    HiidoSDK.instance().reportErrorEvent(ModuleManager.get(LoginModule.class).getCurrUid(), event, name, value);
                }
            });
        } catch (Throwable e) {
            KLog.error(this, e);
        }
    }

    private void onReportHuyaValue(String event, final String value) {
        try {
            init();
            runInProxyThread(new Runnable() {
                @Override
                public void run() {
                    StatisContent sc = new StatisContent();
                    sc.put("label",value);
                    HuyaStatisAgent.getInstance().reportAllEvent(event, sc);
                }
            });
        } catch (Throwable e) {
            KLog.error(this, e);
        }
    }

    private void onReportHuyaValue(String event, final String value, final String ref, final String cref) {
        try {
            init();
            runInProxyThread(new Runnable() {
                @Override
                public void run() {
                    StatisContent sc = new StatisContent();
                    sc.put("ref",ref);
                    sc.put("cref",cref);
                    sc.put("label",value);
                    HuyaStatisAgent.getInstance().reportAllEvent(event, sc);
                }
            });
        } catch (Throwable e) {
            KLog.error(this, e);
        }
    }

    private void onReportHuyaError(String event, final String name, final String value) {
        try {
            init();
            runInProxyThread(new Runnable() {
                @Override
                public void run() {
                    StatisContent sc = new StatisContent();
                    sc.put("msg",name);
                    sc.put("parm",value);
                    HuyaStatisAgent.getInstance().reportAllEvent(event, sc);
                }
            });
        } catch (Throwable e) {
            KLog.error(this, e);
        }
    }

    /**
     * Runs on the caller's thread and does not call init(), unlike the report methods.
     */
    public void chnStartUp(String chnRef, String chnCref) {
        HuyaStatisAgent.getInstance().chnStartUp(chnRef, chnCref);
    }

    public void chnEndUp() {
        HuyaStatisAgent.getInstance().chnEndUp();
    }

    /**
     * Queued on the worker thread, so it takes effect in order with reports posted before and
     * after it. It does not call init().
     */
    public void setYyUid(final long yyuid) {
        runInProxyThread(new Runnable() {
            @Override
            public void run() {
                HuyaStatisAgent.getInstance().setYyUid(yyuid);
            }
        });
    }
}
