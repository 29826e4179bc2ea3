/*
 * Decides, when it is constructed, which crash reporters run: Hiido (the com.yy crashreport SDK),
 * Bugly through BuglyProxy, or both. Simulators go straight to Bugly with all crash types
 * captured. Otherwise useHiido decides on Hiido from the debug flag, today's crash count and a
 * sampled rate. Bugly is always enabled when Hiido is off, and otherwise depends on useBugly's
 * checks. Once Hiido starts, the object registers for dynamic-config events so onDynamicConfig can
 * change Hiido's server setting and save it for the next init. addExtInfo forwards fields to Hiido
 * only while useHiido still passes.
 */
package com.duowan.kiwitv.crashreport;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.qa.CrashGuard;
import com.duowan.ark.util.Config;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.LogProxy;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.ark.util.VersionUtil;
import com.duowan.base.utils.CommonUtils;
import com.duowan.base.utils.Constant;
import com.duowan.biz.dynamicconfig.api.DynamicConfigInterface;
import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.module.ServiceRepository;
import com.duowan.player.TVHelper;
import com.yy.sdk.crashreport.CrashReport;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrashProxy extends CrashMgr {

    public static final String TAG = CrashProxy.class.getName();
    static final int CRASH_LIMIT = 5;
    private static final String CRASH_CONFIG = "crash_report_config";
    public static final String BUGLY_FORCE_ENABLED = "bugly_force_enabled";

    /**
     * On a simulator the constructor returns right after starting Bugly, so Hiido is never
     * initialized and the object never registers for config events.
     */
    public CrashProxy(Context c) {
        if(SimulatorChecker.checkBuildProperties()){
            KLog.warn(TAG,"isSimulator,report all to bugly");
            if(ArkValue.debuggable()) {
                Toast.makeText(BaseApp.gContext, "您的设备被识别为模拟器，请尽快向李明反馈！", Toast.LENGTH_LONG).show();
            }
            BuglyProxy.report(c,true);
            return;
        }

        boolean useHiido = useHiido();
        if (useHiido) {
            initHiidoCrashReport(c);
        }

        // When Hiido is off, useBugly returns true and report receives needCatchAllCrash true.
        // When both run, Bugly's native and ANR sampling rates apply.
        if (useBugly(c, useHiido)) {
            BuglyProxy.report(c, !useHiido);
        }
    }

    private void initHiidoCrashReport(Context c) {
        String versionName = VersionUtil.getLocalName(c.getApplicationContext());
        if (ArkValue.debuggable()){
            versionName += "-SNAPSHOT";
        }

        // This value comes from the CRASH_CONFIG store last written by onDynamicConfig and
        // defaults to true. init receives its negation, the same way setIsReportToYYServer(!value)
        // is called there.
        boolean isReportHyCrashUrl = Config.getInstance(BaseApp.gContext, CRASH_CONFIG).getBoolean(DynamicConfigInterface.KEY_IS_REPORT_HY_CRASH_URL, true);

        CrashReport.init(c.getApplicationContext(), "YOUR_HIIDO_APP_ID", CommonUtils.getMarketChannel(), !isReportHyCrashUrl);
        if(ArkValue.isSnapshot()) {
            Toast.makeText(BaseApp.gContext, "isReportHyCrashUrl: " + isReportHyCrashUrl, Toast.LENGTH_SHORT).show();
        }
        CrashReport.setAppVersion(versionName);
        CrashReport.setUid(ServiceRepository.instance().getService(ILoginModule.class).getUid());

        // The Hiido callback closes all activities first and then logs the crash. For native
        // crashes it also dumps every thread stack and sets need_report_breakpad, and it always
        // flushes logs at the end.
        CrashReport.setCrashCallback(new CrashReport.CrashCallback() {
            @Override
            public void crashCallback(String crashId, boolean isNative, String dmpPath) {
                BaseApp.gStack.finishAllActivity();
                KLog.error(TAG, "crash occur! crashId = %s , native = %b , path of dmp = %s, thread name = %s", crashId, isNative, dmpPath,Thread.currentThread().getName());
                if (isNative) {//native崩溃也打印堆栈
                    KLog.info(this, "native crash occur");
                    CrashInfo.printThread();

                    CrashGuard.notifyNativeCrash();
                    Config.getInstance(BaseApp.gContext).setBoolean("need_report_breakpad", true);
                }
                LogProxy.flushToDisk();
            }
        });
        //开启ANR检测
        CrashReport.startANRDetecting(c.getApplicationContext());
        // The extra info is built on another thread, so the constructor does not wait for the
        // player option lookups in initExtInfo.
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                initExtInfo();
            }
        });
        // The attached logs are the full log file, each name in NORMAL_LOG_FILENAMES under the log
        // directory, and the system build.prop. The log directory falls back to external storage
        // when LogProxy has no root.
        List<String> userLogList = new ArrayList<String>();
        String logDir = LogProxy.getRoot() == null ? Environment.getExternalStorageDirectory().getPath() : LogProxy.getRoot().getPath();
        String logDC = logDir + File.separator + LogProxy.getLogPath() + File.separator;
        userLogList.add(logDC + LogProxy.getFullLogName());
        for (String logName : Constant.NORMAL_LOG_FILENAMES) {
            userLogList.add(logDC + logName);
        }
        userLogList.add(Environment.getRootDirectory() + "/build.prop");
        CrashReport.setUserLogList(userLogList);
        ArkUtils.register(this);

    }

    /**
     * This handler runs on a background thread and ignores a null result. The new value takes
     * effect in the SDK right away and is saved for the next Hiido init.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onDynamicConfig(DynamicConfigInterface.DynamicConfigResult result) {
        if (result != null) {//这里只处理hiido是否上报到虎牙崩溃服务
            boolean isReportHyCrashUrl = result.getBooleanValue(DynamicConfigInterface.KEY_IS_REPORT_HY_CRASH_URL, true);
            CrashReport.setIsReportToYYServer(!isReportHyCrashUrl);
            Config.getInstance(BaseApp.gContext, CRASH_CONFIG).setBoolean(DynamicConfigInterface.KEY_IS_REPORT_HY_CRASH_URL, isReportHyCrashUrl);
        }
    }

    /**
     * The checks run in this order: debug builds never use Hiido; a crash count of 5 (CRASH_LIMIT)
     * or more today disables it; otherwise the sampled rate decides.
     */
    private static boolean useHiido() {
        boolean result;
        if (ArkValue.debuggable()) {
            KLog.info(TAG, "do not use hiido for test env");
            result = false;
        } else if (CrashGuard.getTodayCrashCount() >= CRASH_LIMIT) {
            KLog.info(TAG, "do not use hiido if crash count exceed limit");
            result = false;
        } else {
            KLog.info(TAG, "now check Rate for Hiido");
            boolean isInRate = ServiceRepository.instance().getService(IDynamicConfigModule.class).isWithinRate(DynamicConfigInterface.KEY_CRASH_OPEN_RATE_NUM, DynamicConfigInterface.KEY_CRASH_OPEN_RATE_DEN, true);
            result = isInRate;
            KLog.info(TAG, result ? "so, use %s" : "so, do not use %s", "hiido");
        }
        return result;
    }

    /**
     * Bugly is always used when Hiido is off. Otherwise it is enabled by the bugly_force_enabled
     * config flag or by its own sampled rate.
     */
    private static boolean useBugly(Context c, boolean isUseHiido) {
        boolean result;

        if (!isUseHiido) {
            KLog.info(TAG, "use Bugly if Hiido is not used");
            result = true;
        } else if (Config.getInstance(c).getBoolean(BUGLY_FORCE_ENABLED, false)) {
            KLog.info(TAG, "use Bugly for force open");
            result = true;
        }  else if (ArkValue.debuggable()) {
            KLog.info(TAG, "use Bugly for test env");
            result = true;
        } else {
            KLog.info(TAG, "now check Rate for Bugly");
            boolean isInRate = ServiceRepository.instance().getService(IDynamicConfigModule.class).isWithinRate(DynamicConfigInterface.KEY_BUGLY_OPEN_RATE_NUM, DynamicConfigInterface.KEY_BUGLY_OPEN_RATE_DEN, false);
            result = isInRate;
            KLog.info(TAG, result ? "so, use %s" : "so, do not use %s", "bugly");
        }

        return result;
    }

    /**
     * version_code, trans_version and sdk_version are fixed strings. decode_mode and player_type
     * are added only if both TVHelper calls succeed; any Throwable leaves them out.
     */
    private void initExtInfo() {
        Map<String, String> stringStringMap = new HashMap();
        stringStringMap.put("version_code", String.valueOf(3143));
        stringStringMap.put("today_crash_count", String.valueOf(CrashGuard.getTodayCrashCount()));
        stringStringMap.put("trans_version", String.valueOf("1.4.4009-v6"));
        stringStringMap.put("sdk_version", String.valueOf("1.4.5040-v5"));
          try {
              //增加解码方式和解码器类型上报
              stringStringMap.put("decode_mode", String.valueOf(TVHelper.getCurrentOption().getDecodeModel()));
              stringStringMap.put("player_type", TVHelper.getCurrentOption().getPlayerName());
          } catch (Throwable e) {
              e.printStackTrace();
          }
        addExtInfo(stringStringMap);
    }

    @Override
    public void addExtInfo(Map<String, String> map){
        // useHiido is evaluated again on every call, crash count and rate included. If today's
        // count has reached 5 since startup, the fields are dropped even though Hiido was
        // initialized.
        if(useHiido()) {
            CrashReport.addExtInfo(map);
        }
    }
}
