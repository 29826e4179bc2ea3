/*
 * A SimpleDraweeView that plays a local animated WebP and reports its progress to a
 * WebpAnimListener. start loads the file through a Fresco controller with autoplay off and this
 * view as controller listener. onFinalImageSet then wraps the animation backend, applies the
 * stored scale type and starts the animation with this view as animation listener.
 * onAnimationFrame counts finished loops and captures the last frame of the final loop as a
 * bitmap, which is shown after the controller is released so the last frame stays on screen. The
 * callbacks pass mItem, mAnimatedDrawable, mLoopTimes and mAnimIsStop between each other.
 */
package com.duowan.kiwitv.ad.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.duowan.ark.util.KLog;
import com.duowan.kiwi.ui.widget.webp.IWebpView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;
import com.facebook.imagepipeline.image.ImageInfo;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public class AdSplashWebpView extends SimpleDraweeView implements IWebpView<File>,
        AnimationListener,
        ControllerListener<ImageInfo> {

    /**
     * When mMaxLoopTimes equals this value, onAnimationFrame neither counts loops nor captures a
     * last frame.
     */
    public static final int LOOP_TIMES_INFINITE = Integer.MAX_VALUE;

    private static final String TAG = "AdSplashWebpView";

    /**
     * Held until onFinalImageSet, where it is applied to both the Fresco hierarchy and the
     * ImageView.
     */
    private ImageView.ScaleType mScaleType;

    /**
     * Snapshot of the last frame of the final loop; stays null if that frame was never reached or
     * the conversion threw.
     */
    private Bitmap mBitmap;
    /**
     * The file being played; cleared on stop, reset and failure, so callbacks fired after those
     * receive null.
     */
    private File mItem;

    private AnimatedDrawable2 mAnimatedDrawable;
    private WebpAnimListener<File> mWebpAnimListener;
    /**
     * Loop target compared with mLoopTimes; at 1, the first time the last frame is drawn ends the
     * final loop.
     */
    private int mMaxLoopTimes = 1;
    private int mLoopTimes = 0;
    /**
     * Lets the frame callback know the stop already happened, so it shows the captured bitmap
     * itself.
     */
    private boolean mAnimIsStop = false;

    public AdSplashWebpView(Context context) {
        super(context);
        mScaleType = ImageView.ScaleType.CENTER_CROP;
    }

    public AdSplashWebpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleType = ImageView.ScaleType.CENTER_CROP;
    }

    public AdSplashWebpView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScaleType = ImageView.ScaleType.CENTER_CROP;
    }

    public void notifyVisibleToUser() {
        // Re-shows the saved last frame only when a drawable is held but no longer running.
        if (mAnimatedDrawable != null && !mAnimatedDrawable.isRunning() && mBitmap != null) {
            setImageBitmap(mBitmap);
        }
    }

    private void stopIfRunning() {
        if (isAnimating()) {
            mAnimatedDrawable.stop();
        }
    }

    public boolean isAnimating() {
        return mAnimatedDrawable != null && mAnimatedDrawable.isRunning();
    }

    public void setDraweeScaleType(ImageView.ScaleType scaleType) {
        KLog.info(TAG, "setDraweeScaleType," + scaleType);
        mScaleType = scaleType;
    }

    public void setWebpAnimListener(WebpAnimListener<File> webpAnimListener) {
        mWebpAnimListener = webpAnimListener;
    }

    @Override
    public void start(File item) {
        KLog.debug(TAG, "start");
        // Stops any animation still running before the item is replaced.
        stopIfRunning();
        mItem = item;

        // Ready is reported before the path and file checks, so listeners may get ready followed
        // by an error.
        if (mWebpAnimListener != null) {
            mWebpAnimListener.onAnimationReady(mItem);
        }

        String filePath = item.getAbsolutePath();
        if (TextUtils.isEmpty(filePath)) {
            postErrorCallback("empty file path");
            return;
        }

        // The File is rebuilt from the absolute path only to check that it exists on disk.
        File file = new File(filePath);
        if (!file.exists()) {
            postErrorCallback("file not exists");
            return;
        }

        // Autoplay is off so the animation starts only in onFinalImageSet, after the backend
        // wrapper and scale type are in place.
        DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(Uri.fromFile(file))
                .setAutoPlayAnimations(false).setControllerListener(this)
                .build();
        setController(controller);
    }

    private void postErrorCallback(String errorInfo) {
        if (mWebpAnimListener != null) {
            mWebpAnimListener.onAnimationError(mItem, errorInfo);
        }
    }

    @Override
    public void cancel() {
        KLog.debug(TAG, "cancel");
        stopIfRunning();
    }

    @Override
    public void onSubmit(String id, Object callerContext) {
        KLog.debug(TAG, "onSubmit,id:" + id);
    }

    @Override
    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo,
            @Nullable Animatable animatable) {
        KLog.debug(TAG, "onFinalImageSet");

        if (animatable != null) {
            // The cast expects Fresco's animated result to be an AnimatedDrawable2.
            AnimatedDrawable2 ad = (AnimatedDrawable2) animatable;
            AnimationBackend originBackend = ad.getAnimationBackend();
            if (originBackend != null) {
                // The wrapper keeps a frame that throws IllegalStateException from crashing
                // drawing and forces a loop count of 1.
                AnimationBackend backendWrapper = new BackendWrapper(originBackend);
                ad.setAnimationBackend(backendWrapper);
            }

            GenericDraweeHierarchy hierarchy = getHierarchy();
            if (hierarchy != null) {
                KLog.info(TAG, "onFinalImageSet,setDraweeScaleType," + mScaleType);
                // Unmapped ImageView scale types become CENTER_CROP in the hierarchy.
                hierarchy.setActualImageScaleType(
                        DraweeScaleTypeHelper.getDraweeScaleType(mScaleType));
            }
            setScaleType(mScaleType);
            // The listener is attached before start so onAnimationStart is received and the
            // drawable gets recorded.
            ad.setAnimationListener(this);
            animatable.start();
        } else {
            postErrorCallback("null animated drawable");
        }
    }

    @Override
    public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
        KLog.debug(TAG, "onIntermediateImageSet");
    }

    @Override
    public void onIntermediateImageFailed(String id, Throwable throwable) {
        KLog.debug(TAG, "onIntermediateImageFailed");
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        KLog.debug(TAG, "onFailure,id:" + id);
        //release the controller
        setController(null);
        // The error is posted before mItem is cleared, so the listener still receives the file
        // that failed.
        postErrorCallback("on Animate failure");
        mItem = null;
    }

    @Override
    public void onRelease(String id) {
        KLog.debug(TAG, "onRelease,id:" + id);
    }

    @Override
    public void onAnimationStart(AnimatedDrawable2 drawable) {
        KLog.debug(TAG, "onAnimationStart");
        if (mWebpAnimListener != null) {
            mWebpAnimListener.onAnimationStart(mItem);
        }

        // The running drawable and a fresh loop count are recorded only once the animation
        // actually starts.
        mAnimatedDrawable = drawable;
        mLoopTimes = 0;
        mAnimIsStop = false;
    }

    @Override
    public void onAnimationStop(AnimatedDrawable2 drawable) {
        KLog.debug(TAG, "onAnimationStop");
        //release the controller
        setController(null);
        if (mWebpAnimListener != null) {
            // With a target of 1, reaching the last frame once makes mLoopTimes 1 and reports end;
            // stopping earlier leaves it at 0 and reports cancel.
            if (mLoopTimes == mMaxLoopTimes) {
                mWebpAnimListener.onAnimationEnd(mItem);
            } else {
                mWebpAnimListener.onAnimationCancel(mItem);
            }
        }
        //keep showing the last frame
        if (mBitmap != null) {
            KLog.debug(TAG, "onAnimationStop ,set bitmap");
            // If the last frame has not been captured yet, mAnimIsStop makes onAnimationFrame set
            // it later.
            setImageBitmap(mBitmap);
        } else {
            KLog.error(TAG, "onAnimationStop bit map is null");
        }

        mAnimIsStop = true;
        mAnimatedDrawable = null;
        mItem = null;
    }

    @Override
    public void onAnimationReset(AnimatedDrawable2 drawable) {
        // A reset drops the drawable and item but keeps any captured bitmap.
        KLog.debug(TAG, "onAnimationReset");
        mAnimatedDrawable = null;
        mItem = null;
    }

    @Override
    public void onAnimationRepeat(AnimatedDrawable2 drawable) {
        KLog.debug(TAG, "onAnimationRepeat");
    }

    @Override
    public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {
        if (drawable != null) {
            if (mWebpAnimListener != null) {
                mWebpAnimListener.onAnimationFrame(frameNumber, drawable.getFrameCount());
            }

            if (mMaxLoopTimes != LOOP_TIMES_INFINITE) {
                // With 10 frames, frame number 9 is the last one and counts one finished loop.
                if (drawable.getFrameCount() - 1 == frameNumber) {
                    if (++mLoopTimes == mMaxLoopTimes) {
                        // last frame of the last loop: keep it as the image shown after the animation
                        try {
                            KLog.debug(TAG, "onAnimationFrame,last frame");
                            mBitmap = drawableToBitmap(drawable);
                            KLog.debug(TAG, "onAnimationFrame,last frame,obtain bitmap success");
                            // Covers the order where the stop callback ran before this frame's
                            // bitmap was captured.
                            if (mAnimIsStop) {
                                KLog.debug(TAG, "onAnimationFrame,anim is stop already,so set bitmap");
                                setImageBitmap(mBitmap);
                            }
                        } catch (Exception e) {
                            // On failure no last frame is kept, and onAnimationStop only logs that
                            // the bitmap is null.
                            mBitmap = null;
                            KLog.error(TAG, e);
                        }
                    }
                }
            }
        }
    }

    /**
     * A BitmapDrawable's own bitmap is returned as is; any other drawable is drawn into a new
     * ARGB_8888 bitmap of its intrinsic size, or 1x1 when that size is zero or negative. Drawing
     * sets the drawable's bounds to the bitmap's size.
     */
    private static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Delegates every call to the wrapped backend except drawFrame, which catches
     * IllegalStateException, and getLoopCount, which is fixed at 1.
     */
    private static class BackendWrapper implements AnimationBackend {

        public static final String TAG = "BackendWrapper";
        private final AnimationBackend mBackend;

        BackendWrapper(@NotNull AnimationBackend backend) {
            mBackend = backend;
        }

        @Override
        public boolean drawFrame(Drawable parent, Canvas canvas, int frameNumber) {
            boolean isCommitBitmap = false;
            try {
                isCommitBitmap = mBackend.drawFrame(parent, canvas, frameNumber);
            } catch (IllegalStateException e) {
                // The failed frame is reported as not drawn by returning false.
                KLog.error(TAG, "drawFrame(%d) error", frameNumber);
            }
            return isCommitBitmap;
        }

        @Override
        public void setAlpha(@IntRange(from = 0, to = 255) int i) {
            mBackend.setAlpha(i);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            mBackend.setColorFilter(colorFilter);
        }

        @Override
        public void setBounds(Rect rect) {
            mBackend.setBounds(rect);
        }

        @Override
        public int getIntrinsicWidth() {
            return mBackend.getIntrinsicWidth();
        }

        @Override
        public int getIntrinsicHeight() {
            return mBackend.getIntrinsicHeight();
        }

        @Override
        public int getSizeInBytes() {
            return mBackend.getSizeInBytes();
        }

        @Override
        public void clear() {
            mBackend.clear();
        }

        @Override
        public int getFrameCount() {
            return mBackend.getFrameCount();
        }

        @Override
        public int getFrameDurationMs(int frameNumber) {
            return mBackend.getFrameDurationMs(frameNumber);
        }

        @Override
        public int getLoopCount() {
            // Reports a single loop whatever the file declares, so the animation stops after one
            // pass to match the default loop target of 1.
            return 1;
        }
    }
}
