/*
 * Shares a title, text, link and image to WeChat, WeChat Moments, QQ, QZone or Sina Weibo through
 * the Umeng social service. share is the entry point: it wraps doShare so that any exception
 * becomes a failed onResult. doShare checks that the QQ app is installed for QQ targets, builds
 * the service and platform handlers in initSdk on first use, stores the caller's listener in
 * static state, then builds the platform-specific content and posts it. Calls are synchronized on
 * the class, so only one share set-up runs at a time.
 */
package com.duowan.ark.share;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import common.AppLog;
import common.ConfigReader;
import common.QQShareHandler;
import common.QZoneShareHandler;
import common.ShareResultListener;
import common.SocialServiceFactory;
import common.TextHelper;
import common.WeChatShareHandler;

public class ShareHelper {

    /**
     * Created by initSdk on the first share that passes the QQ check, then reused by every later
     * share for the life of the process.
     */
    private static UMSocialService socialService;
    /**
     * Listener of the most recent share call; each doShare that passes the QQ check replaces it,
     * including with null.
     */
    private static ShareListener listener;

    /**
     * Returns the stored listener so the share result can be delivered after share itself has
     * returned; may be null.
     */
    public static ShareListener getListener() {
        return listener;
    }

    /**
     * Share target; value is the lower-case key that fromValue maps back, and fromMedia maps Umeng
     * SHARE_MEDIA onto the same set.
     */
    public static enum Type {
        Unknown("unknown"), WeiXin("weixin"), Circle("circle"), QQ("qq"), QZone("qzone"),
        SinaWeibo("sinaweibo");

        Type(String value) {
            this.value = value;
        }

        public final String value;

        /**
         * Any unmatched string, including "unknow", yields Unknown. A null value throws
         * NullPointerException, because a switch on a String dereferences it.
         */
        public static Type fromValue(String value) {
            switch (value) {
                case "weixin":
                    return WeiXin;
                case "circle":
                    return Circle;
                case "qq":
                    return QQ;
                case "qzone":
                    return QZone;
                case "sinaweibo":
                    return SinaWeibo;
                case "unknow":
                default:
                    return Unknown;
            }
        }

        /**
         * Any SHARE_MEDIA outside the five handled platforms yields Unknown.
         */
        public static Type fromMedia(SHARE_MEDIA media) {
            switch (media) {
                case WEIXIN:
                    return WeiXin;
                case WEIXIN_CIRCLE:
                    return Circle;
                case QQ:
                    return QQ;
                case QZONE:
                    return QZone;
                case SINA:
                    return SinaWeibo;
                default:
                    return Unknown;
            }
        }
    }

    /**
     * Mutable holder of what to share. doShare uses imageUrl in preference to bitmap; if both are
     * unset, no image is attached.
     */
    public static class ShareParams {
        public Type type;
        public String title;
        public String content;
        public String targetUrl;

        public String imageUrl;
        public Bitmap bitmap;

        public ShareParams(Type type) {
            this.type = type;
        }
    }

    public static interface ShareListener {
        void onStart();
        void onResult(Type type, boolean success);
    }

    /**
     * Exceptions from doShare are swallowed and reported as onResult(params.type, false) when a
     * callback is given. Returning normally does not mean the share succeeded: the QQ-missing path
     * shows a toast and calls no callback.
     */
    public static synchronized void share(Activity activity, ShareParams params, ShareListener callback) {
        try {
            doShare(activity, params, callback);
        }catch (Exception e){
            if (callback != null)
                callback.onResult(params.type, false);
        }
    }

    private static void doShare(Activity activity, ShareParams params, ShareListener callback) {
        Type type = params.type;
        // QQ and QZone both need the QQ app. If it is missing, a toast is shown and doShare
        // returns before the service is created or the listener is replaced.
        if ((type == Type.QQ || type == Type.QZone)) {
            if (!isAppInstalled(activity, "com.tencent.mobileqq")) {
                Toast.makeText(activity, R.string.no_install_qq, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Only runs while the service has not been built yet; initSdk assigns it, so later calls
        // skip this.
        if (socialService == null) {
            initSdk(activity);
        }

        // Stored before posting, so it is already in place when a result is reported through
        // getListener.
        listener = callback;
        UMImage image = null;
        String imageUrl = params.imageUrl;
        Bitmap bitmap = params.bitmap;
        // A non-empty URL wins over a bitmap, so both set gives a URL image; neither set leaves
        // image null.
        if (!TextUtils.isEmpty(imageUrl)) {
            image = new UMImage(activity, imageUrl);
        } else if (bitmap != null) {
            image = new UMImage(activity, bitmap);
        }
        // Each branch fills the platform content object, hands it to socialService, then posts to
        // the matching SHARE_MEDIA with a null post listener. Unknown has no branch, so nothing is
        // posted and the callback is never called.
        switch (type) {
            case WeiXin:
                WeiXinShareContent weixin = new WeiXinShareContent();
                weixin.a(params.title);
                weixin.d(params.content);
                weixin.b(params.targetUrl);
                weixin.a(image);
                socialService.a(weixin);
                socialService.a((Context) activity, SHARE_MEDIA.WEIXIN, (SocializeListeners.SnsPostListener) null);
                break;
            case Circle:
                CircleShareContent circle = new CircleShareContent();
                // Moments gets title and content joined with no separator, e.g. "Live" and "now"
                // give "Livenow", and the same string is passed to both a and d.
                String content = params.title + params.content;
                circle.a(content);
                circle.d(content);
                circle.a(image);
                circle.b(params.targetUrl);
                socialService.a(circle);
                socialService.a((Context) activity, SHARE_MEDIA.WEIXIN_CIRCLE, (SocializeListeners.SnsPostListener) null);
                break;
            case QQ:
                QQShareContent qq = new QQShareContent();
                qq.a(params.title);
                qq.d(params.content);
                qq.b(params.targetUrl);
                qq.a(image);
                socialService.a(qq);
                socialService.a((Context) activity, SHARE_MEDIA.QQ, (SocializeListeners.SnsPostListener) null);
                break;
            case QZone:
                QZoneShareContent qzone = new QZoneShareContent();
                qzone.a(params.title);
                qzone.d(params.content);
                qzone.b(params.targetUrl);
                qzone.a(image);
                socialService.a(qzone);
                socialService.a((Context) activity, SHARE_MEDIA.QZONE, (SocializeListeners.SnsPostListener) null);
                break;
            case SinaWeibo:
                SinaShareContent sina = new SinaShareContent();
                // Weibo gets one text made of title, content and target URL, skipping unset parts
                // and separated by spaces. The URL is not passed in any other way.
                String wbContent = joinNonEmpty(params.title, params.content, params.targetUrl);
                sina.d(wbContent);
                sina.a(image);
                socialService.a(sina);
                socialService.a((Context) activity, SHARE_MEDIA.SINA, (SocializeListeners.SnsPostListener) null);
                break;
        }
    }

    /**
     * Reads QQ and WeChat credentials from config. A platform whose id or key is empty is logged
     * and not registered, so no handler is added for it.
     */
    private static void initSdk(Activity activity) {
        socialService = SocialServiceFactory.getService("com.umeng.share");
        String appId, appKey;

        appId = ConfigReader.getString(activity, "QQ_APP_ID", "");
        appKey = ConfigReader.getString(activity, "QQ_APP_KEY", "");
        if (TextHelper.isEmpty((CharSequence) appId) || TextHelper.isEmpty((CharSequence) appKey)) {
            AppLog.error(ShareHelper.class, "no qq app id or no qq app key");
        } else {
            // QZone and QQ handlers are built from the same id and key.
            new QZoneShareHandler(activity, appId, appKey).register();
            new QQShareHandler(activity, appId, appKey).register();
        }

        appId = ConfigReader.getString(activity, "WX_APP_ID", "");
        appKey = ConfigReader.getString(activity, "WX_SECRET", "");
        if (TextHelper.isEmpty((CharSequence) appId) || TextHelper.isEmpty((CharSequence) appKey)) {

            AppLog.error(ShareHelper.class, "no wx app id or no wx secret");
        } else {
            // Two WeChat handlers are registered with the same credentials, one plain and one with
            // setCircle(true) for Moments; both get the application context rather than the
            // activity.
            new WeChatShareHandler(activity.getApplication(), appId, appKey).register();
            WeChatShareHandler circleHandler = new WeChatShareHandler(activity.getApplication(), appId, appKey);
            circleHandler.setCircle(true);
            circleHandler.register();
        }

        // A new ShareResultListener is passed to the service only after all platform handlers are
        // registered.
        socialService.a(new ShareResultListener());
    }

    /**
     * Joins non-empty parts with single spaces, skipping null and empty strings, so ("Title",
     * null, "u") gives "Title u" and all-empty input gives "".
     */
    private static String joinNonEmpty(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (TextUtils.isEmpty(part)) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed; that
     * exception and any other one map to false.
     */
    private static boolean isAppInstalled(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm != null && pm.getPackageInfo(packageName, 0) != null;
        } catch (Exception e) {
        }
        return false;
    }


}
