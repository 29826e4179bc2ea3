package com.duowan.hybrid.react.pkg;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.duowan.ark.NoProguard;
import com.duowan.hybrid.react.HYReact;
import com.duowan.hybrid.react.ReactLog;
import com.duowan.hybrid.react.api.IReactConstants;
import com.duowan.hybrid.react.utils.ReactUriHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public final class HYRNAppBundleConfig implements Serializable, NoProguard {
    private static final String SEPARATOR = "/";

    private static final String TAG = "HYRNAppBundleConfig";

    public String md5;

    public String downloadUrl;

    public String filePath;

    public String version;

    public String moduleName;

    public String entry;

    /**
     * Only the value 1 marks an ext app, which picks the ext SDK module as the base instead of the
     * base module.
     */
    public int ext = 0;

    public boolean preload = false;

    public boolean force = false;

    public String origin = null;

    /**
     * Null when no usable base bundle is known; isAllJsBundleExists then reports false.
     */
    public HYRNAppBundleConfig baseBundle;

    /**
     * whether rn wrap assets
     */
    public boolean hasBaseAssets;

    /**
     * whether the jsbundle is loaded from assets
     */
    public boolean isFromAssets() {
        return filePath != null && filePath.startsWith("assets://");
    }

    /**
     * is ext app
     */
    public boolean isExtApp() {
        return ext == 1;
    }

    public boolean isBaseModule() {
        // Compares against the base module name HYReact reports; a null or empty name is never a
        // base module.
        return !TextUtils.isEmpty(moduleName) && moduleName.equals(HYReact.getBaseModuleName());
    }

    public boolean isExtBaseModule() {
        return !TextUtils.isEmpty(moduleName) && moduleName.equals(HYReact.getExtSDKModuleName());
    }

    public boolean isForce() {
        return force;
    }

    public static class FullConfig {
        public HYRNAppBundleConfig base;

        public HYRNAppBundleConfig busi;

        public FullConfig(HYRNAppBundleConfig base, HYRNAppBundleConfig busi) {
            this.base = base;
            this.busi = busi;
        }
    }

    public boolean isJsBundleExists() {
        if (filePath != null) {
            if (!filePath.startsWith(SEPARATOR)) {
                return isAssetsExists(filePath);
            }
            File file = new File(filePath);
            return file.exists() && file.canRead();
        }
        return false;
    }

    public boolean isAllJsBundleExists() {
        // Needs this bundle, a non-null base and the base's own file all present.
        return isJsBundleExists() && baseBundle != null && baseBundle.isJsBundleExists();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{md5=").append(md5 == null ? "" : md5).append(",downloadUrl=").append(downloadUrl == null ? "" : downloadUrl)
                .append(",filePath=").append(filePath == null ? "" : filePath).append(",version=").append(version == null ? "" : version)
                .append(",module=").append(moduleName == null ? "" : moduleName).append(",entry=").append(entry == null ? "" : entry)
                .append(",preload=").append(preload).append(",force=").append(force).append(",ext=").append(ext)
                .append(",base=").append(baseBundle == null ? "" : baseBundle.toString()).append("}");
        return sb.toString();
    }

    private static boolean isAssetsExists(String fileName) {
        if (!TextUtils.isEmpty(fileName) && fileName.startsWith("assets://")) {
            String path = fileName.substring("assets://".length(), fileName.lastIndexOf(SEPARATOR));
            String assetsFileName = fileName.substring(fileName.lastIndexOf(SEPARATOR) + 1);
            try {
                // Lists the folder's entries and looks for an exact name match; any lookup error
                // is logged and treated as absent.
                String[] list = HYReact.getApplication().getAssets().list(path);
                if (list != null && list.length > 0) {
                    for (String tmp : list) {
                        if (tmp.equals(assetsFileName)) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                ReactLog.error(TAG, "isAssetsExists error\n%s", e);
            }
        }
        return false;
    }

    /**
     * parse json to busiConfig
     */
    public static List<HYRNAppBundleConfig> parse(String json) {
        Type busiListType = new TypeToken<List<HYRNAppBundleConfig>>() {}.getType();
        Gson gson = new Gson();
        List<HYRNAppBundleConfig> retValues = gson.fromJson(json, busiListType);

        for (HYRNAppBundleConfig tmp : retValues) {
            // Any filePath from the JSON is replaced, so module "home" becomes "<assets bundle
            // path>/home-android.jsbundle".
            tmp.filePath = String.format("%s/%s-android.jsbundle", HYReact.getAssetsBundlePath(), tmp.moduleName);
        }

        return retValues;
    }

    /**
     * parse uri to busiConfig
     */
    public static HYRNAppBundleConfig createWithUri(@NonNull Uri uri) {
        HYRNAppBundleConfig busiConfig = new HYRNAppBundleConfig();
        busiConfig.moduleName = ReactUriHelper.readString(uri, IReactConstants.KEY_RN_MODULE);
        busiConfig.md5 = ReactUriHelper.readString(uri, IReactConstants.KEY_RN_MD5);
        busiConfig.downloadUrl = ReactUriHelper.readString(uri, IReactConstants.KEY_RN_URL);

        busiConfig.version = ReactUriHelper.readString(uri, IReactConstants.KEY_RN_VERSION);
        // Set to true whenever the base-assets key reads non-null, whatever its value.
        busiConfig.hasBaseAssets = ReactUriHelper.readString(uri, IReactConstants.KEY_RN_BASE_ASSETS) != null;
        busiConfig.entry = ReactUriHelper.readString(uri, IReactConstants.KEY_RN_ENTRY);
        busiConfig.preload = ReactUriHelper.readBool(uri, IReactConstants.KEY_RN_PRELOAD);

        busiConfig.force = ReactUriHelper.readBool(uri, IReactConstants.KEY_RN_FORCE);
        busiConfig.ext = ReactUriHelper.readInt(uri, IReactConstants.KEY_RN_EXT, 0);
        busiConfig.origin = uri.toString();

        HYRNAppBundleConfig baseConfig = new HYRNAppBundleConfig();
        // Same test as isExtApp: only ext 1 picks the ext SDK module for the base.
        boolean isExtApp = busiConfig.ext == 1;
        if (isExtApp) {
            baseConfig.moduleName = HYReact.getExtSDKModuleName();
        } else {
            baseConfig.moduleName = HYReact.getBaseModuleName();
        }

        baseConfig.md5 = ReactUriHelper.readString(uri, IReactConstants.KEY_RN_BASE_MD5);
        baseConfig.downloadUrl = ReactUriHelper.readString(uri, IReactConstants.KEY_RN_BASE_URL);
        // The base takes the version key it shares with the business bundle.
        baseConfig.version = ReactUriHelper.readString(uri, IReactConstants.KEY_RN_VERSION);
        if (!TextUtils.isEmpty(baseConfig.md5)) {
            String moduleName = isExtApp ? HYReact.getExtSDKModuleName() : HYReact.getBaseModuleName();
            // A saved config for this module and md5 replaces the URI-built one only when its file
            // is present.
            HYRNAppBundleConfig savedConfig = HYRNBundleManager.instance().bundleConfigWith(moduleName, baseConfig.md5);
            if (savedConfig != null && savedConfig.isJsBundleExists()) {
                baseConfig = savedConfig;
            }
        }

        // Checked after any swap, so a saved config also needs a non-empty md5 and download URL,
        // or the bundle gets no base.
        if (TextUtils.isEmpty(baseConfig.md5) || TextUtils.isEmpty(baseConfig.downloadUrl)) {
            baseConfig = null;
        }
        busiConfig.baseBundle = baseConfig;

        ReactLog.info(TAG, "parse uri result:%s", busiConfig.toString());
        return busiConfig;
    }
}
