/*
 * Keeps an in-memory registry of React Native bundle configs from two sources: a packaged JSON
 * list read once at construction, and downloaded bundles saved as JSON in SharedPreferences. It
 * works out which local bundle matches a requested module and md5. Lookups check downloaded
 * entries first and fall back to the packaged entry only when its md5 also matches.
 * downloadBundleWithConfig downloads a missing bundle to a temp file, copies it to its local path
 * and verifies the md5. It then records and saves the config and posts a BundleDownloadEvent plus
 * a report entry. A per-md5 in-flight map lets only one download run per md5, and the lookup and
 * download methods synchronize on the singleton.
 */
package com.duowan.hybrid.react.pkg;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.http.downloader.DownLoader;
import com.duowan.hybrid.react.HYReact;
import com.duowan.hybrid.react.IReactReport;
import com.duowan.hybrid.react.ReactLog;
import com.duowan.hybrid.react.event.BundleDownloadEvent;
import com.duowan.hybrid.react.utils.ReactCommon;
import com.duowan.hybrid.react.utils.ReactIoUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HYRNBundleManager {
    private static final String TAG = "HYRNBundleManager";

    private static final String SP_RN_CONFIG = "sp_rn_config";
    private static final String KEY_RN_DOWNLOAD_CONFIG = "rn_download_config";

    /**
     * Holder-class singleton: the JVM builds INSTANCE, and so runs both config loads, the first
     * time instance() touches Holder.
     */
    static class Holder {
        static final HYRNBundleManager INSTANCE = new HYRNBundleManager();
    }

    public static HYRNBundleManager instance() {
        return Holder.INSTANCE;
    }

    /**
     * 内置应用包的信息
     */
    private Map<String, HYRNAppBundleConfig> mAssetsBundleMap;
    /**
     * 下载的MD5应用包的信息,模块名-->MD5-->HYRNAppBundleConfig
     */
    private Map<String, Map<String, HYRNAppBundleConfig>> mDownloadBundleMap;
    /**
     * Set only during packaged-config setup; stays null when the base or ext-SDK module is missing
     * from that config.
     */
    private HYRNAppBundleConfig mBaseBundleConfig = null;
    private HYRNAppBundleConfig mExtBaseBundleConfig = null;

    /**
     * 保存下载队列，保证同一个md5不会同时存在多个下载任务
     */
    private final Map<String, Boolean> mDownloadingQueue = Collections
            .synchronizedMap(new HashMap<String, Boolean>());

    /**
     * Has no body; all loading happens in the constructor, which the first instance() call
     * triggers.
     */
    public void init() {
        // nothing for now;
    }

    private HYRNBundleManager() {
        ReactLog.info(TAG, "create HYRNBundleManager");
        mAssetsBundleMap = new HashMap<String, HYRNAppBundleConfig>();
        mDownloadBundleMap = new HashMap<String, Map<String, HYRNAppBundleConfig>>();

        // Packaged configs load first so that sandbox entries read afterwards sit in a separate
        // map and never overwrite them.
        setupAssetsBundleConfig();
        setupSandboxBundleConfig();
    }

    private InputStream getAssetsBundleConfigStream() throws Exception {
        String configPath = HYReact.getAssetsConfigPath();
        final InputStream is;
        if (configPath.startsWith("assets://")) {
            configPath = configPath.substring("assets://".length());
            AssetManager assetsManager = HYReact.getApplication().getAssets();
            is = assetsManager.open(configPath);
        } else {
            File bundleFile = new File(configPath);
            if (bundleFile.exists() && bundleFile.canRead()) {
                is = new FileInputStream(bundleFile);
            } else {
                // The caller catches this exception, so an unreadable file only leaves the
                // packaged map empty.
                throw new IllegalStateException("getAssetsBundleConfigStream not ready");
            }
        }

        return is;
    }

    private void setupAssetsBundleConfig() {
        try {
            InputStream is = getAssetsBundleConfigStream();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            final String str = baos.toString();
            ReactLog.info(TAG, "readAssetsBundleConfig\n%s", str);
            is.close();
            baos.close();
            // Parses the whole text at once; a module name that appears twice keeps the later
            // entry, because put replaces the earlier one.
            final List<HYRNAppBundleConfig> appList = HYRNAppBundleConfig.parse(str);

            for (HYRNAppBundleConfig appConfig : appList) {
                mAssetsBundleMap.put(appConfig.moduleName, appConfig);
            }

            //引用基础包
            final HYRNAppBundleConfig baseBundle = mAssetsBundleMap.get(HYReact.getBaseModuleName());
            mBaseBundleConfig = baseBundle;
            final HYRNAppBundleConfig extBaseBundle = mAssetsBundleMap.get(HYReact.getExtSDKModuleName());
            mExtBaseBundleConfig = extBaseBundle;

            // Links each ordinary module to its shared base: ext apps get the ext-SDK base and the
            // rest get the normal base. The two base modules get no base of their own. The link is
            // null if that base is absent.
            for (Map.Entry<String, HYRNAppBundleConfig> entry : mAssetsBundleMap.entrySet()) {
                if (!HYReact.getBaseModuleName().equals(entry.getKey()) &&
                        !HYReact.getExtSDKModuleName().equals(entry.getKey())) {
                    if (entry.getValue().isExtApp()) {
                        entry.getValue().baseBundle = extBaseBundle;
                    } else {
                        entry.getValue().baseBundle = baseBundle;
                    }
                }
            }
        } catch (Exception e) {
            // Any read or parse failure ends here, so setup can stop partway, for example with the
            // map filled but the bases not linked.
            ReactLog.error(TAG, "can not read hyrnbundle.json \n%s", e);
        }
    }

    private void setupSandboxBundleConfig() {
        // Reads the JSON that saveConfigInSandbox writes: module name → md5 → config.
        final String str = readConfig(KEY_RN_DOWNLOAD_CONFIG);
        Map<String, Map<String, HYRNAppBundleConfig>> map = null;
        if (null != str) {
            ReactLog.info(TAG, "readSandboxBundleConfig\n%s", str);
            Gson gson = new Gson();
            try {
                map = gson.fromJson(str, new TypeToken<Map<String, Map<String, HYRNAppBundleConfig>>>() {
                }.getType());
            } catch (Exception e) {
                ReactLog.error(TAG, "can not parse sandbox bundle config \n%s", e);
            }
        }
        // A parse failure, or a stored value that parses to null, leaves the empty map from the
        // constructor in place.
        if (null != map) {
            mDownloadBundleMap = map;
        }
        if (null == mDownloadBundleMap) {
            mDownloadBundleMap = new HashMap<String, Map<String, HYRNAppBundleConfig>>(3);
        }
    }

    private synchronized HYRNAppBundleConfig appConfigWithModuleInBundle(String moduleName) {
        return TextUtils.isEmpty(moduleName) ? null : mAssetsBundleMap.get(moduleName);
    }

    /**
     * Returns null for an empty module name; otherwise returns a list, possibly empty, of the
     * packaged entry and every downloaded md5 entry for the module. Each flag selects one source.
     * VersionComparator sorts the list newest version first, so element 0 is the highest version.
     */
    public synchronized List<HYRNAppBundleConfig> storedAppConfigWithModule(String moduleName,
                                                                            boolean checkBundle,
                                                                            boolean checkSandboxDir) {
        List<HYRNAppBundleConfig> combined = null;
        if (!TextUtils.isEmpty(moduleName)) {
            combined = new ArrayList<HYRNAppBundleConfig>();
            if (checkBundle) {
                HYRNAppBundleConfig appConfig = appConfigWithModuleInBundle(moduleName);
                if (appConfig != null) {
                    ReactLog.debug(TAG, "apk bundle:\n%s", appConfig.toString());
                    combined.add(appConfig);
                } else {
                    ReactLog.info(TAG, "can not find %s in assets", moduleName);
                }
            }
            if (checkSandboxDir) {
                // The inner map holds one entry per downloaded md5, so several versions of one
                // module can appear together.
                Map<String, HYRNAppBundleConfig> bundleConfigMd5Map = mDownloadBundleMap.get(moduleName);
                if (bundleConfigMd5Map != null && bundleConfigMd5Map.size() > 0) {
                    ReactLog.debug(TAG, "found sandbox bundle config:");
                    for (String md5 : bundleConfigMd5Map.keySet()) {
                        HYRNAppBundleConfig bundleConfig = bundleConfigMd5Map.get(md5);
                        if (bundleConfig != null) {
                            ReactLog.debug(TAG, "=sandbox=> %s", bundleConfig.toString());
                            combined.add(bundleConfig);
                        }
                    }
                } else {
                    ReactLog.info(TAG, "can not find %s in sandbox", moduleName);
                }
            }
            Collections.sort(combined, new VersionComparator());
        }
        return combined;
    }

    private synchronized HYRNAppBundleConfig appConfigWithModuleInSandbox(String moduleName, String md5) {
        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(md5)) {
            return null;
        }
        HYRNAppBundleConfig bundleConfig = null;
        Map<String, HYRNAppBundleConfig> bundleConfigMd5Map = mDownloadBundleMap.get(moduleName);
        if (bundleConfigMd5Map != null) {
            bundleConfig = bundleConfigMd5Map.get(md5);
        }
        return bundleConfig;
    }

    /**
     * 返回本地的应用映射，检测了md5是否正确，如果错误则返回null
     */
    public synchronized HYRNAppBundleConfig bundleConfigWith(String moduleName, String md5) {
        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(md5)) {
            ReactLog.info(TAG, "module[%s] or md5[%s] can not be null", moduleName, md5);
            return null;
        }
        HYRNAppBundleConfig hyrnAppBundleConfig = appConfigWithModuleInSandbox(moduleName, md5);
        boolean useAssets = false;
        if (hyrnAppBundleConfig == null || hyrnAppBundleConfig.md5 == null || !hyrnAppBundleConfig.md5.equals(md5)) {
            useAssets = true;
        }
        if (useAssets) {
            hyrnAppBundleConfig = mAssetsBundleMap.get(moduleName);
        }
        if (hyrnAppBundleConfig != null && hyrnAppBundleConfig.md5 != null && hyrnAppBundleConfig.md5.equals(md5)) {
            return hyrnAppBundleConfig;
        } else {
            ReactLog.info(TAG, "can not find local bundle, module=%s,md5=%s", moduleName, md5);
            return null;
        }
    }

    /**
     * Resolves the business bundle and its base separately, so either half of the FullConfig can
     * be null. The base is looked up under the ext-SDK or base module name, chosen by isExtApp,
     * using the md5 from the passed base config.
     */
    public synchronized HYRNAppBundleConfig.FullConfig localConfigWith(HYRNAppBundleConfig fullConfig) {
        HYRNAppBundleConfig _busiBundle = bundleConfigWith(fullConfig.moduleName, fullConfig.md5);
        HYRNAppBundleConfig _baseBundle = null;
        if (fullConfig.baseBundle != null) {
            if (fullConfig.isExtApp()) {
                _baseBundle = bundleConfigWith(HYReact.getExtSDKModuleName(), fullConfig.baseBundle.md5);
            } else {
                _baseBundle = bundleConfigWith(HYReact.getBaseModuleName(), fullConfig.baseBundle.md5);
            }
        }
        return new HYRNAppBundleConfig.FullConfig(_baseBundle, _busiBundle);
    }

    /**
     * Changes the passed config: it copies over the local base link and filePath, but only when
     * those bundle files exist on disk. The local config, or null if none matches, is returned
     * unchanged.
     */
    public synchronized HYRNAppBundleConfig findLocalConfigWith(@NonNull HYRNAppBundleConfig config) {
        HYRNAppBundleConfig localConfig = bundleConfigWith(config.moduleName, config.md5);
        if (localConfig != null) {
            if (localConfig.baseBundle != null && localConfig.baseBundle.isJsBundleExists()) {
                config.baseBundle = localConfig.baseBundle;
            }
            if (localConfig.isJsBundleExists()) {
                config.filePath = localConfig.filePath;
            }
            ReactLog.debug(TAG, "findLocalConfig busi=>%s", localConfig);
        }
        return localConfig;
    }

    /**
     * The in-flight entry is keyed by md5 alone, so two modules with the same md5 share one entry.
     */
    private synchronized boolean isDownloading(String md5) {
        synchronized (mDownloadingQueue) {
            return mDownloadingQueue.containsKey(md5);
        }
    }

    private synchronized void setDownloading(String md5) {
        synchronized (mDownloadingQueue) {
            mDownloadingQueue.put(md5, true);
        }
    }

    private synchronized void setDownloadDone(String md5) {
        synchronized (mDownloadingQueue) {
            mDownloadingQueue.remove(md5);
        }
    }

    /**
     * Uses the same checks as the guard at the top of downloadBundleWithConfig, without starting a
     * download.
     */
    public boolean isConfigDownloadAvailable(HYRNAppBundleConfig config) {
        if (config == null || TextUtils.isEmpty(config.downloadUrl) || TextUtils.isEmpty(config.md5) ||
                TextUtils.isEmpty(config.moduleName)) {
            ReactLog.info(TAG, "[isConfigDownloadAvailable]can not trigger download,config=%s", config);
            return false;
        } else {
            return true;
        }
    }

    public synchronized void downloadBundleWithConfig(final HYRNAppBundleConfig config) {
        if (config == null || TextUtils.isEmpty(config.downloadUrl) || TextUtils.isEmpty(config.md5) ||
                TextUtils.isEmpty(config.moduleName)) {
            ReactLog.info(TAG, "[downloadBundleWithConfig]can not trigger download,config=%s", config);
            return;
        }

        // Starts the base bundle download first, by recursion, when its file is missing. The
        // business download below does not wait for it, so both can run at the same time.
        if (config.baseBundle != null && !config.baseBundle.isJsBundleExists()) {
            downloadBundleWithConfig(config.baseBundle);
        }

        // Skipped when the bundle file already exists, or when a download for this md5 is marked
        // in flight; the in-flight mark stays until setDownloadDone.
        if (!config.isJsBundleExists() && !isDownloading(config.md5)) {
            ReactLog.info(TAG, "prepare to download bundle:%s", config.downloadUrl);
            // The download goes to a temporary per-module, per-md5 file, so a partial download
            // never sits at the final bundle path.
            final File tmpFile = new File(ReactCommon.getTempBundleDownloadFile(config.moduleName, config.md5));
            final String localBundlePath = ReactCommon.localBundlePathForModule(config.moduleName, config.md5);
            setDownloading(config.md5);
            // elapsedRealtime is monotonic, so the reported duration is not affected by changes to
            // the wall clock.
            final long startTime = SystemClock.elapsedRealtime();
            DownLoader.downLoad(config.downloadUrl, tmpFile, new AbstractDownloadCallback() {
                @Override
                public void onSuccess(File f) {
                    int failCode = 0;
                    boolean success = false;
                    ReactLog.info(TAG, "download bundle success, %s", config.downloadUrl);
                    // Failure codes: 891 means the copied file failed the md5 check and was
                    // deleted; 892 means the copy itself failed. Only a copy that passes the md5
                    // check sets filePath and is saved.
                    if (ReactIoUtils.copy(f.getAbsolutePath(), localBundlePath)) {
                        ReactLog.info(TAG, "copy file success, dst=%s", localBundlePath);
                        File file = new File(localBundlePath);
                        if (checkDownloadBundleMd5(file, config.md5)) {
                            success = true;
                            ReactLog.info(TAG, "check bundle md5 success, %s", localBundlePath);
                            config.filePath = localBundlePath;
                            saveConfigInSandbox(config);
                        } else {
                            failCode = 891;
                            if (file.exists() && !file.delete()) {
                                ReactLog.info(TAG, "delete file that md5 check failed %s", localBundlePath);
                            }
                        }
                    } else {
                        failCode = 892;
                    }
                    // The temp file is deleted whether or not the copy succeeded.
                    if (f.exists() && !f.delete()) {
                        ReactLog.info(TAG, "delete tmp file=%s", f.getAbsolutePath());
                    }
                    // The in-flight mark is cleared before the events go out, so a listener that
                    // retries after a failure can start a new download for the same md5.
                    setDownloadDone(config.md5);
                    //success or fail
                    long endTime = SystemClock.elapsedRealtime();
                    long duration = endTime - startTime;
                    if (success) {
                        ArkUtils.send(new BundleDownloadEvent(true, config));
                        HYReact.getReactReport().report(new IReactReport.DownloadReportEntry(
                                config.downloadUrl, 1, config.moduleName, duration, 0));
                    } else {
                        // Failures after a completed download send code 2, and network download
                        // failures in onFailed send code 1. Reports use 1/0 for success, plus the
                        // failure code.
                        ArkUtils.send(new BundleDownloadEvent(2, false, config));
                        HYReact.getReactReport().report(new IReactReport.DownloadReportEntry(
                                config.downloadUrl, 0, config.moduleName, duration, failCode));
                    }
                }

                @Override
                public void onFailed(int failCode, File cacheToDel) {
                    ReactLog.error(TAG, "download bundle failure, %s", config.downloadUrl);
                    setDownloadDone(config.md5);
                    ArkUtils.send(new BundleDownloadEvent(1, false, config));
                    long endTime = SystemClock.elapsedRealtime();
                    long duration = endTime - startTime;
                    HYReact.getReactReport().report(new IReactReport.DownloadReportEntry(
                            config.downloadUrl, 0, config.moduleName, duration, failCode));
                }
            });
        } else {
            ReactLog.debug(TAG, "[downloadBundleWithConfig]isDownloading or exists,config=%s", config);
        }
    }

    /**
     * Returns false when either hash is empty. Otherwise it compares with String.equals, so the
     * expected md5 must match the hex case that ReactIoUtils.getMD5 produces.
     */
    private synchronized boolean checkDownloadBundleMd5(File file, String md5) {
        String _md5 = ReactIoUtils.getMD5(file);
        if (TextUtils.isEmpty(_md5) || TextUtils.isEmpty(md5)) {
            ReactLog.error(TAG, "check md5 failed,_md5=%s,md5=%s",
                    _md5 == null ? "null" : _md5,
                    md5 == null ? "null" : md5);
            return false;
        } else if (!md5.equals(_md5)) {
            ReactLog.error(TAG, "check md5 failed,not equal,_md5=%s,md5=%s", _md5, md5);
            return false;
        }
        return true;
    }

    /**
     * Adds or replaces the entry for this md5 and keeps earlier md5 entries of the module. It then
     * writes the whole map back as one JSON string under KEY_RN_DOWNLOAD_CONFIG.
     */
    private synchronized void saveConfigInSandbox(HYRNAppBundleConfig config) {
        if (config == null || TextUtils.isEmpty(config.moduleName) || TextUtils.isEmpty(config.md5)) {
            ReactLog.error(TAG, "config name or md5 can not be null,config=\n%s",
                    config == null ? "null" : config.toString());
            return;
        }
        ReactLog.debug(TAG, "saveConfigInSandbox\n%s", config);
        Map<String, HYRNAppBundleConfig> bundleConfigMd5Map = mDownloadBundleMap.get(config.moduleName);
        if (bundleConfigMd5Map == null) {
            bundleConfigMd5Map = new HashMap<String, HYRNAppBundleConfig>();
        }
        bundleConfigMd5Map.put(config.md5, config);
        mDownloadBundleMap.put(config.moduleName, bundleConfigMd5Map);
        final Gson gson = new Gson();
        final String jsonStr = gson.toJson(mDownloadBundleMap,
                new TypeToken<Map<String, Map<String, HYRNAppBundleConfig>>>() {
                }.getType());
        ReactLog.info(TAG, "savedSandboxConfig\n%s", jsonStr);
        // apply() saves to disk in the background; the in-memory map is already updated, so later
        // lookups see the change at once.
        writeConfig(KEY_RN_DOWNLOAD_CONFIG, jsonStr);
    }

    public synchronized List<HYRNAppBundleConfig> getAssetsBundleList() {
        // Returns a read-only snapshot of the list; the config objects inside are the same
        // instances the manager holds.
        return Collections.unmodifiableList(new ArrayList<>(mAssetsBundleMap.values()));
    }

    /**
     * Returns null when the preferences object or the key is absent; setupSandboxBundleConfig
     * treats that as "no downloads saved".
     */
    private static String readConfig(String key) {
        SharedPreferences preferences =
                HYReact.getApplication().getSharedPreferences(SP_RN_CONFIG, Context.MODE_PRIVATE);
        if (preferences == null) {
            return null;
        }
        return preferences.getString(key, null);
    }

    /**
     * Silently writes nothing when the preferences object or editor is null.
     */
    private static void writeConfig(String key, String value) {
        SharedPreferences preferences =
                HYReact.getApplication().getSharedPreferences(SP_RN_CONFIG, Context.MODE_PRIVATE);
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        if (editor == null) {
            return;
        }
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Null when the base module was not in the packaged config.
     */
    public String getBaseBundleVersion() {
        return mBaseBundleConfig != null ? mBaseBundleConfig.version : null;
    }

    public String getExtBaseBundleVersion() {
        return mExtBaseBundleConfig != null ? mExtBaseBundleConfig.version : null;
    }

    public HYRNAppBundleConfig getBaseBundleConfig() {
        return mBaseBundleConfig;
    }

    public HYRNAppBundleConfig getExtBaseBundleConfig() {
        return mExtBaseBundleConfig;
    }
}
