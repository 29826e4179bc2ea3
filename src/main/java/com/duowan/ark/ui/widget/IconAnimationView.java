/*
 * Runs bitmap animations on a translucent SurfaceView, driven by a main-thread Handler loop. start
 * adds an animation to mRunning and begins ticking. Each tick steps every animation, removes and
 * reports the finished ones, redraws the rest and reposts itself until the list is empty. Drawing
 * happens only while the surface exists, but ticks keep stepping without it. Positions come from
 * elapsed uptime, not frame counts, so dropped frames do not slow an animation.
 */
package com.duowan.ark.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A transparent surface on which bitmaps cross the view: each animation moves its bitmap along x
 * from one point to another in its duration at its y offset; subclasses see every frame
 * (onFrameUpdate) and animations tell their end listener when they are done.
 */
public class IconAnimationView extends SurfaceView implements SurfaceHolder.Callback {
    /** Frames while more animations than this run: the view is crowded. */
    private static final int KCrowdedCount = 24;

    /**
     * Copy-on-write, so updateFrame can remove entries and listeners can start new animations
     * while the list is being iterated.
     */
    private final CopyOnWriteArrayList<IconAnimation> mRunning = new CopyOnWriteArrayList<IconAnimation>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            updateFrame();
        }
    };
    private long mFrameInterval = 16;
    private boolean mSurfaceReady = false;
    /**
     * Prevents posting a second frame loop, and is cleared when the list empties or the view
     * detaches.
     */
    private boolean mTicking = false;

    public interface OnAnimationEndListener {
        void onAnimationEnd(IconAnimation animation);
    }

    /** Where an animation's bitmap is on this frame. */
    public static class FrameInfo {
        public float x;
        public float y;

        public FrameInfo(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    public class IconAnimation {
        public final Bitmap bitmap;
        public long duration = 1000;
        /** Frames of the whole run and frames done, at the view's frame interval. */
        public long total = 1;
        public long progress = 0;
        private float mFromX = 0;
        private float mToX = 0;
        private float[] mOffset = new float[]{0};
        private long mStartTime = 0;
        private OnAnimationEndListener mListener = null;

        public IconAnimation(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public IconAnimation setXRange(float fromX, float toX) {
            mFromX = fromX;
            mToX = toX;
            return this;
        }

        public IconAnimation setDuration(long duration) {
            this.duration = duration > 0 ? duration : 1;
            return this;
        }

        public IconAnimation setOffset(float... offset) {
            mOffset = offset;
            return this;
        }

        public float[] getOffset() {
            return mOffset;
        }

        public IconAnimation setListener(OnAnimationEndListener listener) {
            mListener = listener;
            return this;
        }

        public void start() {
            mStartTime = SystemClock.uptimeMillis();
            // The frame count at the current interval, at least 1; e.g. 1000 ms at 16 ms gives 62,
            // and 10 ms gives 1.
            total = Math.max(1, duration / mFrameInterval);
            progress = 0;
            mRunning.add(this);
            startTicking();
        }

        /** Moves to the time now; true while the run goes on. */
        private boolean step(long now) {
            // Clamped to duration so the last frame lands exactly on toX; e.g. from 0 to 300 over
            // 1000 ms, x at 250 ms is 75.
            long elapsed = Math.min(duration, now - mStartTime);
            progress = elapsed / mFrameInterval;
            float x = mFromX + (mToX - mFromX) * elapsed / duration;
            // Only the first offset is used as y, and an empty offset array gives 0.
            onFrameUpdate(this, new FrameInfo(x, mOffset.length > 0 ? mOffset[0] : 0));
            // Returns false once the full duration has elapsed, which makes updateFrame remove the
            // animation.
            return elapsed < duration;
        }

        private float currentX(long now) {
            return mFromX + (mToX - mFromX) * Math.min(duration, now - mStartTime) / duration;
        }
    }

    public IconAnimationView(Context context) {
        super(context);
        init();
    }

    public IconAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        getHolder().addCallback(this);
    }

    public IconAnimation createAnimation(Bitmap b) {
        return new IconAnimation(b);
    }

    /** Each running animation's position, once a frame. */
    protected void onFrameUpdate(IconAnimation animation, FrameInfo info) {
    }

    /** Drops every running animation without telling their listeners. */
    public void endAllAnimation() {
        mRunning.clear();
        drawFrame(SystemClock.uptimeMillis());
    }

    public boolean isCrowded() {
        return mRunning.size() > KCrowdedCount;
    }

    /** 1: a frame every 16 ms; otherwise every 33 ms. */
    public void setUpdateModel(int model) {
        // Running animations keep their old total; the new interval changes only progress and the
        // next tick delay.
        mFrameInterval = 1 == model ? 16 : 33;
    }

    private void startTicking() {
        if (!mTicking) {
            mTicking = true;
            mHandler.post(mFrame);
        }
    }

    private void updateFrame() {
        long now = SystemClock.uptimeMillis();
        for (IconAnimation animation : mRunning) {
            // The listener runs only if remove succeeds, so an animation dropped by
            // endAllAnimation meanwhile, e.g. from an earlier listener in the same tick, is not
            // reported.
            if (!animation.step(now) && mRunning.remove(animation) && animation.mListener != null) {
                animation.mListener.onAnimationEnd(animation);
            }
        }
        drawFrame(now);
        // The loop stops when nothing runs, and the next start posts a fresh frame.
        if (mRunning.isEmpty()) {
            mTicking = false;
        } else {
            mHandler.postDelayed(mFrame, mFrameInterval);
        }
    }

    private void drawFrame(long now) {
        if (!mSurfaceReady) {
            return;
        }
        // lockCanvas can return null when the surface is unavailable, and the frame is then
        // skipped.
        Canvas canvas = getHolder().lockCanvas();
        if (canvas == null) {
            return;
        }
        // Clears to full transparency each frame, so bitmaps leave no trails and whatever lies
        // below shows through.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        for (IconAnimation animation : mRunning) {
            canvas.drawBitmap(animation.bitmap, animation.currentX(now), animation.mOffset.length > 0 ? animation.mOffset[0] : 0, null);
        }
        getHolder().unlockCanvasAndPost(canvas);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Redraws at once so a resized surface shows current positions without waiting for a tick.
        drawFrame(SystemClock.uptimeMillis());
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending frame and clearing mTicking lets a later start restart the loop.
        mHandler.removeCallbacks(mFrame);
        mTicking = false;
        super.onDetachedFromWindow();
    }
}
