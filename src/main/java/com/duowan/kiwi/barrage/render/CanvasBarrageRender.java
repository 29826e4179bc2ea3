/*
 * Keeps a bounded FIFO of waiting barrages and a list of flying ones, both guarded by the instance
 * lock so views can offer from one thread and draw on another. Each draw call measures fps and
 * derives the line count from the current text size and view height. It then launches waiting
 * barrages into free lines and draws each flying one at a position computed from the time since
 * its launch, dropping those past the left edge. Speed therefore depends on each barrage's
 * duration, not on the frame rate.
 */
package com.duowan.kiwi.barrage.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.TextPaint;

import com.duowan.kiwi.barrage.GunPowder;
import com.duowan.kiwi.barrage.config.BarrageConfig;
import com.duowan.kiwi.barrage.config.BarrageLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * A plain stand-in for the barrage engine. Draws barrages on a canvas, right to left, one per
 * free line: a barrage waits until the last one on some line has fully come in. Mode 0 shows
 * none, 1 the top quarter of the lines, 2 all.
 */
public class CanvasBarrageRender implements IBarrageRender {
    private static final String TAG = "CanvasBarrageRender";
    /**
     * Offers beyond this many waiting barrages are dropped, not queued.
     */
    private static final int MAX_WAITING = 100;
    /**
     * Line height is the text size times this. For example, 40 px text gives 56 px lines, a 720 px
     * view holds 12 lines, and mode 1 keeps 3 of them.
     */
    private static final float LINE_GAP = 1.4f;
    private static final int DEFAULT_SIZE = 40;
    private final LinkedList<GunPowder> mWaiting = new LinkedList<>();
    private final List<Bullet> mFlying = new ArrayList<>();
    private final TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private boolean mOn;
    private int mModel = BarrageConfig.getBarrageModel();
    private float mAlpha = BarrageConfig.getBarrageAlpha();
    private long mFpsStart;
    private int mFrames;
    private float mFps;

    public CanvasBarrageRender() {
        mPaint.setFakeBoldText(BarrageConfig.sEnableBold);
        if (BarrageConfig.sEnableShadow) {
            mPaint.setShadowLayer(BarrageConfig.ShadowRadius, BarrageConfig.ShadowDX, BarrageConfig.ShadowDY, BarrageConfig.ShadowColor);
        }
    }

    public synchronized void offer(GunPowder powder) {
        if (mOn && mModel != 0 && mWaiting.size() < MAX_WAITING) {
            mWaiting.add(powder);
        }
    }

    public synchronized void switchRender(boolean on) {
        mOn = on;
        if (!on) {
            ceaseFire(true);
        }
    }

    public synchronized void setAlpha(float alpha) {
        mAlpha = alpha;
    }

    public synchronized void setModel(int model) {
        mModel = model;
        if (model == 0) {
            ceaseFire(true);
        }
    }

    @Override
    public synchronized boolean isStop() {
        return !mOn;
    }

    @Override
    public synchronized void ceaseFire(boolean clear) {
        mWaiting.clear();
        if (clear) {
            mFlying.clear();
        }
    }

    public synchronized boolean isBusy() {
        return mOn && (!mFlying.isEmpty() || !mWaiting.isEmpty());
    }

    public synchronized int getFlyingCount() {
        return mFlying.size();
    }

    public synchronized float getFps() {
        return mFps;
    }

    /** Draws one frame; the canvas must be clear. Returns how many barrages it drew. */
    public synchronized int draw(Canvas canvas, int width, int height) {
        long now = SystemClock.uptimeMillis();
        // Frames are counted before the early return below, so they count even when the render is
        // off; 58 frames over 1000 ms give an mFps of 58.
        mFrames++;
        if (now - mFpsStart >= 1000) {
            mFps = mFrames * 1000f / (now - mFpsStart);
            if (BarrageConfig.isBarrageRefreshPrint()) {
                BarrageLog.info(TAG, "fps %.1f, flying %d, waiting %d", mFps, mFlying.size(), mWaiting.size());
            }
            mFpsStart = now;
            mFrames = 0;
        }
        if (!mOn || width <= 0 || height <= 0) {
            return 0;
        }
        // the size is read each frame: the size setting changes BarrageConfig (see TvBase.setBarrageSizeReal)
        int size = BarrageConfig.getBarrageSize();
        mPaint.setTextSize(size > 0 ? size : DEFAULT_SIZE);
        float lineHeight = mPaint.getTextSize() * LINE_GAP;
        int lines = Math.max(1, (int) (height / lineHeight));
        if (mModel == 1) {
            lines = Math.max(1, lines / 4);
        }
        // Launches in queue order and stops at the first barrage with no free line, leaving it and
        // the rest for a later frame.
        while (!mWaiting.isEmpty()) {
            int line = freeLine(lines, width, now);
            if (line < 0) {
                break;
            }
            GunPowder powder = mWaiting.poll();
            // The width is measured once at launch with the current text size and is not updated
            // afterwards.
            mFlying.add(new Bullet(powder, line, mPaint.measureText(powder.mPowder), now));
        }
        for (Iterator<Bullet> it = mFlying.iterator(); it.hasNext(); ) {
            Bullet bullet = it.next();
            float x = bullet.x(width, now);
            if (x + bullet.width < 0) {
                it.remove();
                continue;
            }
            // The colour is forced opaque and the alpha is set after it, because setColor also
            // sets alpha; an alpha of 0.5 gives 127.
            mPaint.setColor(bullet.powder.mColor | 0xff000000);
            mPaint.setAlpha((int) (Math.max(0f, Math.min(1f, mAlpha)) * 255));
            canvas.drawText(bullet.powder.mPowder, x, (bullet.line + 1) * lineHeight - mPaint.descent(), mPaint);
        }
        return mFlying.size();
    }

    /**
     * Records the right edge of the rightmost barrage on each line. The first line whose edge is
     * more than one text size left of the right side is free, so top lines fill first. With a
     * width of 1280 and 40 px text, a line is free once its edge is below 1240. Barrages on lines
     * beyond the current count are ignored.
     */
    private int freeLine(int lines, int width, long now) {
        float[] tails = new float[lines];
        for (Bullet bullet : mFlying) {
            if (bullet.line < lines) {
                tails[bullet.line] = Math.max(tails[bullet.line], bullet.x(width, now) + bullet.width);
            }
        }
        for (int i = 0; i < lines; i++) {
            if (tails[i] < width - mPaint.getTextSize()) {
                return i;
            }
        }
        return -1;
    }

    private static class Bullet {
        final GunPowder powder;
        final int line;
        final float width;
        final long start;

        Bullet(GunPowder powder, int line, float width, long start) {
            this.powder = powder;
            this.line = line;
            this.width = width;
            this.start = start;
        }

        /**
         * Moves linearly from the right edge at launch until fully off the left edge after the
         * duration. For example, a 1000 px view, 200 px text and a 10000 ms duration give 1000 -
         * 1200 * 0.5 = 400 after 5000 ms.
         */
        float x(int viewWidth, long now) {
            int duration = powder.mDuration > 0 ? powder.mDuration : BarrageConfig.DEFAULT_DURATION;
            return viewWidth - (viewWidth + width) * (now - start) / duration;
        }
    }
}
