/*
 * Extends the danmaku library's cache stuffer and overrides only the background step, filling a
 * rounded rectangle behind each barrage.
 */
package com.duowan.kiwitv.barrage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;

/**
 * Draws a translucent rounded background behind each barrage, so the text stays readable over the video.
 */
public class BackgroundCacheStuffer extends BaseCacheStuffer {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mRadius;

    public BackgroundCacheStuffer(Context context) {
        // Corner radius of 4 dp in pixels, for example 8 px at density 2.
        mRadius = 4 * context.getResources().getDisplayMetrics().density;
        mPaint.setColor(0x66000000);
    }

    @Override
    protected void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
        // The box reaches one radius past the text on each side so the rounded corners do not cut
        // into the glyphs; its height is the barrage's paint height.
        mRect.set(left - mRadius, top, left + danmaku.paintWidth + mRadius, top + danmaku.paintHeight);
        canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
    }
}
