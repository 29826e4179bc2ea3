/*
 * Hook that send runs before routing; returning true stops delivery of the Uri.
 */
package com.dallevex.hyrouter;

import android.net.Uri;

public interface IRouterInterceptor {

    boolean onInterceptUriParse(Uri uri);
}
