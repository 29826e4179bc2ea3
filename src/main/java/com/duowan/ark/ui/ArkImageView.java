/*
 * Extends Volley's NetworkImageView so that callers can load a URL without supplying a loader. The
 * first setImageUrl call builds one loader, and all instances share it after that.
 */
package com.duowan.ark.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

import java.io.File;

import ryxq.ArkImageLoader;
import ryxq.DiskImageCache;
import ryxq.RequestQueueFactory;

public class ArkImageView extends NetworkImageView {

    public ArkImageView(Context context) {
        super(context);
    }

    public ArkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageUrl(String url) {
        ensureImageLoader();

        setImageUrl(url, msImageLoader);
    }

    private void ensureImageLoader() {
        // The loader is built only once, so setCacheDir must be called before the first
        // setImageUrl to take effect.
        if (msImageLoader == null) {
            Context appContext = getContext().getApplicationContext();
            // Uses the application's cache directory when no directory was set.
            msImageLoader = new ArkImageLoader(RequestQueueFactory.newRequestQueue(appContext), new DiskImageCache(
                    msCacheDir == null ? appContext.getCacheDir() : msCacheDir));
        }
    }

    private static ArkImageLoader msImageLoader;
    private static File msCacheDir;

    public static void setCacheDir(File cacheDir) {
        msCacheDir = cacheDir;
    }

}
