/*
 * Application entry point. In every process it sets up crash reporting, the ark config, logging
 * and the toast layout. Full setup runs only in the process named "com.duowan.kiwitv": SDK
 * helpers, the HTTP client, module startup, kick-off and upgrade handling, and a home-key watcher.
 * The BizApp hooks onRegisterModules and onAddBizModel register biz modules and models, refreshing
 * FeatureSwitch first; onUpgradeCheckFinish repeats that refresh. Upgrades arrive through
 * onUpgradeArrived, which picks a notification or a dialog by strength. The dialog path requires
 * the APP_ALIVE preference that onCreate writes.
 */
package com.duowan.kiwitv;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.duowan.ark.app.ArkConfig;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.http.HttpClient;
import com.duowan.ark.module.ModuleCenter;
import com.duowan.biz.CompatModule;
import com.duowan.biz.GameLiveDataCenter;
import com.duowan.biz.data.DataModel;
import com.duowan.biz.data.LiveDataModel;
import com.duowan.biz.dynamicActivity.DynamicActivityModel;
import com.duowan.biz.game.GameLiveGetPresentModule;
import com.duowan.biz.game.GameLiveModule;
import com.duowan.biz.game.GameLivePushDataModule;
import com.duowan.biz.game.module.liveroom.LiveRoomModule;
import com.duowan.biz.game.module.ownserver.ColorBarrageModule;
import com.duowan.biz.module.KiwiModule;
import com.duowan.biz.module.UmengModule;
import com.duowan.biz.multirate.MultiRateModule;
import com.duowan.biz.proxyTransmit.ProxyTransmitModule;
import com.duowan.biz.report.UserReportModule;
import com.duowan.biz.report.hiido.HuyaReportModule;
import com.duowan.biz.textfilter.PubTextRecvFilter;
import com.duowan.biz.tickets.GetTicketModule;
import com.duowan.biz.wup.GameLiveWupModule;
import com.duowan.kiwitv.simpleactivity.SplashActivity;
import com.duowan.kiwitv.tv.activity.TVHomeActivity;
import com.duowan.kiwitv.tv.activity.TVLivingActivity;
import com.duowan.kiwitv.tv.module.channel.TVChannelModule;
import com.duowan.kiwitv.tv.module.home.TVGameModule;
import com.duowan.kiwitv.upgrade.UpgradeActivity;
import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;
import com.duowan.mobile.service.YService;
import com.duowan.mobile.utils.YLog;
import com.duowan.sdk.BizApp;
import com.duowan.sdk.YY;
import com.duowan.sdk.channel.ChannelModule;
import com.duowan.sdk.def.Event_Biz;
import com.duowan.sdk.login.LoginModule;
import com.duowan.sdk.model.login.LoginBizModel;
import com.duowan.sdk.other.YYReportModule;
import com.duowan.sdk.report.HiidoModule;
import com.duowan.sdk.report.Report;
import com.duowan.sdk.upgrade.UpgradeModule;
import com.duowan.sdk.upgrade.UpgradePolicy;
import com.tencent.bugly.crashreport.CrashReport;
import com.yy.udbsdk.UICalls;
import com.yyproto.base.YYSdkService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ryxq.AppContextHolder;
import ryxq.AppState;
import ryxq.ActivityStackHelper;
import ryxq.ApkDownLoadingListener;
import ryxq.BizSubscriber;
import ryxq.DefaultPubTextRule;
import ryxq.DownloadNotifier;
import ryxq.FeatureSwitch;
import ryxq.FeedbackCheckTask;
import ryxq.HomeFlag;
import ryxq.HomeKeyListener;
import ryxq.HomeKeyWatcher;
import ryxq.HttpInterceptor;
import ryxq.JsonConfigParser;
import ryxq.LiveEventRegistry;
import ryxq.Logger;
import ryxq.LoginEventHandler;
import ryxq.ModuleLoader;
import ryxq.Preconditions;
import ryxq.PreferenceStore;
import ryxq.SdkHelper;
import ryxq.SwitchConfig;
import ryxq.ToastUtil;
import ryxq.UpgradeCheckTask;
import ryxq.UpgradeDialogReceiver;
import ryxq.UpgradeDialogTask;
import ryxq.UpgradeHelper;
import ryxq.UpgradeNotifier;

public class KiwiApplication extends BizApp {
    /**
     * Preference key written true on each main-process start and required by showUpgradeDialog
     * before any upgrade UI appears.
     */
    public static final String APP_ALIVE = "app_live";

    private static final String TAG = "KiwiApplication";

    /**
     * True below API 18 or on a model listed in blackList; recomputed on every onCreate.
     */
    public static boolean isLowerJelly = false;

    public static int currentRecommendBannerId = -1;

    /**
     * Device models forced onto the isLowerJelly path whatever their API level; built as an
     * anonymous ArrayList subclass.
     */
    private static List<String> blackList = new ArrayList<String>() {
        {
            add("PE-TL10");
            add("H60-L01");
        }
    };

    private HomeKeyWatcher mHomeWatcher;
    /**
     * The null check in registerUpdateReceiver keeps this receiver from being registered twice.
     */
    private BroadcastReceiver mReceiver = null;
    private DownloadNotifier mDownLoadingNotify = null;
    public boolean mQuitFromKeyHome = false;

    private Object mUpgradeCheck = new UpgradeCheckTask(this);

    /**
     * These static bridges let other classes reach the private scheduling and dialog methods and
     * the notifier field through an instance.
     */
    public static void runFeedbackCheck(KiwiApplication application) {
        application.scheduleFeedbackCheck();
    }

    public static void runUpgradePrompt(KiwiApplication application) {
        application.showUpgradeDialog();
    }

    public static DownloadNotifier getDownLoadingNotify(KiwiApplication application) {
        return application.mDownLoadingNotify;
    }


    @Override
    public void onCreate() {
        Logger.info(TAG, "start check begin.");
        // Example: API 21 on model H60-L01 ends true through the blackList check, while API 21 on
        // an unlisted model ends false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            isLowerJelly = true;
        } else {
            isLowerJelly = false;
        }
        String model = Build.MODEL;
        if (!TextUtils.isEmpty(model) && blackList.contains(model)) {
            isLowerJelly = true;
        }

        // Crash reporting is set up before every other step, in every process.
        initCrashReport();
        loadArkConfig();
        YLog.setLogFilePath("kiwitv");
        initToastLayout();
        ModuleLoader.init(this);
        // Level 3 applies only when the build is not debug and the channel is not "dev"; either
        // condition alone gives level 0.
        if (!AppContextHolder.isDebug() && !AppContextHolder.getChannel().equals("dev")) {
            YLog.setLogLevel(3);
        } else {
            YLog.setLogLevel(0);
        }
        Logger.info(TAG, "processName:" + Preconditions.getProcessName(this));
        // Secondary processes get processType 2 and only the base onCreate; everything in the else
        // branch runs only in the main process.
        if (!Preconditions.getProcessName(this).equals("com.duowan.kiwitv")) {
            AppState.processType = 2;
            super.onCreate();
        } else {
            AppState.processType = 1;
            // The data center is created before super.onCreate; onTerminate later de-initializes
            // the same instance.
            GameLiveDataCenter.getInstance();
            UICalls.setAppid("YOUR_UDB_APP_ID");
            UICalls.setTestMode(false);

            // The upgrade receiver and SDK helpers are set up before super.onCreate, while HTTP,
            // modules and listeners come after it.
            registerUpdateReceiver();
            initSdkHelpers();

            super.onCreate();
            initHttpClient();
            registerCoreModules();
            registerWupModule();
            ActivityStackHelper.init(this, KiwiApplication.class.getName());
            registerKickOffListener();
            initEmpty();
            setApkDownLoadingListener();

            // 设置app存活标记
            PreferenceStore.getInstance(AppContextHolder.context).putBoolean(APP_ALIVE, true);
            // The home-key watcher exists only in the main process, which is why onTerminate
            // null-checks it.
            mHomeWatcher = new HomeKeyWatcher(this);
            mHomeWatcher.setListener(new HomeKeyListener(this));
            mHomeWatcher.start();
            
            // 重置home键标记
            HomeFlag.set(false);
            Logger.info(TAG, "start check end, and reset home-flag.");
        }

    }

    private void initCrashReport(){
        CrashReport.initCrashReport(getApplicationContext(), getString(R.string.bugly_appId), false);
    }

    @Override
    public void onRegisterModules() {
        // Refreshes FeatureSwitch before the base registration, so switches are current before any
        // module below registers.
        applyConfigUpdate();  //先预加载新的配置
        super.onRegisterModules();

        //biz 模块
        ModuleCenter.register(new ProxyTransmitModule(), "yy");
        ModuleCenter.register(new GameLiveModule(), "yy");
        ModuleCenter.register(new GameLivePushDataModule(), "yy");
        ModuleCenter.register(new UserReportModule(), "yy");
        ModuleCenter.register(new HuyaReportModule(), "yy");
        ModuleLoader.startModule(TVChannelModule.class);
        ModuleLoader.startModule(TVGameModule.class);
    }

    @Override
    public void onAddBizModel() {
        super.onAddBizModel();
        // Looked up after super.onAddBizModel, which is expected to have added ChannelModule; a
        // missing one goes to checkState instead of silently skipping the filter.
        ChannelModule module = YService.getInstance().getBizModel(ChannelModule.class);
        if (module != null) {
            module.setPubTextRecvFilter(PubTextRecvFilter.getInstance());
        } else {
            Preconditions.checkState(false);
        }
        // The default rule goes onto the singleton filter that ChannelModule was given above.
        PubTextRecvFilter.getInstance().getWordFilter().addRule(new DefaultPubTextRule());

        YService mYService = YService.getInstance();
        // Six more biz models are added through the same YService singleton.
        mYService.addBizModel(DynamicActivityModel.class);
        mYService.addBizModel(GameLiveGetPresentModule.class);
        mYService.addBizModel(MultiRateModule.class);
        mYService.addBizModel(GetTicketModule.class);

        YService.getInstance().addBizModel(DataModel.class);
        YService.getInstance().addBizModel(LiveDataModel.class);

    }

    /**
     * The annotation delivers this on the main thread, which the notification and dialog branches
     * rely on.
     */
    @BizSubscriber(event = Event_Biz.UpgradeArrived, mainThread = true)
    public void onUpgradeArrived() {
        UpgradeModule upgradeModule = YService.getInstance().getBizModel(UpgradeModule.class);
        UpgradePolicy.Strength strength = upgradeModule.getStrength();
        // Normal strength only posts a notification with the version and notes, Urgent goes to
        // showUpgradeDialog, and other strengths show nothing. The report event is sent in every
        // case.
        switch (strength) {
            case Normal:
                UpgradeNotifier.showNotification(upgradeModule.getRecentVersion(), upgradeModule.getPatchNote());
                break;
            case Urgent:
                showUpgradeDialog();
                break;
            default:
                break;
        }
        Report.reportEvent("10013");
    }

    private void loadArkConfig() {
        String arkConfig = "ark.config";
        // On a parse failure the stack trace is printed and gArkConfig keeps its prior value.
        String json = Preconditions.readAsset(this, arkConfig);
        try {
            BaseApp.gArkConfig = JsonConfigParser.parse(ArkConfig.class, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initToastLayout() {

        ToastUtil.setToastLayout(R.layout.kiwi_toast);
    }

    private void scheduleFeedbackCheck() {
        // The feedback check runs five minutes, 300000 ms, after this call.
        runAsyncDelayed(new FeedbackCheckTask(this), TimeUnit.MINUTES.toMillis(5));
        long current = System.currentTimeMillis();
        long lastFeedbackTs = PreferenceStore.getInstance(this).getLong("umeng_feedback_time", 0L);//上次反馈时间
        if ((current - lastFeedbackTs) > TimeUnit.DAYS.toMillis(7)) {
        }
    }

    private void registerKickOffListener() {
        // Handlers are matched by message number: 4 is the kick-off, 8 is the account ban.
        EventNotifyCenter.add(LoginBizModel.class, new CallbackHandler() {
            @EventNotifyCenter.MessageHandler(message = 4)
            public void onKickOff() {
                // The kick-out event is always sent, but the dialog appears only when the app is
                // in the foreground.
                Event_Biz.AppLoginKickOut.send();
                if (YYSdkService.isForeGround(AppContextHolder.context)) {
                    LoginEventHandler.showKickOffDialog();
                }
            }

            @EventNotifyCenter.MessageHandler(message = 8)
            public void onAccountBan(String msg) {
                LoginEventHandler.showAccountBanDialog(msg);
            }
        });
    }


    private void registerUpdateReceiver() {
        if (mReceiver == null) {
            mReceiver = new UpgradeDialogReceiver(this);
            // Listens for this custom action; the receiver is given this application.
            IntentFilter filter = new IntentFilter("com.duowan.kiwi.updateDialog");
            registerReceiver(mReceiver, filter);
        }
    }

    private void initEmpty() {

    }

    private void initSdkHelpers() {
        // The instances are created and not stored.
        new YY();
        new SdkHelper();
    }

    private void initHttpClient() {
        // The second argument is true for release builds and false for debug builds.
        HttpClient.init(this, !AppContextHolder.isDebug());
        HttpClient.setDispatcher(LiveEventRegistry.obtain(2));
        HttpClient.addInterceptor(new HttpInterceptor(this));
    }

    private void registerCoreModules() {
        ModuleLoader.startModule(KiwiModule.class);
        ModuleLoader.startModule(CompatModule.class);
        ModuleLoader.startModule(LoginModule.class);
        ModuleLoader.startModule(YYReportModule.class);
        Bundle bundle = new Bundle();
        // Hiido gets its key and channel from string resources through a Bundle.
        bundle.putString("hiidoKey", getString(R.string.appkey_hiido));
        bundle.putString("channel", getString(R.string.channelname));
        ModuleLoader.startModuleWithArgs(HiidoModule.class, bundle);
        // Umeng starts unless the switch is present and true; a missing switch defaults to false,
        // so Umeng starts.
        if (!SwitchConfig.getInstance().getBoolean("switch/disableUmeng", false)) {
            ModuleLoader.startModule(UmengModule.class);
        }
        ModuleLoader.startModule(LiveRoomModule.class);

        //隐藏弹屏配置
        if (FeatureSwitch.getInstance().isColorBarrageEnabled()) {
            ModuleLoader.startModule(ColorBarrageModule.class);
        }
    }

    private void registerWupModule() {
        ModuleLoader.startModule(GameLiveWupModule.class);
    }

    private void showUpgradeDialog() {
        // Without the APP_ALIVE flag the method does nothing.
        if (PreferenceStore.getInstance(AppContextHolder.context).getBoolean(KiwiApplication.APP_ALIVE, false)) {
            // On the splash, living or home screens, the dialog is shown through a task delayed
            // 1700 ms; on any other screen a separate UpgradeActivity is launched.
            if (UpgradeHelper.isTopActivity(SplashActivity.class, TVLivingActivity.class, TVHomeActivity.class)) {
                BizApp.runAsyncDelayed(new UpgradeDialogTask(this), 1700);
            } else {
                Logger.info("ShowUpgradeDialog", "show upgrade in other pages");
                Intent intent = new Intent(gContext, UpgradeActivity.class);
                // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
                // non-activity context such as this application.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

        }
    }

    private void setApkDownLoadingListener() {
        // The notifier is kept for getDownLoadingNotify; the listener receives this application.
        mDownLoadingNotify = new DownloadNotifier(2);
        YService.getInstance().getBizModel(UpgradeModule.class).setOnApkDownLoadingListener(new ApkDownLoadingListener(this));
    }

    @Override
    public void onTerminate() {
        // Null in secondary processes, where onCreate never creates the watcher.
        if (mHomeWatcher != null) {
            mHomeWatcher.stop();
        }
        // Tears down the data center created in onCreate before the base termination runs.
        GameLiveDataCenter.getInstance().deInit();
        super.onTerminate();
    }

    /**
     * Called when an upgrade check ends; it re-reads the switches the same way onRegisterModules
     * does first.
     */
    public void onUpgradeCheckFinish() {
        applyConfigUpdate();
    }

    // 预加载配置，如开关配置
    protected void applyConfigUpdate() {
        FeatureSwitch.getInstance().refresh();
    }
}
