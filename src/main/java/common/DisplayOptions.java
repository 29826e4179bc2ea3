/*
 * Holds the display settings for one image request. They are filled only through the nested
 * Builder and read back through the placeholder getters, the pre-processor and the displayer. The
 * Builder writes straight into one options object, and build returns that same object.
 */
package common;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * How ImageLoader shows an image: the images while loading, on failure and for an empty uri,
 * the bitmap config, a pre-processor and the displayer.
 */
public class DisplayOptions {
    /**
     * These are the defaults until a Builder setter replaces them: no scaling, ARGB_8888, a new
     * ImageDisplayer, no caching, and resource id 0 for each placeholder, which stands for no
     * image.
     */
    private ImageScaleType mScaleType = ImageScaleType.NONE;
    private int mOnLoading;
    private int mOnFail;
    private int mForEmptyUri;
    private Bitmap.Config mBitmapConfig = Bitmap.Config.ARGB_8888;
    private BitmapProcessor mPreProcessor;
    private ImageDisplayer mDisplayer = new ImageDisplayer();
    private boolean mCacheInMemory;
    private boolean mCacheOnDisk;

    /**
     * The constructor is protected, so options are made through Builder (or a subclass) and start
     * from the field defaults above.
     */
    protected DisplayOptions() {
    }

    public Drawable getStubDrawable(Resources res) {
        return drawable(res, mForEmptyUri);
    }

    public Drawable getLoadingDrawable(Resources res) {
        return drawable(res, mOnLoading);
    }

    public Drawable getFailDrawable(Resources res) {
        return drawable(res, mOnFail);
    }

    /**
     * An id of 0 means the placeholder was never set, and this returns null instead of looking up
     * id 0. For example, getFailDrawable returns null when showImageOnFail was not called.
     */
    private static Drawable drawable(Resources res, int id) {
        return id != 0 ? res.getDrawable(id) : null;
    }

    public BitmapProcessor getPreProcessor() {
        return mPreProcessor;
    }

    public ImageDisplayer getDisplayer() {
        return mDisplayer;
    }

    public static class Builder {
        /**
         * Every setter writes into this one instance and returns the builder for chaining. build
         * hands the instance out without copying it, so a setter called after build changes
         * options already in use, and two build calls give the same object.
         */
        private final DisplayOptions mOptions = new DisplayOptions();

        public Builder setImageScaleType(ImageScaleType type) {
            mOptions.mScaleType = type;
            return this;
        }

        public Builder showImageOnLoading(int resId) {
            mOptions.mOnLoading = resId;
            return this;
        }

        public Builder showImageOnFail(int resId) {
            mOptions.mOnFail = resId;
            return this;
        }

        public Builder showImageForEmptyUri(int resId) {
            mOptions.mForEmptyUri = resId;
            return this;
        }

        public Builder setBitmapConfig(Bitmap.Config config) {
            mOptions.mBitmapConfig = config;
            return this;
        }

        public Builder setPreProcessor(BitmapProcessor processor) {
            mOptions.mPreProcessor = processor;
            return this;
        }

        public Builder setDisplayer(ImageDisplayer displayer) {
            mOptions.mDisplayer = displayer;
            return this;
        }

        public Builder cacheInMemory(boolean cache) {
            mOptions.mCacheInMemory = cache;
            return this;
        }

        public Builder cacheOnDisk(boolean cache) {
            mOptions.mCacheOnDisk = cache;
            return this;
        }

        public DisplayOptions build() {
            return mOptions;
        }
    }
}
