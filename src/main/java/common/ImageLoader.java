/*
 * Loads an image by uri through ImageUtils and delivers it either into an ImageView (displayImage)
 * or only to a listener (loadImage). displayImage first shows the options' loading drawable. On
 * success it runs the options' pre-processor, shows the bitmap through the options' displayer or
 * plain setImageBitmap, then tells the listener. On failure it logs, shows the options' fail
 * drawable and tells the listener. One shared instance is reached through getInstance.
 */
package common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.duowan.base.utils.ImageUtils;

import ryxq.AppContextHolder;

/**
 * Image loading of the older views with DisplayOptions, through ImageUtils (Fresco): the loading
 * image first, then the pre-processed bitmap through the options' displayer, or the fail image.
 */
public class ImageLoader {
    private static final String TAG = "ImageLoader";
    private static final ImageLoader sInstance = new ImageLoader();

    public static ImageLoader getInstance() {
        return sInstance;
    }

    /**
     * With null options there is no placeholder, no pre-processing and no fail image. The view
     * must not be null, since its resources and context are read before loading starts.
     */
    public void displayImage(final String uri, final ImageView view, final DisplayOptions options, final ImageLoadListener listener) {
        if (options != null) {
            Drawable loading = options.getLoadingDrawable(view.getResources());
            if (loading != null) {
                view.setImageDrawable(loading);
            }
        }
        ImageUtils.loadImage(view.getContext(), uri, new ImageUtils.BitmapLoadListener() {
            @Override
            public void onLoadingComplete(Bitmap bitmap) {
                if (options != null && options.getPreProcessor() != null) {
                    bitmap = options.getPreProcessor().process(bitmap);
                }
                // The listener gets the pre-processed bitmap rather than the decoded one, so it
                // sees exactly what the view shows.
                if (options != null) {
                    options.getDisplayer().display(bitmap, view);
                } else {
                    view.setImageBitmap(bitmap);
                }
                if (listener != null) {
                    listener.onLoadingComplete(uri, view, bitmap);
                }
            }

            @Override
            public void onLoadingFail(String err) {
                Logger.error(TAG, "load %s failed: %s", uri, err);
                if (options != null) {
                    Drawable fail = options.getFailDrawable(view.getResources());
                    if (fail != null) {
                        view.setImageDrawable(fail);
                    }
                }
                if (listener != null) {
                    listener.onLoadingFailed(uri, view);
                }
            }
        });
    }

    /**
     * Uses the application context, so no view is involved, and the listener receives a null view
     * on success and on failure.
     */
    public void loadImage(final String uri, final ImageLoadListener listener) {
        Context context = AppContextHolder.context;
        ImageUtils.loadImage(context, uri, new ImageUtils.BitmapLoadListener() {
            @Override
            public void onLoadingComplete(Bitmap bitmap) {
                if (listener != null) {
                    listener.onLoadingComplete(uri, null, bitmap);
                }
            }

            @Override
            public void onLoadingFail(String err) {
                Logger.error(TAG, "load %s failed: %s", uri, err);
                if (listener != null) {
                    listener.onLoadingFailed(uri, null);
                }
            }
        });
    }
}
