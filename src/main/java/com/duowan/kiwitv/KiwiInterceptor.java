/*
 * Decides, for each URI the router parses, whether to intercept it. Only http or https links whose
 * host does not end with the app's own domain suffix return true. The kiwi scheme, own-domain
 * links, null schemes and any other scheme pass through.
 */
package com.duowan.kiwitv;

import android.net.Uri;
import android.text.TextUtils;

import com.dallevex.router.IRouterInterceptor;

public class KiwiInterceptor implements IRouterInterceptor {

    private final static String KIWI_SCHEME = "kiwi";

    @Override
    public boolean onInterceptUriParse(Uri uri) {
        String scheme = uri.getScheme();
        if (TextUtils.equals(scheme, KIWI_SCHEME)) {
            return false;
        } else if (TextUtils.equals(scheme, "http") || TextUtils.equals(scheme, "https")) {
            // 自家域名的链接不拦截
            String host = uri.getHost();
            if (host != null && host.endsWith("vendor.example")) {
                return false;
            }
            return true;
        }
        return false;
    }
}
