/*
 * Builds React Native bridges (HYRNBridge objects wrapping a ReactInstanceManager) from bundle
 * configs, preloads base and business bundles at init, and hands bridges out on request. A URI
 * request goes through bridgeWithConfigV2, which resolves local bundle files through
 * HYRNBundleManager. It then reuses a preloaded bridge or builds one in createBridgeInternal, or
 * falls back to stored configs, an empty shell bridge, or a remote module fetch. Bridges built
 * here are registered in ReactMapManager and in a reference map keyed by toString(), where
 * addRef/subRef count users and recycle at zero. The maps are plain HashMaps with no locking.
 */
package com.duowan.hybrid.react.bridge;

import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.duowan.ark.ArkUtils;
import com.duowan.hybrid.react.HYReact;
import com.duowan.hybrid.react.IReactModuleFetcher;
import com.duowan.hybrid.react.ReactLog;
import com.duowan.hybrid.react.api.IReactConstants;
import com.duowan.hybrid.react.event.FetchModuleEvent;
import com.duowan.hybrid.react.exception.ReactNativeExceptionHandler;
import com.duowan.hybrid.react.pkg.ConfigWrapper;
import com.duowan.hybrid.react.pkg.HYRNAppBundleConfig;
import com.duowan.hybrid.react.pkg.HYRNBundleManager;
import com.duowan.hybrid.react.report.ReactReportEntry;
import com.duowan.hybrid.react.utils.ReactMapManager;
import com.duowan.hybrid.react.utils.ReactPackageHelper;
import com.duowan.hybrid.react.utils.ReactUriHelper;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.common.LifecycleState;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * {@link HYRNBridge}
 */
public final class HYRNBridgeManager {

    private static final String TAG = "HYRNBridgeManager";

    /**
     * Initialization-on-demand holder: the singleton is created when instance() first touches
     * Holder, and class initialization guarantees that happens once.
     */
    private static class Holder {
        static final HYRNBridgeManager INSTANCE = new HYRNBridgeManager();
    }

    /**
     * Idle base-bundle bridges from preload, keyed by base bundle md5; findBridgeWithConfigV2
     * takes one out and puts a freshly built base bridge in its place.
     */
    private Map<String, HYRNBridge> mPreloadBaseBridgeMap = new HashMap<>(2); // 预加载平台Bundle Map
    /**
     * Idle preloaded business bridges, keyed by module name and then md5; an entry is removed when
     * handed out and put back by the recycle listener.
     */
    private Map<String, Map<String, HYRNBridge>> mPreloadBusiBridgeMap = new HashMap<>(2); // 预加载业务bundle Map
    /**
     * Registered bridges keyed by bridge.toString(); addRef and subRef only count and recycle
     * bridges found here.
     */
    private Map<String, HYRNBridge> mBridgeRefMap = new HashMap<>(2); // Bridge引用Map

    public static HYRNBridgeManager instance() {
        return Holder.INSTANCE;
    }

    /**
     * 初始化
     */
    public void init() {
        // preload reads the asset bundle list from HYRNBundleManager, so that list has to be ready
        // before init runs.
        preload();
    }

    /**
     * 构建一个Bridge
     *
     * @param uri 标准Uri
     * @return 失败为null
     */
    public HYRNBridge bridgeWithUri(Uri uri) {


        // The URI query becomes a bundle config; a null result from bridgeWithConfigV2 has already
        // been reported there with code 404.
        HYRNAppBundleConfig config = HYRNAppBundleConfig.createWithUri(uri);
        HYRNBridge bridge = bridgeWithConfigV2(config);
        if (bridge != null) {
            bridge.mReactReportEntry.setUrl(uri.toString());
        }
        return bridge;
    }

    /**
     * 通过dev uri创建Bridge
     */
    public HYRNBridge bridgeWithDevUri(@NonNull Uri uri) {
        //开启开发者模式的IP地址
        setProxyServerArguments(uri.toString());
        // The ext value defaults to 0 when absent; it chooses which native packages are added and
        // is kept as bridge.type.
        int type = ReactUriHelper.readInt(uri, IReactConstants.KEY_RN_EXT, 0);
        String jsMainModulePath = getJSMainModulePath(uri);
        return createDevBridge(jsMainModulePath, type);
    }

    /**
     * The dev bridge has no custom JSBundleLoader and turns developer support on, so the script
     * comes from the development setup written by setProxyServerArguments. Unlike
     * createBridgeInternal, it does not call createReactContextInBackground itself. It is
     * registered in both maps so addRef/subRef work on it.
     */
    @NonNull
    private HYRNBridge createDevBridge(String jsMainModulePath, int type) {
        HYRNBridge bridge = new HYRNBridge();
        ReactInstanceManager manager = ReactInstanceManager.builder()
                .setApplication(HYReact.getApplication())
                .setBundleAssetName("index.android.bundle")
                .setJSMainModulePath(jsMainModulePath) // 设置开发者模式的Bundle包名称
                .addPackages(ReactPackageHelper.getPackages(type)) // 添加HYRN提供的基础原生能力Package
                .setUseDeveloperSupport(true) // 启用开发者模式
                .setNativeModuleCallExceptionHandler(new ReactNativeExceptionHandler()) // 添加catch错误
                .setInitialLifecycleState(LifecycleState.BEFORE_RESUME) // 初始化生命周期为BEFORE_RESUME
                .build();
        bridge.manager = manager;
        bridge.type = type;
        bridge.markDev();
        ReactMapManager.get().putBridge(bridge.manager, bridge);
        mBridgeRefMap.put(bridge.toString(), bridge);
        return bridge;
    }

    /**
     * Derives the module path from the URI path: "/pages/home.bundle" gives "pages/home",
     * "/index.delta" gives "index", and an empty path or one with neither suffix keeps "index".
     */
    private static String getJSMainModulePath(@NonNull Uri uri) {
        String jsMainModulePath = "index";
        String path = uri.getPath();
        // substring(1, ...) drops the leading slash, which is why the path must start with "/".
        // indexOf takes the first match and ".bundle" is checked first, so "/a.bundle/b.delta"
        // gives "a".
        if (!TextUtils.isEmpty(path) && path.startsWith("/")) {
            if (path.contains(".bundle")) {
                jsMainModulePath = path.substring(1, path.indexOf(".bundle"));
            } else if (path.contains(".delta")) {
                jsMainModulePath = path.substring(1, path.indexOf(".delta"));
            }
        }
        return jsMainModulePath;
    }

    /**
     * Stores the development host and JS flags in the app's default shared preferences. Each
     * apply() writes asynchronously, so the values are in memory at once but reach disk later.
     */
    private void setProxyServerArguments(String devUrl) {
        // With no URL, the proxy host is cleared, dev mode is set on and minify off.
        if (TextUtils.isEmpty(devUrl)) {
            PreferenceManager.getDefaultSharedPreferences(HYReact.getApplication())
                    .edit()
                    .putBoolean("js_minify_debug", false)
                    .apply();
            PreferenceManager.getDefaultSharedPreferences(HYReact.getApplication())
                    .edit()
                    .putBoolean("js_dev_mode_debug", true)
                    .apply();
            PreferenceManager.getDefaultSharedPreferences(HYReact.getApplication())
                    .edit()
                    .putString("debug_proxy_host", null)
                    .apply();
        } else {
            Uri devUri = Uri.parse(devUrl);
            String host = devUri.getHost();
            int port = (devUri.getPort() == -1) ? 8081 : devUri.getPort();
            // A missing host or "localhost" clears the stored host to null instead of saving
            // "localhost:port".
            if (TextUtils.isEmpty(host) || "localhost".equals(host)) {
                PreferenceManager.getDefaultSharedPreferences(HYReact.getApplication())
                        .edit()
                        .putString("debug_proxy_host", null)
                        .apply();
            } else {
                PreferenceManager.getDefaultSharedPreferences(HYReact.getApplication())
                        .edit()
                        .putString("debug_proxy_host", String.format(Locale.US, "%s:%d", host, port))
                        .apply();
            }
            String dev = devUri.getQueryParameter("dev");
            if (TextUtils.isEmpty(dev) || !"true".equals(dev)) {
                PreferenceManager.getDefaultSharedPreferences(HYReact.getApplication())
                        .edit()
                        .putBoolean("js_dev_mode_debug", true)
                        .apply();
            } else {
                PreferenceManager.getDefaultSharedPreferences(HYReact.getApplication())
                        .edit()
                        .putBoolean("js_dev_mode_debug", true)
                        .apply();
            }
            String minify = devUri.getQueryParameter("minify");
            // Minify is on only for the exact value "true"; "TRUE", "1" or a missing parameter all
            // store false.
            if (TextUtils.isEmpty(minify) || !"true".equals(minify)) {
                PreferenceManager.getDefaultSharedPreferences(HYReact.getApplication())
                        .edit()
                        .putBoolean("js_minify_debug", false)
                        .apply();
            } else {
                PreferenceManager.getDefaultSharedPreferences(HYReact.getApplication())
                        .edit()
                        .putBoolean("js_minify_debug", true)
                        .apply();
            }
        }
    }

    /**
     * 预先加载Bundle
     */
    private void preload() {
        // Each asset bundle is routed by type. Base modules go into the base map keyed by md5 and
        // skip the rest of the loop through continue. Configs flagged preload go into the business
        // map under module name and md5.
        List<HYRNAppBundleConfig> configs = HYRNBundleManager.instance().getAssetsBundleList();
        for (HYRNAppBundleConfig config : configs) {
            boolean canPreloadBase = config.isBaseModule();
            boolean canPreloadBusi = config.preload;
            if (canPreloadBase) {
                HYRNBridge bridge = bridgeWithConfigV2(config);
                if (bridge != null && config.isBaseModule()) {
                    mPreloadBaseBridgeMap.put(config.md5, bridge);
                    // Marks the report entry so later reports show the base bridge came from
                    // preload.
                    bridge.mReactReportEntry.baseBundlePreload = 1;
                }
                continue;
            }
            // Because of the continue above, canPreloadBase is always false here, so this branch
            // depends only on the preload flag.
            if (canPreloadBusi && !canPreloadBase) {
                HYRNBridge bridge = bridgeWithConfigV2(config);
                if (bridge != null) {
                    Map<String, HYRNBridge> bridgeMap = mPreloadBusiBridgeMap.get(config.moduleName);
                    if (bridgeMap == null) {
                        bridgeMap = new HashMap<>(2);
                        mPreloadBusiBridgeMap.put(config.moduleName, bridgeMap);
                    }
                    bridgeMap.put(config.md5, bridge);
                    bridge.mReactReportEntry.busiBundlePreload = 1;
                }
            }
        }
    }

    /**
     * 解析BundleConfig获取Bridge，本地找不到时依次尝试已存储的Config、空壳Bridge和发布平台
     */
    private HYRNBridge bridgeWithConfigV2(@NonNull HYRNAppBundleConfig config) {
        // fetcherConfig starts as the requested config and is replaced by the resolved local
        // business config once the wrapper comes back.
        HYRNAppBundleConfig fetcherConfig = config;

        // An ext app without its own base gets the shared ext base config, so the local lookup has
        // a base to match.
        if (config.isExtApp() && config.baseBundle == null) {
            config.baseBundle = HYRNBundleManager.instance().getExtBaseBundleConfig();
        }

        // ConfigWrapper acts as an out parameter: findOrCreateBridgeWithConfigV2 writes the
        // resolved local config back into wrapper.config.
        ConfigWrapper wrapper = new ConfigWrapper(fetcherConfig);
        // 查找Bridge
        HYRNBridge bridge = findOrCreateBridgeWithConfigV2(wrapper);
        fetcherConfig = wrapper.config;
        // 然后异步下载
        HYRNBundleManager.instance().downloadBundleWithConfig(fetcherConfig);
        // bundleLoadType records how the bridge was obtained: 0 from the requested config, 1 from
        // another stored config of the same module, 2 an empty shell waiting for a download, 3 the
        // publish-platform fetch.
        if (bridge == null) {
            // A forced config that can be downloaded gets a shell bridge right away, before stored
            // configs of the module are tried.
            if (fetcherConfig.isForce() &&
                    HYRNBundleManager.instance().isConfigDownloadAvailable(fetcherConfig)) {
                ReactLog.debug(TAG, "rnforce=1 and config can download,just create an empty bridge");
                bridge = new HYRNBridge(fetcherConfig);
            }
            if (bridge == null) {//再通过 module 获取一次已存储的config
                List<HYRNAppBundleConfig> list = HYRNBundleManager.instance().storedAppConfigWithModule(
                        fetcherConfig.moduleName, true, true);
                if (list != null && list.size() > 0) {
                    // Stored configs are tried in list order and the first one that yields a
                    // bridge wins.
                    for (HYRNAppBundleConfig each : list) {
                        bridge = findOrCreateBridgeWithConfigV2(new ConfigWrapper(each));
                        if (bridge != null) {
                            bridge.mReactReportEntry.bundleLoadType = 1;
                            break;
                        }
                    }
                }
            } else {
                bridge.mReactReportEntry.bundleLoadType = 2;
            }
        } else {
            bridge.mReactReportEntry.bundleLoadType = 0;
        }
        // If stored configs also failed, a downloadable config still gets a shell bridge. On the
        // forced path the bridge is already non-null, so this is skipped.
        if (bridge == null
                && HYRNBundleManager.instance().isConfigDownloadAvailable(fetcherConfig)) {//先创建一个空壳
            ReactLog.debug(TAG,
                    "can not find available bridge and config can download,just create an empty bridge");
            bridge = new HYRNBridge(fetcherConfig);
            bridge.mReactReportEntry.bundleLoadType = 2;
        }
        // The last resort returns a bridge created with the publish-platform flag immediately,
        // while the fetch callback finishes the work later.
        if(bridge == null && isPublishPlatformEnable()) {
            ReactLog.debug(TAG, "can not find available bridge,try publish platform");
            final HYRNBridge ref = new HYRNBridge(fetcherConfig, true);
            bridge = ref;
            bridge.mReactReportEntry.bundleLoadType = 3;
            final String moduleName = fetcherConfig.moduleName;
            final String entryName = fetcherConfig.entry;
            HYReact.getReactModuleFetcher().fetch(moduleName, new IReactModuleFetcher.OnFetcherCallback() {
                @Override
                public void onResult(String result) {
                    ReactLog.debug(TAG, "getReactModuleFetcher().fetch，onResult : %s", result);

                    if (!TextUtils.isEmpty(result)) {
                        // The fetch result is a query string: "a=1&b=2" becomes the URI
                        // "?a=1&b=2", and createWithUri reads its query.
                        String rUrl = "?" + result;
                        HYRNAppBundleConfig config1 = HYRNAppBundleConfig.createWithUri(Uri.parse(rUrl));
                        HYRNAppBundleConfig localConfig = HYRNBundleManager.instance().findLocalConfigWith(config1);
                        // If every script of the fetched config is already on disk, a success
                        // event is sent now; otherwise the download is started and nothing is sent
                        // here.
                        if (localConfig != null && localConfig.isAllJsBundleExists()) {
                            ReactLog.info(TAG, "all download");
                            ArkUtils.send(new FetchModuleEvent(true, moduleName, entryName));
                        } else {
                            HYRNBundleManager.instance().downloadBundleWithConfig(config1);
                        }
                    } else {
                        // An empty result marks the returned bridge invalid and sends a failure
                        // event carrying the original module and entry names.
                        ref.markInvalid();
                        ArkUtils.send(new FetchModuleEvent(false, moduleName, entryName));
                    }
                }

            });
        }
        // The module name is only recorded for business bundles, never for base or ext base
        // bundles.
        if (bridge != null && !fetcherConfig.isBaseModule() && !fetcherConfig.isExtBaseModule()) {
            bridge.mReactReportEntry.moduleName = fetcherConfig.moduleName;
        }
        // With publish platform enabled the bridge is never null here, so the 404 report only
        // happens when that switch is off and every other fallback failed.
        if (bridge == null) {
            HYReact.getReactReport()
                    .report(new ReactReportEntry(fetcherConfig.origin, fetcherConfig.moduleName, 404));
            ReactLog.debug(TAG, "create bridge failed");
        }
        return bridge;
    }

    /**
     * 获取新建一个Bridge
     *
     * @param wrapper 待查找的Config，找到本地可用脚本时替换为本地Config
     */
    private HYRNBridge findOrCreateBridgeWithConfigV2(@NonNull ConfigWrapper wrapper) {
        // Uses localConfigWith to get the matching local base and business configs. It returns
        // null unless their scripts exist; otherwise it points the wrapper at the local business
        // config and finds or builds a bridge for it.
        HYRNBridge bridge = null;
        HYRNAppBundleConfig config = wrapper.config;

        HYRNAppBundleConfig.FullConfig fullConfig = HYRNBundleManager.instance().localConfigWith(config);

        // A business bundle needs both its base and its own script on disk.
        boolean baseLocalExist =
                fullConfig.base != null && fullConfig.base.isJsBundleExists() && fullConfig.busi != null && fullConfig.busi.isJsBundleExists();
        // For a base or ext base module, only the busi slot is checked, since that slot holds the
        // bundle being asked for.
        if (config.isBaseModule() || config.isExtBaseModule()) {
            baseLocalExist = fullConfig.busi != null && fullConfig.busi.isJsBundleExists();
        }
        if (!baseLocalExist) {
            return null;
        }
        // Given the check above, a business config reaching here always has both base and busi, so
        // the else branch only serves base modules. Attaching base to busi gives
        // createBridgeInternal the baseBundle it requires.
        if (!(config.isBaseModule() || config.isExtBaseModule())
                && fullConfig.base != null
                && fullConfig.busi != null) {
            config = fullConfig.busi;
            wrapper.config = config;
            config.baseBundle = fullConfig.base;
        } else {
            config = fullConfig.busi;
            wrapper.config = config;
        }
        // A preloaded bridge is preferred; a new one is built only when none matches.
        bridge = findBridgeWithConfigV2(config);
        if (bridge == null) {
            bridge = createBridgeV2(config);
        }
        return bridge;
    }

    /**
     * 通过Base,Busi获取Bridge
     *
     * @param config 必须包含一个完整的Base Busi bundle配置
     */
    private HYRNBridge findBridgeWithConfigV2(@NonNull HYRNAppBundleConfig config) {
        // Only plain business configs (not base, ext base or ext app) can reuse a preloaded
        // bridge; every other config gets null here and is built fresh.
        HYRNBridge bridge = null;
        HYRNAppBundleConfig bundleConfig = (!(config.isBaseModule() || config.isExtBaseModule())
                && !config.isExtApp()) ? config : null;
        if (bundleConfig != null) {
            Map<String, HYRNBridge> bridgeMap = mPreloadBusiBridgeMap.get(bundleConfig.moduleName);
            if (bridgeMap != null) {
                bridge = bridgeMap.get(bundleConfig.md5); // 是否有預加載的Bundle
            }
            // A bridge preloaded for the same module and md5 is lent out. It is registered for ref
            // counting, and its recycle listener returns it to the preload map under its business
            // module and md5.
            if (bridge != null) {
                // 从预加载Map中取出，回收时再放回
                bridgeMap.remove(bundleConfig.md5);
                ReactMapManager.get().putBridge(bridge.manager, bridge);
                mBridgeRefMap.put(bridge.toString(), bridge);
                bridge.setOnBridgeRecycledListener(new HYRNBridge.OnBridgeRecycledListener() {
                    @Override
                    public void onRecycled(HYRNBridge bridge) {
                        mPreloadBusiBridgeMap.get(bridge.mBusiConfig.moduleName).put(bridge.mBusiConfig.md5, bridge);
                    }
                });
            } else {
                // Otherwise a warm base bridge with the same base md5 is taken over.
                // bundleConfig.baseBundle must be set here, which findOrCreateBridgeWithConfigV2
                // does for business configs.
                bridge = mPreloadBaseBridgeMap.get(bundleConfig.baseBundle.md5);
                if (bridge != null) {
                    mPreloadBaseBridgeMap.remove(bundleConfig.baseBundle.md5);
                    HYRNAppBundleConfig baseConfig = bundleConfig.baseBundle;
                    // A replacement base bridge is built at once so the next request for this base
                    // can also start warm; if its script is missing, the slot stays empty.
                    HYRNBridge newBaseBridge = createBridgeV2(baseConfig);
                    if (newBaseBridge != null) {
                        mPreloadBaseBridgeMap.put(baseConfig.md5, newBaseBridge);
                    }

                    // The business script is loaded into the taken base bridge. The bridge is
                    // returned without waiting for the load, and the listener ignores both
                    // outcomes.
                    bridge.loadScript(bundleConfig, new HYRNBridge.OnScriptLoadListener() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onFailed() {

                        }
                    });
                }
            }
        } else {
            bridge = null;
        }


        return bridge;
    }


    /**
     * 载入bundle到指定的bridge
     */
    public void inflateBridgeWithConfig(@NonNull HYRNBridge bridge, @NonNull HYRNAppBundleConfig config) {
        // Fills an existing bridge, such as an empty shell, with a new manager. The returned
        // bridge is dropped, so missing scripts only show up as an error log and the bridge is
        // left as it was.
        createBridgeInternal(bridge, config);
    }


    /**
     * 创建一个新的Bridge
     *
     * @param config 业务Config的baseBundle不能为null,busi/base都需有可用脚本
     * @return 新的Bridge，失败为null
     */
    private HYRNBridge createBridgeV2(@NonNull HYRNAppBundleConfig config) {
        return createBridgeInternal(new HYRNBridge(), config);
    }

    /**
     * {@link #inflateBridgeWithConfig(HYRNBridge, HYRNAppBundleConfig)} and
     * {@link #createBridgeV2(HYRNAppBundleConfig)}中的通用操作
     */
    private HYRNBridge createBridgeInternal(@NonNull final HYRNBridge bridge, @NonNull HYRNAppBundleConfig config) {

        // Base and ext base configs load only their own script. A business config loads its
        // baseBundle first and then itself, and both files must exist or null is returned before
        // anything is built.
        final HYRNAppBundleConfig baseConfig;
        final HYRNAppBundleConfig busiConfig;
        if (config.isBaseModule() || config.isExtBaseModule()) {
            baseConfig = config;
            busiConfig = null;
            if (!baseConfig.isJsBundleExists()) {
                ReactLog.error(TAG, "create base bridge failed %s", config);
                return null;
            }
        } else {
            baseConfig = config.baseBundle;
            busiConfig = config;
            if (baseConfig == null || !baseConfig.isJsBundleExists() || !busiConfig.isJsBundleExists()) {
                ReactLog.error(TAG, "create busi bridge failed %s", config);
                return null;
            }
        }

        // The loader does not run now; it runs when the React context is created. It evaluates
        // base and then business in the same CatalystInstance, and returns the path of the last
        // file it loaded.
        JSBundleLoader bundleLoader = new JSBundleLoader() {
            @Override
            public String loadScript(CatalystInstanceImpl catalystInstance) {
                // Timestamps bracket each script load so the report can show load times for base
                // and business separately.
                bridge.mReactReportEntry.baseBundleLoad = System.currentTimeMillis();
                loadScript(catalystInstance, baseConfig);
                bridge.mReactReportEntry.baseBundleLoadEnd = System.currentTimeMillis();
                bridge.mReactReportEntry.baseBundleVersion = baseConfig.version;
                bridge.mBaseConfig = baseConfig;
                bridge.isLoadBase = true;
                String filePath;
                if (busiConfig == null) {
                    // A base-only build still loads a business bundle if the bridge already
                    // carries mBusiConfig.
                    if (bridge.mBusiConfig != null) {
                        bridge.mReactReportEntry.busiBundleLoad = System.currentTimeMillis();
                        loadScript(catalystInstance, bridge.mBusiConfig);
                        bridge.mReactReportEntry.busiBundleLoadEnd = System.currentTimeMillis();
                        bridge.mReactReportEntry.busiBundleVersion = bridge.mBusiConfig.version;
                        bridge.isLoadBusi = true;
                        filePath = bridge.mBusiConfig.filePath;
                    } else {
                        filePath = baseConfig.filePath;
                    }
                } else {
                    bridge.mReactReportEntry.busiBundleLoad = System.currentTimeMillis();
                    loadScript(catalystInstance, busiConfig);
                    bridge.mReactReportEntry.busiBundleLoadEnd = System.currentTimeMillis();
                    bridge.mReactReportEntry.busiBundleVersion = busiConfig.version;
                    bridge.mBusiConfig = busiConfig;
                    bridge.isLoadBusi = true;
                    filePath = busiConfig.filePath;
                }
                return filePath;
            }

            private void loadScript(@NonNull CatalystInstanceImpl catalystInstance, @NonNull HYRNAppBundleConfig config) {
                // Asset bundles go through the asset loader and others through the file loader.
                // The file path doubles as the source URL, and loading is not synchronous.
                if (config.isFromAssets()) {
                    JSBundleLoader.createAssetLoader(HYReact.getApplication(), config.filePath, false).loadScript(catalystInstance);
                } else {
                    JSBundleLoader.createFileLoader(config.filePath, config.filePath, false).loadScript(catalystInstance);
                }
            }
        };

        // Native packages are chosen by config.ext, and developer support is off, so the script
        // always comes from bundleLoader.
        final ReactInstanceManager manager = ReactInstanceManager.builder()
                .setApplication(HYReact.getApplication())
                .addPackages(ReactPackageHelper.getPackages(config.ext))
                .setUseDeveloperSupport(false)
                .setJSBundleLoader(bundleLoader) // 设置JSBundleLoader
                .setNativeModuleCallExceptionHandler(new ReactNativeExceptionHandler()) // 添加catch错误
                .setInitialLifecycleState(LifecycleState.BEFORE_RESUME)
                .build();

        ReactLog.debug(TAG, "create bridge with config %s", config);
        // ReactInstanceManager expects createReactContextInBackground on the UI thread, so callers
        // on other threads post it to the main thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ReactLog.debug(TAG, "createReactContextInBackground has on main thread");
            manager.createReactContextInBackground();
        } else {
            ReactLog.debug(TAG, "createReactContextInBackground is not on main thread");
            HYReact.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ReactLog.debug(TAG, "post run createReactContextInBackground on main thread");
                    manager.createReactContextInBackground();
                }
            });
        }
        bridge.type = config.ext;
        bridge.manager = manager;
        bridge.mReactReportEntry.bridgeCreate = System.currentTimeMillis();
        bridge.mReactReportEntry.isExt = config.isExtApp() ? 1 : 0;

        // Registration lets addRef/subRef find the bridge and lets ReactMapManager map the manager
        // back to it.
        ReactMapManager.get().putBridge(bridge.manager, bridge);
        mBridgeRefMap.put(bridge.toString(), bridge);

        return bridge;
    }

    /**
     * 为Bridge增加引用
     */
    public void addRef(HYRNBridge bridge) {
        // Only bridges registered in mBridgeRefMap are counted; empty shell bridges never
        // registered here are ignored.
        if (bridge == null) {
            return;
        }
        HYRNBridge ref = mBridgeRefMap.get(bridge.toString());
        if (ref != null) {
            ++ref.mRefCount;
        }
    }

    /**
     * 为Bridge减少引用计数， 当计数为0时，回收Bridge
     */
    public void subRef(HYRNBridge bridge) {
        // Example: two addRef calls raise the count to 2. The first subRef lowers it to 1, and the
        // second reaches 0, which recycles the bridge and unregisters it. A preloaded business
        // bridge then returns to the preload map through its listener.
        if (bridge != null) {
            String key = bridge.toString();
            HYRNBridge ref = mBridgeRefMap.get(key);
            if (ref != null) {
                --ref.mRefCount;
                if (ref.mRefCount == 0) {
                    ref.recycle();
                    mBridgeRefMap.remove(key);
                    ReactMapManager.get().removeBridge(bridge.manager);
                }
            }
        }
    }

    private static boolean isPublishPlatformEnable() {
        // The remote switch defaults to true, so the publish-platform fallback is on unless
        // dynamic config turns it off.
        return HYReact.getReactDynamic().getBoolean("hyadr_enable_rn_publish_platform", true);
    }
}
