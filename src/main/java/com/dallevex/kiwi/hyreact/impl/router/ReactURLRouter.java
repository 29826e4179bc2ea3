/*
 * Turns a React Native route URI into a fragment. createViewWithUri reads the module and entry
 * from the URI and takes a bridge either from a dev URI or, for normal URIs, from the URI returned
 * by ConfigHook. It then merges the URI's parameters into the router bundle and builds an
 * HYReactFragment through createViewWithBridge. A module switched off in the dynamic config is
 * reported and yields null instead of a fragment.
 */
package com.dallevex.kiwi.hyreact.impl.router;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.duowan.hybrid.react.HYReact;
import com.duowan.hybrid.react.ReactLog;
import com.duowan.hybrid.react.api.IReactConstants;
import com.duowan.hybrid.react.bridge.HYRNBridge;
import com.duowan.hybrid.react.bridge.HYRNBridgeManager;
import com.duowan.hybrid.react.report.ReactReportEntry;
import com.duowan.hybrid.react.utils.ReactUriHelper;
import com.dallevex.kiwi.hyreact.impl.dev.ConfigHook;
import com.dallevex.kiwi.hyreact.impl.ui.HYReactFragment;

import java.util.Map;

public final class ReactURLRouter {

    private static final String TAG = "ReactURLRouter";

    /**
     * 通过uri创建ReactFragment
     * @param uri
     * @param routerParams
     * @param extraParams
     * @return
     */
    public Fragment createViewWithUri(@NonNull Uri uri, @Nullable Bundle routerParams, @Nullable Map<String,Object> extraParams) {
        ReactLog.info(TAG,"createViewWithUri %s", uri);
        String module = ReactUriHelper.readString(uri,IReactConstants.KEY_RN_MODULE);
        String entry = ReactUriHelper.readString(uri,IReactConstants.KEY_RN_ENTRY);

        // 热启或者调试
        HYRNBridge bridge;
        if (ReactUriHelper.isReactDevUri(uri)) {
            bridge = HYRNBridgeManager.instance().bridgeWithDevUri(uri);
            // The default module name is used only when module and entry are both empty; if only
            // one is set, module is left as read.
            if (TextUtils.isEmpty(module) && TextUtils.isEmpty(entry)) {
                module = IReactConstants.DEFAULT_MODULE_NAME;
            }
        } else {
            // A disabled module is reported with code 991 and returns null before any bridge is
            // looked up.
            if(isDisable(module)){
                HYReact.getReactReport().report(new ReactReportEntry(uri.toString(), module,991));
                return null;
            } else {
                Uri rUri = ConfigHook.get().getHookUri(module, entry, uri);
                bridge = HYRNBridgeManager.instance().bridgeWithUri(rUri);
            }
        }
        Fragment fragment = null;
        // A null bridge also yields a null fragment, but unlike a disabled module it is not
        // reported.
        if (null != bridge) {
            // A missing bundle is replaced so the URI parameters can still be passed to the
            // fragment.
            if (routerParams == null) {
                routerParams = new Bundle();
            }
            // URI parameters are added after the caller's, so a key present in both keeps the
            // URI's value.
            routerParams.putAll(ReactUriHelper.uriToBundle(uri));
            bridge.putExtra(extraParams);
            fragment = createViewWithBridge(bridge, module, entry, routerParams);
        }
        return fragment;
    }

    /**
     * 通过Bridge和Argument创建ReactFragment
     * @param bridge
     * @param module
     * @param entry
     * @param routerParams
     * @return
     */
    public Fragment createViewWithBridge(@NonNull HYRNBridge bridge, String module, String entry, @Nullable Bundle routerParams) {
        return HYReactFragment.create(bridge, module, entry, routerParams);
    }


    /**
     * Builds the config key by appending the module name, for example "home" becomes
     * "kDisableRnhome"; the default false leaves a module enabled when no value is configured.
     */
    public boolean isDisable(String module) {
        boolean disable = HYReact.getReactDynamic().getBoolean(String.format("kDisableRn%s",module),false);
        ReactLog.info(TAG,"isReactModuleDisabled %s=%b",module, disable);
        return disable;
    }
}
