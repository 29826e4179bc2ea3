/*
 * Holds process-wide hooks and settings for the React Native layer as plain static fields with no
 * synchronization. Each hook starts as a no-op default, a register method replaces it, and the
 * matching getter returns the last value set. initialize stores the Application, which
 * getApplication requires, and overrides the asset paths and module names. A handler bound to the
 * main looper lets callers run work on the main thread, inline when they are already on it.
 */
package com.duowan.hybrid.react;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.duowan.hybrid.react.report.ReactReportEntry;
import com.facebook.react.views.image.ReactImageSourceInterceptor;

import java.util.Map;
import java.util.Set;

public final class HYReact {
    private static final String TAG = "HYReact";

    /**
     * Default flag source: it answers false for every key and ignores def, so a caller passing
     * true still gets false until a real IReactDynamic is registered.
     */
    private static final IReactDynamic DYNAMIC_DEFAULT = new IReactDynamic() {
        @Override
        public boolean getBoolean(String key, boolean def) {
            return false;
        }
    };

    /**
     * Default router, which ignores every URL.
     */
    private static final IReactWebRouter WEB_ROUTER_DYNAMIC = new IReactWebRouter() {
        @Override
        public void openUrl(Activity activity, String url) {
        }
    };

    /**
     * Default reporter, which drops all three kinds of entry.
     */
    private static final IReactReport REPORT_DEFAULT = new IReactReport() {

        @Override
        public void report(ReactReportEntry entry) {

        }

        @Override
        public void report(DownloadReportEntry entry) {

        }

        @Override
        public void report(ReactMonitorEntry entry) {

        }
    };

    /**
     * Default interceptor, which never intercepts an image source.
     */
    private static final ReactImageSourceInterceptor IMAGE_SOURCE_INTERCEPTOR = new ReactImageSourceInterceptor() {
        @Override
        public boolean isIntercept(String debugUri, String imageUri) {
            return false;
        }
    };

    /**
     * Default view creator, which adds no loading or error view to the container.
     */
    private static final IReactViewCreator VIEW_CREATOR_DEFAULT = new IReactViewCreator() {
        @Override
        public void createLoadingView(ViewGroup container) {
            // 啥都没有
        }

        @Override
        public void createErrorView(ViewGroup container) {
            // 啥都没有
        }
    };

    /**
     * Default fetcher resolves no bundle. It calls back synchronously, on the caller's thread,
     * with a null path, and getIteratorSet returns null rather than an empty set, so callers see
     * both nulls until a real fetcher is registered.
     */
    private static final IReactModuleFetcher MODULE_FETCHER = new IReactModuleFetcher() {
        @Override
        public void fetch(String moduleName, OnFetcherCallback callback) {
            callback.onResult(null);
        }

        @Override
        public Set<Map.Entry<String, String>> getIteratorSet() {
            return null;
        }
    };

    private static IReactDynamic sReactDynamic = DYNAMIC_DEFAULT;
    private static IReactWebRouter sReactWebRouter = WEB_ROUTER_DYNAMIC;
    private static IReactReport sReactReport = REPORT_DEFAULT;
    private static ReactImageSourceInterceptor sReactImageSourceInterceptor = IMAGE_SOURCE_INTERCEPTOR;
    private static IReactViewCreator sReactViewCreator = VIEW_CREATOR_DEFAULT;
    private static IReactModuleFetcher sReactModuleFetcher = MODULE_FETCHER;
    /**
     * Created when the class loads. Looper.getMainLooper() is reachable from any thread, so this
     * works whichever thread first touches HYReact.
     */
    private static Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static Application sApplication = null;

    private static String sAssetsConfigPath = "assets://rn/hyrnbundle.json";
    private static String sAssetsBundlePath = "assets://rn";
    private static String sBaseModuleName = "kiwi-Base";
    private static String sExtSDKModuleName = "kiwi-ExtSDK";

    public static void initialize(Application context) {
        initialize(context, null, null, null, null);
    }

    public static void initialize(Application context, String assetsConfigPath, String assetsBundlePath, String baseModuleName, String extSDKModuleName) {
        sApplication = context;
        if (!TextUtils.isEmpty(assetsConfigPath)) {
            sAssetsConfigPath = assetsConfigPath;
        }
        if (!TextUtils.isEmpty(assetsBundlePath)) {
            sAssetsBundlePath = assetsBundlePath;
        }
        if (!TextUtils.isEmpty(baseModuleName)) {
            sBaseModuleName = baseModuleName;
        }
        if (!TextUtils.isEmpty(extSDKModuleName)) {
            sExtSDKModuleName = extSDKModuleName;
        }
        // Logs the arguments as passed, not the resolved fields, so a kept default appears here as
        // null.
        ReactLog.info(TAG, "initialize \nconfigPath=%s \nbundlePath=%s \nbaseModuleName=%s \nextBaseModuleName=%s", assetsConfigPath, assetsBundlePath, baseModuleName, extSDKModuleName);
    }

    @NonNull
    public static Application getApplication() {
        // Guards every caller that needs a Context before initialize has run.
        if (sApplication == null) {
            throw new IllegalStateException("you must call HYReact.initialize(Application) first");
        }
        return sApplication;
    }

    @NonNull
    public static String getAssetsConfigPath() {
        return sAssetsConfigPath;
    }

    @NonNull
    public static String getAssetsBundlePath() {
        return sAssetsBundlePath;
    }

    @NonNull
    public static String getBaseModuleName() {
        return sBaseModuleName;
    }

    @NonNull
    public static String getExtSDKModuleName() {
        return sExtSDKModuleName;
    }

    public static void registerReactDynamic(@NonNull IReactDynamic dynamic) {
        sReactDynamic = dynamic;
    }

    @NonNull
    public static IReactDynamic getReactDynamic() {
        return sReactDynamic;
    }

    public static void registerReactWebRouter(@NonNull IReactWebRouter webRouter) {
        sReactWebRouter = webRouter;
    }

    @NonNull
    public static IReactWebRouter getReactWebRouter() {
        return sReactWebRouter;
    }

    public static void registerReactReport(@NonNull IReactReport reactReport) {
        sReactReport = reactReport;
    }

    @NonNull
    public static IReactReport getReactReport() {
        return sReactReport;
    }

    public static void registerHYExtReactImageSourceInterceptor(@NonNull ReactImageSourceInterceptor interceptor) {
        sReactImageSourceInterceptor = interceptor;
    }

    @NonNull
    public static ReactImageSourceInterceptor getHYExtReactImageSourceInterceptor() {
        return sReactImageSourceInterceptor;
    }

    public static void runOnMainThread(@NonNull Runnable action) {
        // Comparing loopers detects the main thread. There the action runs before this method
        // returns; from any other thread it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            sMainHandler.post(action);
        }
    }

    public static void postDelay(@NonNull Runnable action, long delayMillis) {
        // Always queues, even on the main thread, so the action never runs before this call
        // returns.
        sMainHandler.postDelayed(action, delayMillis);
    }

    public static void registerReactViewCreator(@NonNull IReactViewCreator reactViewCreator) {
        sReactViewCreator = reactViewCreator;
    }

    @NonNull
    public static IReactViewCreator getReactViewCreator() {
        return sReactViewCreator;
    }

    public static void registerReactModuleFetcher(IReactModuleFetcher fetcher) {
        sReactModuleFetcher = fetcher;
    }

    @NonNull
    public static IReactModuleFetcher getReactModuleFetcher() {
        return sReactModuleFetcher;
    }
}
