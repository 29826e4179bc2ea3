/*
 * Interface deciding from a uri string and tag whether to intercept.
 */
package com.facebook.react.views.image;

public interface ReactImageSourceInterceptor {
    boolean isIntercept(String uriString, String tag);
}
