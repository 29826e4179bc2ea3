/*
 * Builds file paths for React Native bundles and asset archives under a kiwi/sandbox directory
 * inside the app's external files dir. Bundle files sit directly in the sandbox, downloaded zips
 * in its assets subfolder, and unzipped assets in assets/<version>/<module>. Each path lookup
 * creates any missing directories as a side effect. When that fails it logs rather than throws,
 * and returns the path either way.
 */
package com.duowan.hybrid.react.utils;

import android.text.TextUtils;

import com.duowan.hybrid.react.HYReact;
import com.duowan.hybrid.react.ReactLog;

import java.io.File;

/**
 * react 通用方法
 */
public final class ReactCommon {

    private static final String TAG = "ReactCommon";

    /**
     * 获取临时的bundle下载路径
     * @param module 模块名称
     * @param ver    模块版本
     * @return bundle储存路径
     */
    public static String getTempBundleDownloadFile(String module, String ver) {
        // Appending the current time in milliseconds gives each download its own name, e.g. module
        // "home", version "1.0" → home_1.0_1234.bundle.
        final String file = String.format("%s_%s_%s.bundle", module, ver, System.currentTimeMillis() + "");
        return localBundleFilePath(file);
    }

    /**
     * 获取下载压缩包的临时路径
     * @param module 模块名称
     * @param ver    模块版本号
     * @return asset临时储存路径
     */
    public static String getTempAssetDownloadFile(String module, String ver) {
        final String file = String.format("%s_%s_%s.zip", module, ver, System.currentTimeMillis() + "");
        return localBundleFilePath(file);
    }

    /**
     * 获取asset解压的路径
     * @param module 模块名称
     * @param ver    模块版本号
     * module需要去掉前缀kiwi-
     * @return 解压asset路径
     */
    public static String getAssetFileUnzipPath(String module, String ver) {
        if (module.startsWith("kiwi-")) {
            module = module.substring(5);           // 去掉前缀kiwi-
        }
        // E.g. "kiwi-home" with version "2.0" → <sandbox>/assets/2.0/home.
        return String.format("%s/%s/%s", ReactCommon.getAssetPath(), ver, module);
    }

    /**
     * 获取下载asset的路径
     * @param downloadUrl 下载的原始路径
     * @return asset下载路径
     */
    public static String getAssetFilePath(String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            ReactLog.error(TAG, "asset download url can not be null");
            return null;
        }
        // The last '/'-separated piece names the zip: "x/y/b.zip" → b.zip. String.split drops
        // trailing empty pieces, so "x/b/" gives "b", while "/" yields no pieces and takes the
        // error path.
        String[] item = downloadUrl.split("/");
        String assetName = null;
        if (item.length > 0) {
            assetName = item[item.length - 1];
        }
        if (TextUtils.isEmpty(assetName)) {
            ReactLog.error(TAG, "can not find asset zip name in download url");
            return null;
        }

        return String.format("%s/%s", ReactCommon.getAssetPath(), assetName);
    }

    /**
     * 获取bundle文件的路径
     * @param module 模块名称
     * @param ver    模块版本号
     * @return bundle储存路径
     */
    public static String localBundlePathForModule(String module, String ver) {
        // Unlike the temp variants there is no timestamp, so a given module and version always map
        // to the same file.
        final String file = String.format("%s_%s.bundle", module, ver);
        return localBundleFilePath(file);
    }

    private static String localBundleFilePath(String file) {
        File fullPath = new File(getRootPath(), file);
        // The && short-circuits, so mkdirs runs only when the parent is missing; a failure is
        // logged, but the path is still returned.
        if (!fullPath.getParentFile().exists() &&
                fullPath.getParentFile().mkdirs() == false) {
            ReactLog.error(TAG, "can not create dir %s", fullPath.getAbsolutePath());
        }
        return fullPath.getAbsolutePath();
    }

    public static String getAssetPath() {
       File root = new File(String.format("%s/%s", getSandboxPath(), "assets"));

        try {
            if (!root.exists()) {
                if (!root.mkdirs()) {
                    ReactLog.error(TAG, "can not create sandbox/assets dir");
                }
            }
        } catch (Exception e) {
            ReactLog.error(TAG, "can not create sandbox/assets dir", e);
        }
        return root.getAbsolutePath();
    }

    private static String getSandboxPath() {
        return getRootPath();
    }

    private static String getRootPath() {
        File root = null;
        // getExternalFilesDir returns null when shared storage is unavailable; a fixed path is
        // then returned without creating it.
        File file = HYReact.getApplication().getExternalFilesDir(null);
        if (file == null) {
            return "/sdcard/kiwi/sandbox";
        }

        root = new File(String.format("%s/%s", file.getAbsolutePath(), "kiwi/sandbox"));
        try {
            if (!root.exists()) {
                if (!root.mkdirs()) {
                    ReactLog.error(TAG, "can not create sandbox dir");
                }
            }
        } catch (Exception e) {
            ReactLog.error(TAG, "can not create sandbox dir", e);
        }
        return root.getAbsolutePath();
    }
}
