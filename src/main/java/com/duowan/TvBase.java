/*
 * Sets up the app's shared infrastructure at startup, with a flag that separates work done in the
 * main process from work done in every process. init runs the steps in a fixed order:
 * main-process-only setup (database DAOs, the Fresco image pipeline, the video player, the barrage
 * renderer), then HTTP, WUP, service registration, the main-process long-link connection, the
 * service repository and the main-process hotfix start. A single lazily built OkHttpClient,
 * reached through getHttpClient, is shared by Fresco, the player and the WUP data source. The
 * remaining helpers route player and barrage logging into KLog, apply a stored barrage size, and
 * detect rtd299x boxes where the hotfix is skipped.
 */
package com.duowan;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.duowan.ark.ArkValue;
import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.http.HttpClient;
import com.duowan.ark.util.DensityUtil;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.base.R;
import com.duowan.base.utils.FileUtils;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.biz.CustomNavModule;
import com.duowan.biz.ad.HyAdModule;
import com.duowan.biz.ad.IHyAdModule;
import com.duowan.biz.commondata.DataModule;
import com.duowan.biz.commondata.api.IDataModule;
import com.duowan.biz.dynamicconfig.DynamicConfigModule;
import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule;
import com.duowan.biz.feedback.FeedbackModule;
import com.duowan.biz.game.GameLiveModule;
import com.duowan.biz.game.IGameLiveModule;
import com.duowan.biz.home.HomeModule;
import com.duowan.biz.home.api.IHomeModule;
import com.duowan.biz.hotfix.HotFixService;
import com.duowan.biz.interaction.InteractionModule;
import com.duowan.biz.interaction.api.IInteractionModule;
import com.duowan.biz.live.LiveHistoryModule;
import com.duowan.biz.livingRoom.LivingRoomModule;
import com.duowan.biz.livingRoom.config.PlayerConfig;
import com.duowan.biz.login.LoginModule;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.biz.pushlog.PushLogModule;
import com.duowan.biz.report.huya.HuyaLiveQualityReportModule;
import com.duowan.biz.report.huya.ReportModule;
import com.duowan.biz.report.huya.api.IHuyaLiveQualityReportModule;
import com.duowan.biz.report.monitor.ApiStatManager;
import com.duowan.biz.report.monitor.MonitorCenter;
import com.duowan.biz.report.monitor.api.IApiStatManager;
import com.duowan.biz.report.monitor.api.IMonitorCenter;
import com.duowan.biz.report.monitor.api.IVideoQualityReport;
import com.duowan.biz.report.monitor.collector.HysignalCollector;
import com.duowan.biz.report.monitor.collector.VideoQualityCollector;
import com.duowan.biz.report.monitor.util.DisplayTimeHelper;
import com.duowan.biz.startupload.QueryIsNeedUploadLogModule;
import com.duowan.biz.startupload.api.IQueryIsNeedUploadLog;
import com.duowan.biz.subscribe.SubscribeModule;
import com.duowan.biz.subscribe.api.ISubscribeModule;
import com.duowan.biz.upgrade.NewUpgradeModule;
import com.duowan.biz.upgrade.api.INewUpgradeModule;
import com.duowan.biz.userinfo.UserInfoModule;
import com.duowan.biz.userinfo.api.IUserInfoModule;
import com.duowan.biz.video.VideoModule;
import com.duowan.biz.video.api.IVideoModule;
import com.duowan.biz.wup.FunctionTransportModule;
import com.duowan.biz.wup.KiwiWupFunction;
import com.duowan.biz.wup.LiveLaunchModule;
import com.duowan.biz.wup.WupUrl;
import com.duowan.biz.wup.api.IFunctionTranspotModule;
import com.duowan.biz.wup.api.ILiveLaunchModule;
import com.duowan.db.UserDao;
import com.duowan.db.WatchHistoryDao;
import com.duowan.kiwitv.KiwiServiceRegister;
import com.duowan.kiwitv.base.datasource.AddressFactory;
import com.duowan.kiwitv.base.datasource.HttpDataSource;
import com.duowan.kiwi.barrage.config.BarrageConfig;
import com.duowan.kiwi.barrage.config.BarrageContext;
import com.duowan.kiwi.barrage.config.BarrageLog;
import com.duowan.lang.Lang;
import com.duowan.lang.db.DBManager;
import com.duowan.lang.wup.Address;
import com.duowan.lang.wup.WupClient;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.livechannel.module.LiveChannelModule;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.MultiLineModule;
import com.duowan.multiline.api.IMultiLineModule;
import com.duowan.sdkProxy.sdkproxy.module.CloudSdkModule;
import com.duowan.sdkProxy.sdkproxy.vp.model.VPModule;
import com.duowan.search.ISearchModule;
import com.duowan.search.SearchModule;
import com.duowan.service.CloudSdkDynamicConfigModule;
import com.duowan.service.ICloudSdkDynamicConfigModule;
import com.duowan.video.IVideoSubscibeModule;
import com.duowan.video.VideoSubscibeModule;
import com.duowan.vp.IVPModule;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.dallevex.hysignal.biz.HySignalProxy;
import com.dallevex.hysignal.biz.HysignalDynamicParamsModule;
import com.dallevex.hysignal.core.HySignalClient;
import com.dallevex.hysignal.out.IHysignalDynamicParamsModule;
import com.dallevex.okplayer.OkPlayer;
import com.dallevex.okplayer.OkVideoView;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class TvBase {
    private static final String TAG = "TvBase";
    /** The main thread's handler, as the older kiwitv.base.TvBase has it. */
    public static Handler sGHandler = new Handler(Looper.getMainLooper());

    /**
     * volatile is what makes the double-checked locking in getHttpClient work: without it another
     * thread could read a non-null reference before the client's construction and per-host limit
     * are visible.
     */
    private static volatile OkHttpClient httpClient; //must volatile
    /**
     * Every request through the shared client passes through this interceptor, so any unchecked
     * throwable raised further down the chain reaches callers as an IOException, the one exception
     * type OkHttp callers are written to handle.
     */
    private static Interceptor mOkHttpExceptionInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            try {
                return chain.proceed(chain.request());
            } catch (Throwable e) {
                // An IOException is rethrown as it is, so it is never wrapped twice.
                if (e instanceof IOException) {
                    throw e;
                }
                throw new IOException(e);
            }
        }
    };

    public static final int PREFER_SCREEN_WIDTH = 1920;

    /**
     * Each step below can depend on earlier ones: initFresco is the first caller of getHttpClient
     * and so builds the shared client that initPlayer and initWup reuse, and the HySignal setup
     * runs only after createServices has registered the modules.
     */
    public static void init(Application app, boolean isMainProcess) {
        KLog.debug(TAG, "[init] is testModel:" + com.duowan.ark.ArkValue.isTestEnv() + ", isMainProcess:" + isMainProcess);

        if (isMainProcess) {
            // DAOs are registered before any module that could open the database is created.
            DBManager.addDao(UserDao.class, new UserDao());
            DBManager.addDao(WatchHistoryDao.class, new WatchHistoryDao());
            initFresco(app);

            initPlayer();

            initBarrage(app);

        }
        // The second argument is true only in non-debuggable builds.
        HttpClient.init(app, !ArkValue.debuggable());
        initWup(app);

        // Login and dynamic config are registered in every process; the full module set only in
        // the main process.
        createServices(isMainProcess);

        if (isMainProcess) {
            // This start mark and the end mark after the HySignal setup bracket the long-link
            // startup, so its duration can be measured.
            DisplayTimeHelper.getInstance().addStartPath("hysignal", "start");
            //长连接初始化
            HySignalClient.init(BaseApp.gContext, com.duowan.ark.ArkValue.isTestEnv(), null, false);
            // Connection errors on the long link are reported to the HySignal collector.
            HySignalClient.setLongLinkConnectErrorListener(HysignalCollector.getInstance());
            HySignalProxy.getInstance().init();
            HySignalProxy.getInstance().bindLiveLaunchRsp();
            // Seeds the proxy with the link status at this moment instead of leaving it unset
            // until the next state change.
            HySignalProxy.getInstance().onLinkStateChange(HySignalClient.getLinkStatus());
            DisplayTimeHelper.getInstance().addStartPath("hysignal", "end");
            KiwiWupFunction.init();
        }

        ServiceRepository.init(app, com.duowan.ark.ArkValue.isTestEnv(), isMainProcess);

        /**
         * rtd299x不支持动态加载
         */
        if (isMainProcess && !isRtd299xDevice()) {
            // Reached only in the main process, and only when isRtd299xDevice returns false.
            HotFixService.start(app);
        }

    }

    /**
     * Registers modules keyed by their interface class where one is used, otherwise by the
     * concrete class. The two video modules have distinct keys because their interfaces come from
     * different packages.
     */
    private static void createServices(boolean isMainProcess) {
        ServiceCenter.registerServices(new KiwiServiceRegister());
        ServiceRepository repository = ServiceRepository.instance();
        repository.registerService(ILoginModule.class, new LoginModule());
        repository.registerService(IDynamicConfigModule.class, new DynamicConfigModule());
        if (isMainProcess) {
            repository.registerService(ReportModule.class, new ReportModule());
            repository.registerService(ILiveLaunchModule.class, new com.duowan.biz.wup.LiveLaunchModule());
            repository.registerService(IHyAdModule.class, new HyAdModule());
            repository.registerService(IMonitorCenter.class, new MonitorCenter());
            repository.registerService(IApiStatManager.class, new ApiStatManager());
            repository.registerService(IDynamicConfigModule.class, new DynamicConfigModule());
            repository.registerService(IHysignalDynamicParamsModule.class, new HysignalDynamicParamsModule());
            repository.registerService(INewUpgradeModule.class, new NewUpgradeModule());
            repository.registerService(LiveHistoryModule.class, new LiveHistoryModule());
            repository.registerService(CustomNavModule.class, new CustomNavModule());
            repository.registerService(IHomeModule.class, new HomeModule());
            repository.registerService(IFunctionTranspotModule.class, new FunctionTransportModule());
            repository.registerService(IDataModule.class, new DataModule());
            repository.registerService(IUserInfoModule.class, new UserInfoModule());
            repository.registerService(IVideoModule.class, new VideoModule());
            repository.registerService(IHuyaLiveQualityReportModule.class, new HuyaLiveQualityReportModule());
            repository.registerService(IQueryIsNeedUploadLog.class, new QueryIsNeedUploadLogModule());
            repository.registerService(PushLogModule.class, new PushLogModule());
            repository.registerService(CloudSdkModule.class, new CloudSdkModule());
            repository.registerService(ILiveChannelModule.class, new LiveChannelModule());
            repository.registerService(ICloudSdkDynamicConfigModule.class, new CloudSdkDynamicConfigModule());
            repository.registerService(IVPModule.class, new VPModule());
            repository.registerService(LivingRoomModule.class, new LivingRoomModule());
            repository.registerService(PlayerConfig.class, new PlayerConfig());
            repository.registerService(IVideoQualityReport.class, new VideoQualityCollector());
            repository.registerService(IMultiLineModule.class, new MultiLineModule());
            repository.registerService(IGameLiveModule.class, new GameLiveModule());
            repository.registerService(ISubscribeModule.class, new SubscribeModule());
            repository.registerService(IInteractionModule.class, new InteractionModule());
            repository.registerService(ISearchModule.class, new SearchModule());
            repository.registerService(FeedbackModule.class, new FeedbackModule());
            repository.registerService(com.duowan.video.IVideoModule.class, new com.duowan.video.VideoModule());
            repository.registerService(IVideoSubscibeModule.class, new VideoSubscibeModule());
        }
    }

    /**
     * Adapts the player's log calls to KLog. A null tag becomes the fixed default tag, a String is
     * used as is, and any other object gives its class's simple name; a null message logs as an
     * empty string. Only Log.DEBUG, INFO, WARN and ERROR are forwarded, so a VERBOSE or unknown
     * level is dropped silently.
     */
    private static void log(int level, Object tagObj, Object msg, Throwable e) {
        String tag;
        if (tagObj == null) {
            tag = "huyaTV";
        } else if (tagObj instanceof String) {
            tag = (String) tagObj;
        } else {
            tag = tagObj.getClass().getSimpleName();
        }

        String body;
        if (msg == null) {
            body = "";
        } else if (msg instanceof String) {
            body = (String) msg;
        } else {
            body = msg.toString();
        }

        switch (level) {
            case Log.DEBUG:
                if (e == null) {
                    KLog.debug(tag, body);
                } else {
                    KLog.debug(tag, body, e);
                }
                break;
            case Log.INFO:
                if (e == null) {
                    KLog.info(tag, body);
                } else {
                    KLog.info(tag, body, e);
                }
                break;
            case Log.WARN:
                if (e == null) {
                    KLog.warn(tag, body);
                } else {
                    KLog.warn(tag, body, e);
                }
                break;
            case Log.ERROR:
                if (e == null) {
                    KLog.error(tag, body);
                } else {
                    KLog.error(tag, body, e);
                }
                break;
        }
    }

    private static void initFresco(Application app) {
        // With MB = 1048576, the disk cache limits below are 31457280 bytes normally, 15728640 on
        // low disk space and 10485760 on very low disk space.
        final int MB = 1024 * 1024;

        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(app)
                .setBaseDirectoryPath(FileUtils.getCacheDir(FileUtils.CacheType.IMAGE))
                .setMaxCacheSize(30 * MB)
                .setMaxCacheSizeOnLowDiskSpace(15 * MB)
                .setMaxCacheSizeOnVeryLowDiskSpace(10 * MB)
                .build();

        final ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // ActivityManager.getMemoryClass returns the per-app heap limit in megabytes; the supplier
        // turns that into a byte budget.
        Supplier<MemoryCacheParams> memoryCacheSupplier = new BitmapMemoryCacheSupplier(activityManager.getMemoryClass());
        // Image fetches use the shared OkHttpClient, so they share its timeouts, interceptor and
        // dispatcher thread pool.
        ImagePipelineConfig config = OkHttpImagePipelineConfigFactory.newBuilder(app, getHttpClient())
                .setMainDiskCacheConfig(diskCacheConfig)
                .setBitmapMemoryCacheParamsSupplier(memoryCacheSupplier)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setDownsampleEnabled(true)
                .build();

        Fresco.initialize(app, config);
    }

    /**
     * get okHttpClient, suggest to use the method in other place
     *
     * @return the OkHttpClient in the app
     */
    public static OkHttpClient getHttpClient() {
        // The first check skips the lock once the client exists; the second, inside the lock,
        // stops two threads that both saw null from each building a client.
        if (httpClient == null) { //for high performance
            synchronized (TvBase.class) {
                if (httpClient == null) { //for thread safe
                    // 30000 ms, i.e. 30 seconds, applied to connect, write and read alike.
                    final long DEFAULT_TIME_OUT = 30000;
                    final int MAX_REQUEST_COUNT = 30;
                    OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                            .addInterceptor(mOkHttpExceptionInterceptor)
                            .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.MILLISECONDS)
                            .writeTimeout(DEFAULT_TIME_OUT, TimeUnit.MILLISECONDS)
                            .readTimeout(DEFAULT_TIME_OUT, TimeUnit.MILLISECONDS)
                            .dispatcher(new Dispatcher(ThreadUtils.getNetworkFetcherThreadPool()));
                    OkHttpClient client = httpClientBuilder.build();
                    // OkHttp's default is 5 concurrent requests per host; this allows up to 30
                    // against a single host.
                    client.dispatcher().setMaxRequestsPerHost(MAX_REQUEST_COUNT);
                    // The field is assigned only after the client is fully configured, so no
                    // thread can pick up a client whose per-host limit is still the default.
                    httpClient = client;
                }
            }
        }
        return httpClient;
    }

    /**
     * The player reuses the shared HTTP client, turns on debug mode only in debuggable builds, and
     * sends its log output through TvBase.log.
     */
    private static void initPlayer() {
        OkVideoView.Config config = new OkVideoView.Config();
        config.setDebug(ArkValue.debuggable());
        config.setHttpClient(getHttpClient());
        config.setLog(new OkPlayer.ILog() {
            @Override
            public void log(int level, Object tag, Object msg, Throwable e) {
                TvBase.log(level, tag, msg, e);
            }
        });
        OkVideoView.init(config);
    }

    /**
     * The older WUP client (com.duowan.lang.wup) and the Lang context its protocols read, as the
     * older start's initLang sets them up: over HTTP to the address the current WUP layer uses.
     */
    private static void initWup(Application app) {
        Lang.init(app, ArkValue.isTestEnv());
        WupClient.Config config = new WupClient.Config();
        // WUP work runs on the executor behind the OkHttp dispatcher, i.e. the shared network
        // fetcher pool.
        config.setExecutorService(getHttpClient().dispatcher().executorService());
        config.addDataSource(new HttpDataSource(getHttpClient(), new AddressFactory() {
            @Override
            public Address getAddress() {
                // A new Address is built from WupUrl each time one is requested, so the current
                // URL is read at that moment rather than captured here.
                return new Address(null, WupUrl.getInstance().getUrl());
            }

            @Override
            public void onError(Address address, Throwable ex) {
                // Address errors are only logged; nothing here switches address or retries.
                KLog.error(TAG, "wup address=" + address + " throwable=" + ex);
            }
        }));
        WupClient.init(app, ArkValue.isTestEnv(), config);
    }

    private static void initBarrage(Application app) {
        BarrageContext.gContext = BaseApp.gContext;
        BarrageConfig.setBarrageRefreshPrint(ArkValue.debuggable());
        // The three landscape sizes are pixel values read from dimension resources; the
        // BARRAGE_SIZE fields below convert them back to dp with px2dip.
        BarrageConfig.LANDSCAPE_SIZE_BIG = app.getResources().getDimensionPixelSize(R.dimen.sp41);
        BarrageConfig.LANDSCAPE_SIZE_MEDIUM = app.getResources().getDimensionPixelSize(R.dimen.sp37);
        BarrageConfig.LANDSCAPE_SIZE_SMALL = app.getResources().getDimensionPixelSize(R.dimen.sp33);
        BarrageConfig.BARRAGE_SIZE_1 = DensityUtil.px2dip(app, BarrageConfig.LANDSCAPE_SIZE_SMALL);
        BarrageConfig.BARRAGE_SIZE_3 = DensityUtil.px2dip(app, BarrageConfig.LANDSCAPE_SIZE_MEDIUM);
        BarrageConfig.BARRAGE_SIZE_4 = DensityUtil.px2dip(app, BarrageConfig.LANDSCAPE_SIZE_BIG);

        // Starts at the big size; setBarrageSizeReal below overwrites it with the stored
        // preference.
        BarrageConfig.sBaseLandscapeSize = app.getResources().getDimensionPixelSize(R.dimen.sp41);

        BarrageConfig.sEnableBold = false;
        BarrageConfig.sEnableShadow = true;
        BarrageConfig.sEnbaleStroke = false;

        BarrageConfig.ShadowColor = BaseApp.gContext.getResources().getColor(R.color.color_333333);
        BarrageConfig.ShadowDX = 0.0f;
        BarrageConfig.ShadowDY = 1.0f;
        BarrageConfig.ShadowRadius = 1;


        BarrageConfig.sEnableBitmapPool = false;

        // Integer.MAX_VALUE is larger than any count an int can hold beyond it, so a comparison of
        // a count against these thresholds never exceeds them.
        BarrageConfig.ACTIVATE_ACC_SIZE = Integer.MAX_VALUE;
        BarrageConfig.OPEN_RANDOM_SPEED_SIZE = Integer.MAX_VALUE;

        BarrageConfig.DEFAULT_DURATION = 11500;
        // Must run after the LANDSCAPE_SIZE fields are set, because setBarrageSizeReal copies one
        // of them into sBaseLandscapeSize.
        setBarrageSizeReal(PreferenceUtils.getDanmakusSize());

        // Forwards each barrage log overload unchanged to the KLog method with the same level and
        // arguments.
        BarrageLog.setBarrageLog(new BarrageLog.IBarrageLog() {
            @Override
            public void verbose(String s, String s1) {
                KLog.verbose(s, s1);
            }

            @Override
            public void verbose(String s, String s1, Object... objects) {
                KLog.verbose(s, s1, objects);
            }

            @Override
            public void debug(String s, String s1) {
                KLog.debug(s, s1);
            }

            @Override
            public void debug(String s, String s1, Object... objects) {
                KLog.debug(s, s1, objects);
            }

            @Override
            public void info(String s, String s1) {
                KLog.info(s, s1);
            }

            @Override
            public void info(String s, String s1, Object... objects) {
                KLog.info(s, s1, objects);
            }

            @Override
            public void error(String s, String s1) {
                KLog.error(s, s1);
            }

            @Override
            public void error(String s, String s1, Object... objects) {
                KLog.error(s, s1, objects);
            }

            @Override
            public void error(String s, String s1, Throwable throwable) {
                KLog.error(s, s1, throwable);
            }
        });
    }

    /**
     * Maps a stored preference to barrage settings. 3 selects the small size with type 1 and
     * section 0; 1 selects the big size with type 3 and section 3; any other value, including 2 or
     * an unexpected number, falls to the medium size with type 2 and section 2.
     */
    public static void setBarrageSizeReal(int barrageSize) {
        switch (barrageSize) {
            case 3:
                BarrageConfig.sBaseLandscapeSize = BarrageConfig.LANDSCAPE_SIZE_SMALL;
                BarrageConfig.saveBarrageSizeType(1);
                BarrageConfig.saveBarrageSizeSection(0);
                break;
            case 1:
                BarrageConfig.sBaseLandscapeSize = BarrageConfig.LANDSCAPE_SIZE_BIG;
                BarrageConfig.saveBarrageSizeType(3);
                BarrageConfig.saveBarrageSizeSection(3);
                break;
            default:
                BarrageConfig.sBaseLandscapeSize = BarrageConfig.LANDSCAPE_SIZE_MEDIUM;
                BarrageConfig.saveBarrageSizeType(2);
                BarrageConfig.saveBarrageSizeSection(2);
                break;
        }

    }

    /*
         * RTD299X系列芯片的Android 机顶盒不支持动态加载.
         * 此代码检测是否为这类设备
         * */
    public static boolean isRtd299xDevice() {
        // Build.MODEL is checked for null first because knownRtd299xDevice dereferences it. The
        // BOARD test calls equals on the literal, so a null BOARD yields false.
        if (Build.MODEL != null && knownRtd299xDevice())
            return true;
        return "rtd299x".equals(Build.BOARD);
    }

    /*
     * 已知rtd299x的设备,但是Build.BOARD的值没包含rtd299x
     *
     * */
    private static boolean knownRtd299xDevice() {
        // Only the first model string is matched after lowercasing; the other two are matched
        // case-sensitively.
        if (Build.MODEL.toLowerCase().contains("rtd299x_tv030") ||
                Build.MODEL.contains("rtd299x_tv013") ||
                Build.MODEL.contains("Konka Android TV 2992")
                ) {
            return true;
        }
        return false;
    }


    /**
     * Supplies Fresco's bitmap memory cache limits, built from the heap memory class in megabytes
     * passed to the constructor.
     */
    private static class BitmapMemoryCacheSupplier implements Supplier<MemoryCacheParams> {

        private final int mMaxCacheSize;

        BitmapMemoryCacheSupplier(int maxCacheSize) {
            mMaxCacheSize = maxCacheSize;
            KLog.debug(TAG, "maxCacheSize:" + mMaxCacheSize);
        }

        @Override
        public MemoryCacheParams get() {
            // Both branches allow at most 56 cached entries and leave the eviction queue byte size
            // and the per-entry size unlimited; they differ only in the fourth argument, the
            // eviction queue entry count, which is 10 from Lollipop on and unlimited before.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //待回收队列最多10个条目
                return new MemoryCacheParams(getMaxCacheSize(),
                        56,
                        Integer.MAX_VALUE,
                        10,
                        Integer.MAX_VALUE);
            } else {
                return new MemoryCacheParams(getMaxCacheSize(),
                        56,
                        Integer.MAX_VALUE,
                        Integer.MAX_VALUE,
                        Integer.MAX_VALUE);
            }
        }

        /**
         * Picks the cache size in MB, then converts it to bytes. A memory class of 128 gives 128 /
         * 8 = 16 MB, or 16777216 bytes. Below 64 the 1/8 rule is replaced: 48 gives 6 MB, and 24
         * gives 4 MB, which is more than the 3 MB the division would give.
         */
        private int getMaxCacheSize() {
            final int memoryClass = Math.min(mMaxCacheSize, Integer.MAX_VALUE);

            final int mBaseMemoryCacheSize = Math.min(memoryClass, Integer.MAX_VALUE) / 8; // 1/8 of memory class
            int result = mBaseMemoryCacheSize;
            // result is in MB
            if (memoryClass < 32) {
                result = 4;
            } else if (memoryClass < 64) {
                result = 6;
            }
            KLog.info(TAG, "[getMaxCacheSize] result:" + result);
            // The int multiplication stays in range while result is below 2048, which requires a
            // memory class below 16384 MB.
            return 1024 * 1024 * result;
        }
    }
}
