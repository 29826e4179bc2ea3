/*
 * Carries one React Native page-load report: the page URL and module, timing marks, a success
 * flag, an error code, and the app and bundle versions. Every instance shares an app version that
 * is computed once, when the class loads.
 */
package com.duowan.hybrid.react.report;

import android.net.Uri;
import android.text.TextUtils;

import com.duowan.ark.ArkValue;
import com.duowan.hybrid.react.api.IReactConstants;

public class ReactReportEntry{

    private static final String APP_VERSION;

    static {
        String ver = "0.0.0";
        if (!TextUtils.isEmpty(ArkValue.versionName())) {
            int pos = ArkValue.versionName().indexOf('-');
            if (pos != -1) {
                ver = ArkValue.versionName().substring(0, pos);
            } else {
                ver = ArkValue.versionName();
            }
        }
        APP_VERSION = String.format("%s.%s", ver, ArkValue.hotfixVersion());
    }

    public ReactReportEntry(int errorCode) {
        this.errorCode = errorCode;
    }

    public ReactReportEntry(String url, String moduleName, int errorCode) {
        setUrl(url);
        // This is assigned after setUrl, so the moduleName passed here replaces the one read from
        // the URL query, even when it is null.
        this.moduleName = moduleName;
        this.errorCode = errorCode;
    }

    public void setUrl(String url) {
        this.url = url;
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String moduleName = uri.getQueryParameter(IReactConstants.KEY_RN_MODULE);
            if (!TextUtils.isEmpty(moduleName)) {
                this.moduleName = moduleName;
            }

            // isExt is 1 when "rnext=1" appears anywhere in the URL, else 0; an empty URL leaves
            // both isExt and moduleName unchanged.
            isExt = url.contains("rnext=1") ? 1 : 0;
        }
    }

    public String url;
    public String moduleName;

    public long timeStart;
    public long bridgeCreate;
    public long rootViewCreate;
    public long vcCreate;
    public long viewAppear;
    public int success = 0;
    public int errorCode;

    public String appVersion = APP_VERSION;
    public String baseBundleVersion;
    public String busiBundleVersion;

    public int baseBundlePreload;
    public int busiBundlePreload;
    public long busiBundleLoad;
    public long busiBundleLoadEnd;
    public long baseBundleLoad;
    public long baseBundleLoadEnd;
    public int bundleLoadType;
    public int isExt;
}
