/*
 * A WebView that fills in blank authentication query parameters before loading a URL, handles
 * downloads itself, and exposes login() to page scripts under the name kiwi. Callers set the
 * target with setUrl or setBusiUrl and then call refresh. refresh clears the cache and reloads
 * mUrl through the overridden loadUrl(String), which passes the URL through appendAuthParams. That
 * method rewrites nothing unless mIsActivity is set. setBusiUrl builds an authentication-jump URL
 * whose ticket is blank, so appendAuthParams can insert a token or, when none is available, load
 * the embedded busiUrl instead. Downloads of .apk files go to ApkDownloadTask once useOwnDownload
 * has supplied a package name; all other downloads go to BrowserUtil.openUrl.
 */
package com.duowan.kiwitv.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.duowan.mobile.uauth.UAuth;
import com.duowan.sdk.YY;

import java.io.File;

import ryxq.ApkDownloadTask;
import ryxq.AppLogger;
import ryxq.BrowserUtil;
import ryxq.CollectionUtils;
import ryxq.DeviceUtil;
import ryxq.KiwiWebViewClient;
import ryxq.LoginHelper;

/**
 * WebView 封装
 *
 */
public class KiwiWeb extends WebView implements DownloadListener {
    private static final String TAG = "KiwiWeb";

    /**
     * Query keys whose blank values appendAuthParams fills in; a key that is absent from the URL
     * is left alone.
     */
    private static final String KEY_TICKET = "ticket";
    private static final String KEY_APPID = "appid";
    private static final String KEY_YYUID = "yyuid";
    private static final String KEY_IMEI = "imei";

    public static final String KEY_WIDTH = "width";
    public static final String KEY_HEIGHT = "height";
    public static final String KEY_SHARE = "share";
    private static final String KEY_SHARE_TITLE = "shareTitle";
    private static final String KEY_SHARE_URL = "shareUrl";
    private static final String KEY_SHARE_CONTENT = "shareContent";
    /**
     * 分享回调函数Key
     */
    private static final String KEY_SHARE_CALL_BACK = "shareCallBack";
    /**
     * appendAuthParams also reads this parameter as the fallback target when no ticket is
     * obtained.
     */
    public static final String KEY_BUSI_URL = "busiUrl";

    /**
     * Gates all URL rewriting in appendAuthParams; it is set by setBusiUrl or setIsActivity.
     */
    private boolean mIsActivity;
    /**
     * The URL that refresh() reloads; it stays null until setUrl or setBusiUrl is called.
     */
    private String mUrl;
    private String mTitle;
    /**
     * When non-empty, .apk downloads go through ApkDownloadTask instead of BrowserUtil.
     */
    private String mPackageName;

    public KiwiWeb(Context context) {
        super(context);
        initWebView();
    }

    public KiwiWeb(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    public KiwiWeb(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWebView();
    }

    /**
     * 跳转到activity页面
     */
    public void setBusiUrl(String host, String busiUrl) {
        // Turns rewriting on so that the blank ticket below is filled when this URL is loaded.
        mIsActivity = true;
        String url = new Uri.Builder()
                .scheme("https")
                .authority(host)
                .appendPath("lgn").appendPath("jump").appendPath("authentication.do")
                .appendQueryParameter("action", "authenticate")
                .appendQueryParameter("appid", "YOUR_APP_ID")
                .appendQueryParameter("ticket", "")
                .appendQueryParameter("busiId", "YOUR_BUSI_ID")
                .appendQueryParameter("busiUrl", busiUrl)
                .appendQueryParameter("reqDomainList", host)
                .build().toString();
        // Only stores the URL; nothing loads until refresh() or an explicit loadUrl.
        mUrl = url;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * 用自己的下载器，简单的提示
     *
     * @param title 标题
     */
    public void useOwnDownload(String title, String packageName) {
        mTitle = title;
        mPackageName = packageName;
    }

    /**
     * 是否是活动界面
     */
    public void setIsActivity(boolean isActivity) {
        mIsActivity = isActivity;
    }

    /**
     * 刷新当前url
     */
    public void refresh() {
        // Passing true also removes the cache's disk files, so the reload does not come from
        // cached pages.
        clearCache(true);
        loadUrl(mUrl);
    }

    public void onLoginChange() {
        // Reloading runs appendAuthParams again, so a token and uid can be filled for the new
        // state.
        refresh();
    }

    @Override
    public void loadUrl(String url) {
        AppLogger.debug(TAG, "loadUrl: %s", url);
        // The log shows the URL as passed in, while the rewritten URL is what gets loaded.
        super.loadUrl(appendAuthParams(url));
    }

    @JavascriptInterface
    public void login() {
        // Casts the view's context to Activity, so this view must be created with an Activity
        // context.
        LoginHelper.showLogin((Activity) getContext());
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Both a package name from useOwnDownload and a URL ending in .apk are required; anything
        // else goes to BrowserUtil.
        if (!CollectionUtils.isEmpty(mPackageName) && url.endsWith(".apk")) {
            new ApkDownloadTask(mPackageName, mTitle, url).start((Activity) getContext());
        } else {
            BrowserUtil.openUrl((Activity) getContext(), url);
        }
    }

    private void initWebView() {
        // Registers this view itself as the script bridge, which is how page scripts reach
        // login().
        addJavascriptInterface(this, "kiwi");
        getSettings().setJavaScriptEnabled(true);
        setDownloadListener(this);
        setWebViewClient(new KiwiWebViewClient(this));
        setupCookies();
    }

    /**
     * 填充 url 中为空的鉴权参数
     */
    private String appendAuthParams(String url) {
        // When mIsActivity is false, the URL is returned unchanged.
        if (mIsActivity) {
            try {
                Uri uri = Uri.parse(url);
                String filledUrl;
                // Fills the ticket only when the ticket key is present with an empty value and
                // appid is non-empty; a missing ticket key yields null rather than empty, so this
                // branch is skipped.
                if ("".equals(uri.getQueryParameter(KEY_TICKET)) && !CollectionUtils.isEmpty(uri.getQueryParameter(KEY_APPID))) {
                    String appId = uri.getQueryParameter(KEY_APPID);
                    String ticket = YY.isLoggedIn() ? UAuth.getToken(appId) : "";
                    // With no ticket and a non-empty busiUrl, the method recurses on the decoded
                    // busiUrl and returns that result, so the authentication URL is dropped while
                    // busiUrl's own blank yyuid and imei still get filled.
                    if (CollectionUtils.isEmpty(ticket)) { // 获取不到票据时直接加载业务地址
                        String busiUrl = uri.getQueryParameter(KEY_BUSI_URL);
                        if (!CollectionUtils.isEmpty(busiUrl)) {
                            return appendAuthParams(busiUrl);
                        }
                    }
                    filledUrl = replaceQueryValue(url, KEY_TICKET, ticket);
                } else {
                    filledUrl = url;
                }

                // These checks read the original uri, not filledUrl, so each key is filled only if
                // it was blank in the input URL.
                if ("".equals(uri.getQueryParameter(KEY_YYUID))) {
                    filledUrl = replaceQueryValue(filledUrl, KEY_YYUID, String.valueOf(YY.getYyUid()));
                }
                if ("".equals(uri.getQueryParameter(KEY_IMEI))) {
                    filledUrl = replaceQueryValue(filledUrl, KEY_IMEI, DeviceUtil.getImei(getContext()));
                }
                // url is reassigned only after every fill step succeeds, so any throw is logged
                // and the URL the caller passed is returned.
                url = filledUrl;
            } catch (Throwable e) {
                AppLogger.error(this, "fill url fail(%s): %s", e, url);
            }
        }
        return url;
    }

    private String replaceQueryValue(String url, String key, String value) {
        // Plain text substitution: the value is inserted right after every occurrence of key=,
        // without encoding. For example, putting 42 into ...&yyuid=&x=1 gives ...&yyuid=42&x=1.
        return url.replace(key + "=", key + "=" + value);
    }

    private void setupCookies() {
        // The sync manager is created before getInstance() is called; session cookies are then
        // removed every time one of these views is constructed.
        CookieSyncManager.createInstance(getContext());
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
    }

    public void clearWebViewCache() {
        Context context = getContext();
        try {
            // A failure to delete the databases is only printed, and the cache directories are
            // still removed afterwards.
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        File location = new File(context.getFilesDir().getAbsolutePath() + "/webcache");
        File webViewCacheDir = new File(context.getCacheDir().getAbsolutePath() + "/webviewCache");
        // 删除缓存的文件
        if (webViewCacheDir.exists()) {
            deleteFile(webViewCacheDir);
        }
        if (location.exists()) {
            deleteFile(location);
        }
    }

    /**
     * Deletes depth-first, removing a directory's children before the directory itself, since a
     * directory that still has contents cannot be deleted.
     */
    public void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            file.delete();
        } else {
            // A missing path is only logged, and nothing is reported back to the caller.
            AppLogger.error(this, "delete file no exists " + file.getAbsolutePath());
        }
    }

}
