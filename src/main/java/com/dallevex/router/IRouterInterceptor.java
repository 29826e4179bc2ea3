package com.dallevex.router;

import android.net.Uri;

/**
 * Called on the sending thread before path normalization or any static subscription.
 */
public interface IRouterInterceptor
{
    /**
     *  this method will be called before the uri is routed to its subscribers.
     * @param uri the uri being sent
     * @return if you return true, router will be stopped to route the uri
     */
    boolean onInterceptUriParse(Uri uri);
}
