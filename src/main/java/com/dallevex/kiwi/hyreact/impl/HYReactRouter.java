/*
 * Opens React Native pages by building a fragment through a shared URL router and launching a host
 * activity that collects the fragment from a shared map. The fragment is stored under a nanosecond
 * timestamp key, and only that key travels in the intent extras for the activity to look it up.
 * openUri falls back to the web router when no fragment can be created. One instance is reached
 * through a lazily loaded holder, and init starts the bridge and bundle managers.
 */
package com.dallevex.kiwi.hyreact.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.duowan.hybrid.react.HYReact;
import com.duowan.hybrid.react.ReactLog;
import com.duowan.hybrid.react.api.IReactConstants;
import com.duowan.hybrid.react.bridge.HYRNBridge;
import com.duowan.hybrid.react.bridge.HYRNBridgeManager;
import com.duowan.hybrid.react.pkg.HYRNBundleManager;
import com.duowan.hybrid.react.utils.ReactMapManager;
import com.duowan.hybrid.react.utils.ReactUriHelper;
import com.facebook.react.ReactInstanceManager;
import com.dallevex.kiwi.hyreact.impl.router.ReactURLRouter;
import com.dallevex.kiwi.hyreact.impl.ui.HYReactActivity;

import java.util.Map;

public final class HYReactRouter {
    private static final String TAG = "HYReactRouter";

    public static HYReactRouter getInstance() {
        return Holder.INSTANCE;
    }

    private ReactURLRouter mRouter = new ReactURLRouter();

    private HYReactRouter() {
    }

    public void init() {
        HYRNBridgeManager.instance().init();
        HYRNBundleManager.instance().init();
    }

    /**
     * Returns true only when a fragment was created and the activity was started. A null or opaque
     * URI, such as mailto:x, which has no hierarchical query, is logged and yields false.
     */
    public boolean openWithUri(Activity activity, Uri uri, Bundle bundle, Map<String, Object> params) {
        boolean opened = false;

        if (uri == null || uri.isOpaque()) {
            ReactLog.debug(TAG, "uri is not ");
        } else {
            Fragment fragment = this.createWithUri(uri, bundle, params);
            if (fragment != null) {
                Intent intent = new Intent(activity, HYReactActivity.class);
                // The nanosecond clock serves as a per-launch key: the fragment is parked in the
                // map and only the long key goes into the intent.
                long nowTime = System.nanoTime();
                ReactMapManager.get().putFragment(nowTime, fragment);
                intent.putExtra(HYReactActivity.KEY_EXTRA_FRAGMENT_KEY, nowTime);
                // Copies the hide-bar, translucent-bar and hide-share flags from the URI query as
                // booleans, then adds the title parameter.
                this.processActivityUiArguments(intent, uri);
                intent.putExtra(IReactConstants.EXTRA_TITLE, ReactUriHelper.readString(uri, IReactConstants.KEY_RN_TITLE));

                // Caller extras are added last, so any key they share with the flags or title
                // above overwrites those values.
                if (bundle != null) {
                    intent.putExtras(bundle);
                }

                // Started for result with a fixed request code, so the calling activity receives
                // this page's result.
                activity.startActivityForResult(intent, 102);
                opened = true;
            }

        }

        return opened;
    }

    /**
     * Reuses the bridge already mapped to the given instance manager and passes the module name as
     * both name arguments. Without a mapped bridge nothing opens and false is returned. Unlike
     * openWithUri, it sets no UI flags or title extras.
     */
    public boolean openWithBridge(Activity activity, ReactInstanceManager reactInstanceManager, String moduleName, Bundle bundle) {
        boolean opened = false;
        HYRNBridge bridge = ReactMapManager.get().getBridge(reactInstanceManager);
        if (bridge != null) {
            Fragment fragment = mRouter.createViewWithBridge(bridge, moduleName, moduleName, bundle);
            if (fragment != null) {
                Intent intent = new Intent(activity, HYReactActivity.class);
                long nowTime = System.nanoTime();
                ReactMapManager.get().putFragment(nowTime, fragment);
                intent.putExtra(HYReactActivity.KEY_EXTRA_FRAGMENT_KEY, nowTime);

                if (bundle != null) {
                    intent.putExtras(bundle);
                }

                activity.startActivityForResult(intent, 102);
                opened = true;
            }

            return opened;
        }

        return opened;
    }

    /**
     * Falls back to the web router with the URI string when no React page could be opened; a null
     * URI opens nothing at all.
     */
    public void openUri(Activity activity, Uri uri, Bundle bundle, Map<String, Object> stringObjectMap) {
        if (!this.openWithUri(activity, uri, bundle, stringObjectMap) && uri != null) {
            HYReact.getReactWebRouter().openUrl(activity, uri.toString());
        }

    }

    @Nullable
    public Fragment createWithUri(Uri uri, Bundle bundle, Map<String, Object> stringObjectMap) {
        // A null URI is swapped for Uri.EMPTY so the router always receives a non-null value.
        if (uri == null) {
            uri = Uri.EMPTY;
        }

        return mRouter.createViewWithUri(uri, bundle, stringObjectMap);
    }

    /**
     * 判断scheme中的rnmodule  是否配置一致
     */
    public boolean isReactModuleDisable(Uri uri) {
        // Starts as disabled, so a null URI, a non-React URI or a missing module parameter all
        // count as disabled. Only a named module that the router does not mark disabled returns
        // false.
        boolean disabled = true;
        if (uri != null && ReactUriHelper.isReactUri(uri)) {
            String moduleName = uri.getQueryParameter(IReactConstants.KEY_RN_MODULE);
            if (!TextUtils.isEmpty(moduleName) && !mRouter.isDisable(moduleName)) {
                disabled = false;
            }
        }

        return disabled;
    }


    private void processActivityUiArguments(Intent intent, Uri uri) {
        // Each flag is written to the intent even when absent from the URI, using the false
        // default passed to the parser.
        String[] keys = new String[]{IReactConstants.EXTRA_HIDE_BAR, IReactConstants.EXTRA_BAR_TRANSLUCENT, IReactConstants.EXTRA_HIDE_SHARE};
        for (String arg : keys) {
            boolean value = ReactUriHelper.safelyParseBoolean(uri, arg, false);
            intent.putExtra(arg, value);
        }

    }

    /**
     * Class initialisation of the holder creates the instance on the first getInstance call, so it
     * is built only once and only when first needed.
     */
    private static class Holder {
        private static final HYReactRouter INSTANCE = new HYReactRouter();

        private Holder() {
        }
    }
}
