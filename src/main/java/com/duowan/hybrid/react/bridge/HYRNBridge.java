/*
 * Wraps one React Native instance manager together with the base and business bundle configs
 * loaded into it. A bridge built from a config starts not ready: tryLoad searches locally stored
 * bundles for a match and, when both the business and base bundles exist on disk, hands the bridge
 * to HYRNBridgeManager to inflate, marks it ready and fires the inflate listener once. Extras
 * passed to putExtra are buffered until the bridge is ready and are pushed later by onReady.
 * loadScript stacks a business bundle on top of a loaded base bundle. recycle either hands the
 * bridge to a recycle listener or destroys the manager after a delay.
 */
package com.duowan.hybrid.react.bridge;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.duowan.ark.util.ThreadUtils;
import com.duowan.hybrid.react.HYReact;
import com.duowan.hybrid.react.ReactLog;
import com.duowan.hybrid.react.api.IReactConstants;
import com.duowan.hybrid.react.pkg.HYRNAppBundleConfig;
import com.duowan.hybrid.react.pkg.HYRNBundleManager;
import com.duowan.hybrid.react.report.ReactReportEntry;
import com.duowan.hybrid.react.utils.ReactMapManager;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.ReactContext;

import java.util.List;
import java.util.Map;

/**
 * react native bridge
 *
 *
 */
public final class HYRNBridge {

    private static final String TAG = "HYRNBridge";

    public ReactInstanceManager manager;
    /**
     * Timing and version data for this bridge's load are collected in mReactReportEntry.
     */
    private boolean isDevBridge = false;
    public boolean isLoadBase = false;
    public boolean isLoadBusi = false;
    public HYRNAppBundleConfig mBaseConfig = null;
    public HYRNAppBundleConfig mBusiConfig = null;
    public int mRefCount = 0;
    public int type = IReactConstants.TYPE_HUYA;
    public ReactReportEntry mReactReportEntry = new ReactReportEntry(0);

    private OnBridgeRecycledListener mOnBridgeRecycledListener = null;
    private OnBridgeInflateListener mOnBridgeInflateListener = null;
    /**
     * True only for bridges built from a config; the no-argument constructor leaves it false, so
     * such a bridge counts as ready at once.
     */
    private boolean isNotReady = false;

    /**
     * The config that tryLoad matches against the local store; it is set only by the config
     * constructors.
     */
    private HYRNAppBundleConfig mDownloadingConfig = null;
    private Map<String, Object> mExtras = null;

    private boolean isPublishPlatform = false;

    private boolean isInvalid = false;

    public interface OnBridgeRecycledListener {
        void onRecycled(HYRNBridge bridge);
    }

    public interface OnBridgeInflateListener {
        void onSuccess();
        void onError();
    }

    /**
     * Records the creation time as the start of the report timeline; every other constructor
     * chains here.
     */
    public HYRNBridge() {
        this.mReactReportEntry.timeStart = System.currentTimeMillis();
    }

    public HYRNBridge(HYRNAppBundleConfig config) {
        this();
        this.isNotReady = true;
        mDownloadingConfig = config;
    }

    public HYRNBridge(HYRNAppBundleConfig config, boolean isPublishPlatform) {
        this(config);
        this.isPublishPlatform = isPublishPlatform;
    }

    /**
     * 注入参数到RN js层
     */
    public void putExtra(@Nullable Map<String,Object> extras) {
        // While buffering, a later call replaces the earlier map rather than merging with it.
        if (isNotReady || manager == null) {
            mExtras = extras;
        } else {
            ReactMapManager.get().putExtra(manager, extras);
        }
    }

    /**
     * bridge初始化成功后触发回调，触发注入
     */
    public void onReady() {
        // mExtras is not cleared here, so each call pushes the last buffered map again.
        if (manager != null && mExtras != null) {
            ReactMapManager.get().putExtra(manager, mExtras);
        }
    }

    /**
     * 尝试从本地加载业务bundle包
     */
    public void tryLoad() {
        ReactLog.debug(TAG, "tryLoad");

        // Runs only once per bridge: after a successful inflate isNotReady is false and later
        // calls return here.
        if (!isNotReady || mDownloadingConfig == null) {
            ReactLog.debug(TAG, "this bridge has ready or config is invalid");
            return;
        }

        HYRNAppBundleConfig validStoredConfig = null;

        // The publish-platform path matches on module name only and accepts the first stored
        // config whose local copy has all its JS bundles. The other path needs an exact module
        // name and md5 match.
        if (isPublishPlatform) {
            // 虚拟业务包,需要依次查询业务以便查找已下载的业务是否存在本地沙盒
            if (mDownloadingConfig.moduleName == null) {
                ReactLog.error(TAG, "this bridge has ready or config moduleName is null");
                return;
            }
            List<HYRNAppBundleConfig> configs = HYRNBundleManager.instance().storedAppConfigWithModule(mDownloadingConfig.moduleName, true, true);
            // The stored configs are tried in list order, and the loop stops at the first usable
            // local match.
            if (configs != null && configs.size() > 0) {
                for (HYRNAppBundleConfig config : configs) {
                    HYRNAppBundleConfig item = HYRNBundleManager.instance().findLocalConfigWith(config);
                    if (item != null && item.isAllJsBundleExists()) {
                        validStoredConfig = item;
                        break;
                    }
                }
            }
        } else {
            // 实体业务包,需要去查找精确匹对模块名和md5的包的是否存在
            if (mDownloadingConfig.moduleName == null || mDownloadingConfig.md5 == null) {
                ReactLog.debug(TAG, "this bridge has no waiting download config");
                return;
            }
            validStoredConfig = HYRNBundleManager.instance().bundleConfigWith(mDownloadingConfig.moduleName, mDownloadingConfig.md5);
        }

        // inflate from local bundle
        if (isNotReady && validStoredConfig != null && validStoredConfig.isJsBundleExists() && validStoredConfig.baseBundle != null && validStoredConfig.baseBundle.isJsBundleExists()) {
            // Inflation needs both the business bundle and its base bundle present on disk; if
            // either is missing, the bridge stays not ready and tryLoad can be called again.
            HYRNBridgeManager.instance().inflateBridgeWithConfig(this, validStoredConfig);

            ReactLog.debug(TAG, "tryLoad success config=%s", validStoredConfig);

            isNotReady = false;

            // The listener is cleared after it fires, so onSuccess is delivered at most once for
            // each listener set.
            if (mOnBridgeInflateListener != null) {
                mOnBridgeInflateListener.onSuccess();
                mOnBridgeInflateListener = null;
            }
        } else {
            ReactLog.debug(TAG, "tryLoad failed %b,config=%s", isNotReady, validStoredConfig);
        }
    }

    public String getConfigInfo() {
        // If either config is missing the result is just this placeholder. Otherwise each md5 is
        // printed on its own line after "md5=", and any empty field is shown as the text null.
        String allInfo = "[RELEASE]\nnull";
        if (mBaseConfig != null && mBusiConfig != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("[RELEASE]").append("\n");
            sb.append("biz:").append("\n");
            sb.append("module=").append(!TextUtils.isEmpty(mBusiConfig.moduleName) ? mBusiConfig.moduleName : "null").append("\n");
            sb.append("md5=\n").append(!TextUtils.isEmpty(mBusiConfig.md5) ? mBusiConfig.md5 : "null").append("\n");
            sb.append("version=").append(!TextUtils.isEmpty(mBusiConfig.version) ? mBusiConfig.version : "null").append("\n");

            sb.append("base:").append("\n");
            sb.append("md5=\n").append(!TextUtils.isEmpty(mBaseConfig.md5) ? mBaseConfig.md5 : "null").append("\n");
            sb.append("version=").append(!TextUtils.isEmpty(mBaseConfig.version) ? mBaseConfig.version : "null").append("\n");
            allInfo = sb.toString();
        }
        return allInfo;
    }

    public void markDev() {
        this.isDevBridge = true;
    }

    public boolean isDev() {
        return this.isDevBridge;
    }

    public boolean isNotReady() {
        return this.isNotReady;
    }

    public void markInvalid() {
        this.isInvalid = true;
    }

    public boolean isInvalid() {
        return this.isInvalid;
    }

    public void showDevOptionsDialog() {
        if (manager != null) {
            manager.showDevOptionsDialog();
        }
    }

    public interface OnScriptLoadListener {
        void onSuccess();

        void onFailed();
    }

    /**
     * load extra js script,that must be the extensionBundle
     */
    public void loadScript(@NonNull HYRNAppBundleConfig config, @Nullable OnScriptLoadListener listener) {


        // An empty path, or a base or extended-base config, fails at once without touching the
        // bridge state.
        if (TextUtils.isEmpty(config.filePath)) {
            ReactLog.error(TAG, "loadScript failed cause filePath is empty");
            if (listener != null)
                listener.onFailed();
            return;
        }

        /**
         * 不允许把基础包加载进业务包bridge中
         */
        if (config.isBaseModule() || config.isExtBaseModule()) {
            ReactLog.error(TAG, "loadScript failed cause config is base");

            if (listener != null)
                listener.onFailed();

            return;
        }

        // A script is only loaded when the base bundle is in and no business bundle is yet.
        // Otherwise, an empty business slot just records the config and reports success without
        // loading any script, and an occupied slot fails.
        if (!isLoadBase || isLoadBusi) {

            if (mBusiConfig == null) {
                mBusiConfig = config;
                ReactLog.error(TAG, "loadScript success cause bridge busi is null");
                if (listener != null)
                    listener.onSuccess();
            } else {
                ReactLog.error(TAG, "loadScript failed cause isLoadBase=%b,isLoadBusi=%b", isLoadBase, isLoadBusi);

                if (listener != null)
                    listener.onFailed();
            }
            return;
        }

        // Success is reported from this runnable, which runs later on the JS queue thread, so the
        // listener is not called on the caller's thread.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ReactLog.info(TAG, "loadScript Success");
                mReactReportEntry.busiBundleLoadEnd = System.currentTimeMillis();
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        };

        // A null manager or React context throws a NullPointerException inside the private
        // loadScript; the catch below reports it through onFailed.
        try {
            mReactReportEntry.busiBundleLoad = System.currentTimeMillis();
            // Asset configs are read through the application's assets, while others are read from
            // the file path in the sandbox.
            if (config.isFromAssets()) {
                ReactLog.info(TAG, "load script from assets: %s", config.filePath);
                loadScript(JSBundleLoader.createAssetLoader(HYReact.getApplication(), config.filePath, false), runnable);
            } else {
                ReactLog.info(TAG, "load script from sandbox: %s", config.filePath);
                loadScript(JSBundleLoader.createFileLoader(config.filePath, config.filePath, false), runnable);
            }
            // Reached only if the load call did not throw, so the version, the business config and
            // isLoadBusi are recorded only for a load that was issued.
            mReactReportEntry.busiBundleVersion = config.version;
            mBusiConfig = config;
            isLoadBusi = true;

        } catch (Exception e) {
            ReactLog.error(TAG, "loadScript failed %s", e);

            if (listener != null) {
                listener.onFailed();
            }
        }
    }

    /** Loads a bundle into the running instance; done runs on the JS thread after it. */
    private void loadScript(JSBundleLoader loader, Runnable done) {
        // The script is evaluated into the current context's catalyst instance, which must be a
        // CatalystInstanceImpl for the cast to succeed.
        ReactContext context = manager.getCurrentReactContext();
        loader.loadScript((CatalystInstanceImpl) context.getCatalystInstance());
        // Posting after the load call queues done behind the loaded script on the JS thread.
        context.runOnJSQueueThread(done);
    }

    /**
     * 销毁当前reactContext
     */
    public void recycle() {
        // A registered recycle listener takes over fully and the manager is not destroyed here.
        // With no listener and no manager, nothing happens, and no fields are reset in either
        // case.
        if (mOnBridgeRecycledListener != null) {
            mOnBridgeRecycledListener.onRecycled(this);
        } else if (manager != null) {
            // destroy on the main thread after a 500 ms delay
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ReactLog.debug(TAG, "runOnUiQueueThread destroy bridge");
                    // Runs 500 ms after recycle on the main thread.
                    manager.destroy();
                }
            }, 500L);
        }
    }

    /**
     * hook destroy method
     */
    public void setOnBridgeRecycledListener(OnBridgeRecycledListener listener) {
        // Setting a listener replaces the default delayed destroy in recycle.
        this.mOnBridgeRecycledListener = listener;
    }

    /**
     * Called at most once per registration, and only from a successful tryLoad.
     */
    public void setOnBridgeInflateListener(OnBridgeInflateListener listener) {
        this.mOnBridgeInflateListener = listener;
    }

}
