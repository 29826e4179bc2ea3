package common;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Told when ImageLoader has loaded an image (bitmap null for an empty uri) or failed to.
 */
public interface ImageLoadListener {
    void onLoadingComplete(String uri, View view, Bitmap bitmap);

    void onLoadingFailed(String uri, View view);
}
