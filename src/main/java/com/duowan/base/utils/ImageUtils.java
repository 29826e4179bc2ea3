/*
 * Image helpers built on Fresco and Android drawables: fixed-size cover loading into a
 * SimpleDraweeView, a saturation filter, AnimationDrawables that share frames, and bitmap loading
 * with callbacks. loadImage first checks a URL-keyed cache of weakly held bitmaps. On a miss it
 * fetches a decoded image through the Fresco pipeline, copies the bitmap, caches the copy and
 * posts the result to the main handler. getAnimationDrawable keeps weak references to the
 * drawables it hands out for each resource id, so a new one can borrow frames from one that is
 * still alive. Both caches are static. Only the bitmap cache is accessed under a lock on itself.
 */
package com.duowan.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageUtils {
    private static final String TAG = "ImageUtils";

    // 图片的缓存
    private static final HashMap<String, WeakReference<Bitmap>> LOAD_IMAGE_CACHE = new HashMap<>();
    /**
     * For each drawable resource id, weak references to the AnimationDrawables handed out. Cleared
     * references are pruned during lookup.
     */
    private static final SparseArray<List<WeakReference<AnimationDrawable>>> ANIMATION_CACHE = new SparseArray<>();

    /**
     * 按布局的固定宽高用fresco加载封面
     */
    public static void displayFixedSizeCover(SimpleDraweeView simpleDraweeView, final String url) {
        ViewGroup.LayoutParams params = simpleDraweeView.getLayoutParams();
        // WRAP_CONTENT, MATCH_PARENT or zero gives no real size for ResizeOptions. In that case
        // nothing is loaded, and only debug builds crash.
        if (params.height <= 0 || params.width <= 0) {
            ArkUtils.crashIfDebug("the width or height is not a fixed size!");
        } else {
            displayCover(simpleDraweeView, params.width, params.height, url);
        }

    }

    /**
     * ResizeOptions asks Fresco to downsample to the view's size. Passing the old controller lets
     * the builder reuse it.
     */
    private static void displayCover(SimpleDraweeView simpleDraweeView, int width, int height, final String url) {
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        PipelineDraweeController controller = (PipelineDraweeController) com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(simpleDraweeView.getController())
                .build();
        simpleDraweeView.setController(controller);
    }

    /**
     * Shows a drawable resource in the view (the older screens' form, with their context).
     */
    public static void setImageResource(Context context, ImageView imageView, @DrawableRes int resId) {
        // A null view is ignored. The context is dereferenced without a check.
        if (imageView != null) {
            imageView.setImageDrawable(context.getResources().getDrawable(resId));
        }
    }

    /**
     * 使图片变为灰色饱和,1为彩色，0为灰色
     *
     * @param iv         原始图片
     * @param saturation 灰色的程度
     */
    public static void changeSaturation(ImageView iv, int saturation) {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(saturation);
        ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);
        iv.setColorFilter(grayColorFilter);
    }

    public static AnimationDrawable getAnimationDrawable(@DrawableRes int drawableId) {
        AnimationDrawable drawable;
        // On API 18 and 19 a fresh drawable is inflated every time and is never cached. All other
        // versions go through ANIMATION_CACHE.
        if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) || Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            drawable = (AnimationDrawable) BaseApp.gContext.getResources().getDrawable(drawableId);
        } else {
            List<WeakReference<AnimationDrawable>> targetList = ANIMATION_CACHE.get(drawableId);
            if (targetList == null) {
                KLog.debug(TAG, "[getAnimationDrawable] create first");
                drawable = createNewAnimationDrawable(drawableId);
            } else {
                AnimationDrawable brother = null;
                List<WeakReference<AnimationDrawable>> emptyItems = new ArrayList<>();
                // Cleared references are collected for removal. The last live drawable in the list
                // becomes the frame source.
                for (WeakReference<AnimationDrawable> drawableWeakReference : targetList) {
                    if (drawableWeakReference.get() == null) {
                        emptyItems.add(drawableWeakReference);
                    } else {
                        brother = drawableWeakReference.get();
                    }
                }

                targetList.removeAll(emptyItems);

                // Every earlier drawable has been collected, so the resource is inflated again and
                // the list for this id is replaced.
                if (brother == null) {
                    KLog.debug(TAG, "[getAnimationDrawable] recreate cache");
                    drawable = createNewAnimationDrawable(drawableId);
                } else {
                    // 复用已有动画的帧，避免重复解码资源
                    drawable = new AnimationDrawable();
                    // Each frame Drawable and its duration are taken from the live drawable, so no
                    // resource is inflated. The new drawable has its own playback state and is
                    // registered as a future source.
                    for (int i = 0; i < brother.getNumberOfFrames(); i++) {
                        drawable.addFrame(brother.getFrame(i), brother.getDuration(i));
                    }
                    targetList.add(new WeakReference<>(drawable));
                    KLog.debug(TAG, "[getAnimationDrawable] cache got");
                }
            }
        }
        return drawable;
    }

    /**
     * Replaces any existing list for this id with a new one that holds the freshly inflated
     * drawable.
     */
    private static AnimationDrawable createNewAnimationDrawable(@DrawableRes int drawableId) {
        List<WeakReference<AnimationDrawable>> targetList = new ArrayList<>();
        AnimationDrawable drawable = (AnimationDrawable) BaseApp.gContext.getResources().getDrawable(drawableId);
        targetList.add(new WeakReference<>(drawable));
        ANIMATION_CACHE.put(drawableId, targetList);
        return drawable;
    }

    public interface BitmapLoadListener {
        void onLoadingComplete(Bitmap resultBitmap);

        void onLoadingFail(String err);
    }

    /**
     * width and height become ResizeOptions, so the decoded bitmap is downsampled toward that
     * size.
     */
    public static void loadImage(Context context, String url, int width, int height, @NonNull BitmapLoadListener listener) {
        loadImage(context, url, new ResizeOptions(width, height), listener);
    }

    public static void loadImage(Context context, String url, @NonNull BitmapLoadListener listener) {
        // A null ResizeOptions means no resizing is requested.
        loadImage(context, url, null, listener);
    }

    private static void loadImage(Context context, final String url, ResizeOptions resizeOptions, @NonNull final BitmapLoadListener listener) {
        WeakReference<Bitmap> cachedRef;
        synchronized (LOAD_IMAGE_CACHE) {
            // A null url skips the cache lookup.
            cachedRef = url == null ? null : LOAD_IMAGE_CACHE.get(url);
        }
        // The weak reference may be cleared, and a recycled bitmap also counts as a miss. A hit
        // calls the listener at once on the caller's thread, while fetched results arrive through
        // the main handler.
        Bitmap cached = cachedRef == null ? null : cachedRef.get();
        if (cached != null && !cached.isRecycled()) {
            listener.onLoadingComplete(cached);
            return;
        }
        // CacheChoice.SMALL routes the encoded image to Fresco's small-image disk cache.
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                .setResizeOptions(resizeOptions)
                .build();
        final DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context);
        BaseBitmapDataSubscriber bitmapSubscriber = new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable final Bitmap bitmap) {
                // The pipeline's bitmap is only valid while this callback runs, so a copy is what
                // gets cached and delivered.
                if (bitmap != null) {
                    final Bitmap copy = copyBitmap(bitmap);
                    synchronized (LOAD_IMAGE_CACHE) {
                        // The cache holds the copy only weakly, so it stays cached only while the
                        // listener or someone else keeps it.
                        LOAD_IMAGE_CACHE.put(url, new WeakReference<>(copy));
                    }
                    // Results are posted to the main handler because the subscriber runs on
                    // whichever thread delivers the result.
                    BaseApp.gMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoadingComplete(copy);
                        }
                    });
                } else {
                    BaseApp.gMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoadingFail("bitmap is null");
                        }
                    });
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                BaseApp.gMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failure with no cause reports an empty message.
                        listener.onLoadingFail(dataSource.getFailureCause() == null ? "" : dataSource.getFailureCause().getMessage());
                    }
                });
            }
        };
        // CallerThreadExecutor runs the callbacks on the thread that delivers the result, which is
        // why each callback above posts to the main handler.
        dataSource.subscribe(bitmapSubscriber, CallerThreadExecutor.getInstance());
    }

    /**
     * Draws the source into a new bitmap of the same size. A null config, which getConfig can
     * return, falls back to ARGB_8888.
     */
    public static Bitmap copyBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap.Config con = Bitmap.Config.ARGB_8888;
        if (bitmap.getConfig() != null) {
            con = bitmap.getConfig();
        }
        Bitmap bitmapCopy = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), con);
        Canvas canvas = new Canvas(bitmapCopy);
        Paint paint = new Paint();
        // An identity matrix and a default paint give a pixel-for-pixel copy with no scaling.
        canvas.drawBitmap(bitmap, new Matrix(), paint);
        return bitmapCopy;
    }
}
