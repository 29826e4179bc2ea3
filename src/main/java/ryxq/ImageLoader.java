/*
 * Offers one shared instance with two loading paths: the plain calls give a URL to ImageUtils and
 * put the returned bitmap on the view, while the calls with DisplayOptions or an ImageLoadListener
 * go to common.ImageLoader.
 */
package ryxq;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.duowan.base.utils.ImageUtils;

/**
 * Image loading for the older views, through ImageUtils (Fresco).
 */
public class ImageLoader {
    private static final ImageLoader sInstance = new ImageLoader();

    public static ImageLoader getInstance() {
        return sInstance;
    }

    public void displayImage(String url, ImageView view) {
        loadImage(url, view);
    }

    /** Shows the options' placeholder until the image arrives. */
    public void display(String url, ImageView view, ImageOptions options) {
        // Runs before the URL check in loadImage, so an empty URL still leaves the placeholder
        // showing; a placeholderResId of 0 means no placeholder is set.
        if (view != null && options != null && options.placeholderResId != 0) {
            view.setImageResource(options.placeholderResId);
        }
        loadImage(url, view);
    }

    /**
     * An empty or null URL, or a null view, returns at once and the view keeps whatever image it
     * had.
     */
    public static void loadImage(String url, final ImageView view) {
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }
        ImageUtils.loadImage(view.getContext(), url, new ImageUtils.BitmapLoadListener() {
            @Override
            public void onLoadingComplete(Bitmap resultBitmap) {
                // Sets the bitmap on the view captured when loading started, whatever that view
                // shows by then.
                view.setImageBitmap(resultBitmap);
            }

            @Override
            public void onLoadingFail(String err) {
                // A failure is only logged, so the view keeps its placeholder or previous image.
                Logger.error("ImageLoader", "load failed: " + err);
            }
        });
    }

    /** With the options' images, pre-processor and displayer (common.ImageLoader). */
    public void displayImage(String url, ImageView view, DisplayOptions options, ImageLoadListener listener) {
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }
        common.ImageLoader.getInstance().displayImage(url, view, options, listener);
    }

    public void loadImage(String url, ImageLoadListener listener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        common.ImageLoader.getInstance().loadImage(url, listener);
    }
}
