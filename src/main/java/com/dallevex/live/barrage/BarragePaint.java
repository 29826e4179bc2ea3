/*
 * Renders a barrage's text into a reusable bitmap that is then uploaded as a texture. The
 * constructor fixes the font metrics, so every barrage shares one text height and baseline. draw
 * takes a bitmap from the cache, sized to the text width and that height, and erases it. It then
 * paints an optional border, an outline pass that carries the shadow, and a plain fill pass.
 * destroy empties the cache.
 */
package com.dallevex.live.barrage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.dallevex.live.barrage.utils.BitmapCache;

class BarragePaint {
    private Paint mPaint;
    private Canvas mCanvas;
    private BarrageConfig mConfig;
    private BitmapCache mBitmapCache;

    private float mBaseLine;
    private int mTextHeight;

    public BarragePaint(BarrageConfig config) {
        mConfig = config;
        mBitmapCache = new BitmapCache(config.bitmapCacheSize);
        mCanvas = new Canvas();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(config.textSize);
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setStrokeWidth(config.strokeWidth);

        // Ascent is negative, so negating it gives the baseline's offset from the top. For
        // example, ascent -37.1 and descent 9.8 give a baseline of 37.6 and a height of (int)(37.6
        // + 9.8 + 0.5) = 47.
        mBaseLine = -mPaint.ascent() + 0.5f;
        mTextHeight = (int) (mBaseLine + mPaint.descent() + 0.5f);
    }

    public int getTextWidth(String text) {
        // Rounds to the nearest pixel; the renderer stores this as textLen, which is also the
        // bitmap width.
        return (int)(mPaint.measureText(text) + 0.5f);
    }

    public int getTextHeight() {
        return mTextHeight;
    }

    public Bitmap draw(Barrage barrage) {
        Bitmap bitmap = null;
        // A zero text width or a zero text height yields null, and the renderer then logs the
        // failure and drops the barrage.
        if (barrage != null && barrage.textLen > 0 && mTextHeight > 0) {
            BitmapCache.CacheEntity bitmapCache = mBitmapCache.get(barrage.textLen, mTextHeight);
            if (bitmapCache != null && bitmapCache.bitmap != null && !bitmapCache.bitmap.isRecycled()) {
                // Cached bitmaps are reused, so the previous pixels must be cleared before
                // drawing.
                bitmapCache.bitmap.eraseColor(Color.TRANSPARENT);
                mCanvas.setBitmap(bitmapCache.bitmap);

                if (barrage.showBorder) {
                    mPaint.setColor(mConfig.borderColor);
                    mPaint.setStyle(Paint.Style.STROKE);
                    // The border leaves the paint in stroke style with the border width; both text
                    // branches reset the style before drawing text.
                    mPaint.setStrokeWidth(mConfig.borderWidth);
                    mCanvas.drawRect(0, 0, barrage.textLen, mTextHeight, mPaint);
                }

                if (mConfig.strokeWidth > 0) {
                    //先绘制描边
                    mPaint.setStrokeWidth(mConfig.strokeWidth);
                    mPaint.setColor(mConfig.strokeColor);
                    // The outline pass draws the text filled and stroked in the stroke colour and
                    // casts the shadow; the fill pass then repaints the inside in the barrage
                    // colour with no shadow.
                    mPaint.setShadowLayer(mConfig.shadowRadius, mConfig.shadowX, mConfig.shadowY, mConfig.shadowColor);
                    mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    mCanvas.drawText(barrage.text, 0, mBaseLine, mPaint);

                    //再绘制文本
                    mPaint.setColor(barrage.color);
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
                    mCanvas.drawText(barrage.text, 0, mBaseLine, mPaint);
                } else {
                    mPaint.setColor(barrage.color);
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setShadowLayer(mConfig.shadowRadius, mConfig.shadowX, mConfig.shadowY, mConfig.shadowColor);
                    mCanvas.drawText(barrage.text, 0, mBaseLine, mPaint);
                }

                // The returned bitmap belongs to the cache and is not copied here.
                bitmap = bitmapCache.bitmap;
            }
        }
        return bitmap;
    }

    public void destroy() {
        mBitmapCache.clear();
    }
}
