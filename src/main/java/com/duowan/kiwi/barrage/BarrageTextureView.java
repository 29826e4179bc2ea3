/*
 * Shows barrages on a non-opaque TextureView, drawing each frame itself from Choreographer frame
 * callbacks instead of onDraw. Every call that can change the picture calls schedule(). schedule()
 * moves to the UI thread and posts at most one pending frame callback, guarded by mScheduled. Each
 * frame wipes the texture and lets the CanvasBarrageRender draw. It asks for another frame only
 * while the render reports itself busy, so drawing stops once nothing is flying or waiting.
 */
package com.duowan.kiwi.barrage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.TextureView;

import com.duowan.kiwi.barrage.render.CanvasBarrageRender;
import com.duowan.kiwi.barrage.render.IBarrageRender;
import com.duowan.kiwi.barrage.view.IBarrageViewController;

/**
 * A barrage layer on a transparent texture, drawn on each display frame while barrages fly.
 */
public class BarrageTextureView extends TextureView implements IBarrageViewController {

    private final CanvasBarrageRender mRender = new CanvasBarrageRender();
    private long mDrawn;

    public BarrageTextureView(Context context) {
        this(context, null);
    }

    public BarrageTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Cleared pixels then stay see-through, so whatever lies below the texture shows between
        // the barrages.
        setOpaque(false);
    }

    private final Choreographer.FrameCallback mFrame = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            // Reset before drawing so the schedule() below, or one from another caller, can post
            // the next frame.
            mScheduled = false;
            // lockCanvas gives null while the surface is unavailable; the frame is then skipped
            // but the busy check below still runs. The texture keeps its last picture, so it is
            // wiped before drawing because the render expects a clear canvas.
            Canvas canvas = lockCanvas();
            if (canvas != null) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                mDrawn = mRender.draw(canvas, getWidth(), getHeight());
                unlockCanvasAndPost(canvas);
            }
            if (mRender.isBusy()) {
                schedule();
            }
        }
    };
    private boolean mScheduled;

    private void schedule() {
        // post runs the flag check on the UI thread, so callers on other threads never read or
        // write mScheduled themselves.
        post(new Runnable() {
            @Override
            public void run() {
                if (!mScheduled) {
                    mScheduled = true;
                    Choreographer.getInstance().postFrameCallback(mFrame);
                }
            }
        });
    }

    @Override
    public IBarrageRender getRender() {
        return mRender;
    }

    @Override
    public void offerGunPowder(GunPowder powder, int priority) {
        mRender.offer(powder);
        schedule();
    }

    @Override
    public void switchRender(boolean on) {
        mRender.switchRender(on);
        schedule();
    }

    @Override
    public void clearCanvas() {
        mRender.ceaseFire(true);
        schedule();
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
        schedule();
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
