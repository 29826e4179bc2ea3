/*
 * Shows an image loaded asynchronously from a URI string, with display options built from XML
 * attributes. Every constructor reads the stub image resource and the integer type from the
 * attributes, then builds one DisplayOptions that uses that stub for loading, failure and empty
 * URIs, with memory and disk caching. All setImageURI overloads end in the listener variant. That
 * variant shows the stub directly for an empty string, and otherwise hands the URI to the shared
 * ImageLoader only when it differs from the last one. TypeBitmapProcessor is set as the
 * pre-processor in those options and reshapes each loaded bitmap according to the type attribute.
 */
package com.duowan.ark.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.duowan.ark.R;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import common.BitmapTransforms;
import common.DisplayOptions;
import common.ImageDisplayer;
import common.ImageLoadListener;
import common.ImageLoader;
import common.BitmapProcessor;

/**
 * 异步加载图片并显示
 */
public class AsyncImageView extends ImageView {
    /**
     * Resource id from the stubImage attribute; it stays 0 when the attribute is absent or the
     * view is created in code.
     */
    private int mStudImageId = 0;

    /**
     * Chooses the TypeBitmapProcessor transform: 0 none, 1 circle, 2 scale to view size, 3
     * grayscale; any other value also leaves the bitmap unchanged.
     */
    private int mType = 0;
    private DisplayOptions mOptions;
    /**
     * Last URI handed on, compared against to skip reloading the same image.
     */
    private String mUriString;

    public AsyncImageView(Context context) {
        super(context);
        initOptions(null);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOptions(attrs);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initOptions(attrs);
    }

    @Override
    public void setImageURI(Uri uri) {
        // String.valueOf turns a null Uri into the text "null", which is not empty, so it goes to
        // the loader rather than to the stub.
        setImageURI(String.valueOf(uri));
    }

    public void setImageURI(String uriString) {
        setImageURI(uriString, null);
    }

    /**
     * 设置图片加载选项
     */
    public void setOptions(DisplayOptions options) {
        // Later loads use these options in place of the attribute-built ones, so type processing
        // applies only if the new options carry their own pre-processor.
        mOptions = options;
    }

    /**
     * 得到图片加载选项
     */
    public DisplayOptions getOptions() {
        return mOptions;
    }

    public void setImageURI(String uriString, ImageLoadListener listener) {
        // Null or empty strings bypass the loader: the stub is set at once and the listener is
        // told loading completed, with a null bitmap.
        if (TextUtils.isEmpty(uriString)) {
            // not animation.
            setImageDrawable(mOptions.getStubDrawable(getResources()));
            // Recording the empty value means the next non-empty URI always differs and is loaded.
            mUriString = uriString;

            if (listener != null) {
                listener.onLoadingComplete(uriString, this, null);
            }

        } else if (!uriString.equals(mUriString)) {
            mUriString = uriString;
            ImageLoader.getInstance().displayImage(uriString, this, mOptions, listener);
        }
    }

    private void initOptions(AttributeSet attrs) {
        // Attributes are read first so the stub id and type are set before the builder captures
        // them.
        readAttributes(attrs);
        mOptions = new DisplayOptions.Builder()
            .setImageScaleType(ImageScaleType.NONE)
            .showImageOnLoading(mStudImageId)
            .showImageOnFail(mStudImageId)
            .showImageForEmptyUri(mStudImageId)
            .setBitmapConfig(Bitmap.Config.ARGB_8888)
            .setPreProcessor(new TypeBitmapProcessor())
            .setDisplayer(new ImageDisplayer())
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray array = getContext().obtainStyledAttributes(attrs,
                R.styleable.AsyncImageView);
        mStudImageId = array.getResourceId(R.styleable.AsyncImageView_stubImage, 0);
        mType = array.getInteger(R.styleable.AsyncImageView_type, 0);
        // Values are copied into fields before recycle hands the TypedArray back to the framework.
        array.recycle();
    }

    /**
     * An inner, non-static class, so each time a bitmap is processed it reads the outer view's
     * current mType, width and height.
     */
    class TypeBitmapProcessor implements BitmapProcessor {

        private TypeBitmapProcessor() {
        }

        @Override
        public Bitmap process(Bitmap src) {
            switch (mType) {
                case 0: // default

                    break;
                case 1: // circle
                    src = BitmapTransforms.circle(src);
                    break;
                case 2: // scale
                    // Uses the view's size at processing time; before layout both values are 0.
                    src = BitmapTransforms.scale(src, getWidth(), getHeight());
                    break;
                case 3: // grayscale
                    src = BitmapTransforms.grayscale(src);
                    break;
            }
            return src;
        }

    }


}
