/*
 * Starts pre-downloading React Native bundles when dynamic configuration arrives. Each config
 * entry whose key begins with "rn." holds a query string that describes a bundle. That string is
 * turned into a bundle config, checked against the locally stored configs, and handed to the
 * bundle manager only when some of its JS bundles are missing locally. Both steps are synchronized
 * on the single shared instance, so overlapping config callbacks run one at a time.
 */
package com.duowan.hybrid.react.publish;

import android.net.Uri;
import android.text.TextUtils;

import com.duowan.hybrid.react.HYReact;
import com.duowan.hybrid.react.ReactLog;
import com.duowan.hybrid.react.pkg.HYRNAppBundleConfig;
import com.duowan.hybrid.react.pkg.HYRNBundleManager;

import java.util.Map;
import java.util.Set;

public class ReactPublishCenter {

    private static final String TAG = "ReactPublishCenter";

    /**
     * Holder-class idiom: the instance is created when Holder is first loaded, which the JVM does
     * once and in a thread-safe way.
     */
    public static ReactPublishCenter get() {
        return Holder.INSTANCE;
    }

    private ReactPublishCenter() {
    }

    public void onDynamicConfigReceived() {
        preDownload();
    }

    private synchronized void preDownload() {
        Set<Map.Entry<String, String>> set = HYReact.getReactModuleFetcher().getIteratorSet();
        if (set == null) {
            ReactLog.info(TAG, "config is empty");
            return;
        }

        for (Map.Entry<String, String> entry : set) {
            String action = entry.getKey();
            if (TextUtils.isEmpty(action)) {
                continue;
            }
            if (action.startsWith("rn.")) {
                String url = entry.getValue();
                realDownload(url);
            }
        }
    }

    private synchronized void realDownload(String url) {
        if (TextUtils.isEmpty(url)) {
            ReactLog.info(TAG, "url is empty");
            return;
        }

        // the config value is a query string, so prefix it with "?" to parse it as a uri
        String rUrl = "?" + url;
        HYRNAppBundleConfig config = HYRNAppBundleConfig.createWithUri(Uri.parse(rUrl));
        HYRNAppBundleConfig busi = HYRNBundleManager.instance().findLocalConfigWith(config);
        // A matching local config with every JS bundle present means nothing is fetched; a missing
        // config or any missing bundle leads to downloadBundleWithConfig.
        if (busi != null && busi.isAllJsBundleExists()) {
            ReactLog.debug(TAG, "dont need download %s", rUrl);
            return;
        }

        ReactLog.debug(TAG,"start download %s", rUrl);
        HYRNBundleManager.instance().downloadBundleWithConfig(config);
    }

    private static final class Holder {
        private static final ReactPublishCenter INSTANCE = new ReactPublishCenter();
    }
}
