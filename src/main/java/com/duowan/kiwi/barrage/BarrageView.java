/*
 * Shows barrages on a plain View whose onDraw hands the canvas to a CanvasBarrageRender. While the
 * render is busy, the view asks for one more draw on the next animation frame, so redrawing stops
 * by itself once the render is idle. Calls that change the barrages go through postInvalidate,
 * which may be called off the UI thread. The render's methods are synchronized, so offering and
 * drawing can run on different threads. The class also supplies a cache factory that wraps plain
 * bitmaps.
 */
package com.duowan.kiwi.barrage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.duowan.kiwi.barrage.cache.CacheObject;
import com.duowan.kiwi.barrage.render.CanvasBarrageRender;
import com.duowan.kiwi.barrage.render.IBarrageRender;
import com.duowan.kiwi.barrage.view.IBarrageViewController;

/**
 * A barrage layer drawn in the view's own onDraw, redrawn every frame while barrages fly.
 */
public class BarrageView extends View implements IBarrageViewController {

    /** Shells of plain bitmaps for the barrage bitmap cache. */
    public static final CacheObject.Factory<CacheObject> CACHE_FACTORY = new CacheObject.Factory<CacheObject>() {
        @Override
        public CacheObject create(int width, int height) {
            // Builds an empty CacheObject of the given pixel size whose afterUpdate hook does
            // nothing.
            return new CacheObject(width, height) {
                @Override
                public void afterUpdate() {
                }
            };
        }

        @Override
        public CacheObject create(Bitmap bitmap) {
            // Wraps an existing bitmap the same way, again doing no work after an update.
            return new CacheObject(bitmap) {
                @Override
                public void afterUpdate() {
                }
            };
        }
    };

    private final CanvasBarrageRender mRender = new CanvasBarrageRender();
    private long mDrawn;

    public BarrageView(Context context) {
        this(context, null);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Keeps the number of barrages still on screen after this frame, which drawDanmakus
        // returns.
        mDrawn = mRender.draw(canvas, getWidth(), getHeight());
        if (mRender.isBusy()) {
            // Requests a single further draw aligned with the next display frame; once the render
            // is idle no request is made and redrawing stops.
            postInvalidateOnAnimation();
        }
    }

    @Override
    public IBarrageRender getRender() {
        return mRender;
    }

    @Override
    public void offerGunPowder(GunPowder powder, int priority) {
        mRender.offer(powder);
        postInvalidate();
    }

    @Override
    public void switchRender(boolean on) {
        mRender.switchRender(on);
        postInvalidate();
    }

    @Override
    public void clearCanvas() {
        mRender.ceaseFire(true);
        postInvalidate();
    }

    @Override
    public float getFps() {
        return mRender.getFps();
    }

    @Override
    public long drawDanmakus() {
        return mDrawn;
    }

    @Override
    public boolean isViewReady() {
        return getWidth() > 0 && getHeight() > 0;
    }

    @Override
    public void onBarrageSizeChanged(BarrageEvent.BarrageSizeChanged event) {
        // the render reads the size from BarrageConfig, which the sender has already set
        postInvalidate();
    }

    @Override
    public void onBarrageAlphaChanged(BarrageEvent.BarrageAlphaChanged event) {
        mRender.setAlpha(event.mAlpha);
    }

    @Override
    public void onBarrageModelChanged(BarrageEvent.BarrageModelChanged event) {
        mRender.setModel(event.mModel);
    }
}
