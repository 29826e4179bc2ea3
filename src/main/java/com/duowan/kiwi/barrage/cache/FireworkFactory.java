package com.duowan.kiwi.barrage.cache;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.LruCache;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.DensityUtil;
import com.duowan.ark.util.KLog;
import com.duowan.kiwi.barrage.GunPowder;
import com.duowan.kiwi.barrage.config.BarrageConfig;

public class FireworkFactory {

    private int mCharHeight;

    private int mCharWidth;

    private Canvas mCanvas;

    private TextPaint mTextPaint;

    private LruCache<Integer, CacheObject> mCache;

    private int mTotalTime;

    private int mCacheHitTime;

    public FireworkFactory(Canvas canvas, TextPaint textPaint, int charWidth, int charHeight) {
        mCanvas = canvas;
        mTextPaint = textPaint;
        mCharHeight = charHeight;
        mCharWidth = charWidth;
    }

    public CacheObject create(GunPowder ammo) {

        // The assist cache is created lazily and holds up to 30 objects keyed by the bullet's
        // characteristic.
        if (BarrageConfig.sEndableAssistCache && mCache == null) {
            mCache = new LruCache<>(30);
        }

        return BarrageConfig.sEndableAssistCache ? cacheThenCreate(ammo) : createFirework(ammo);
    }

    private CacheObject createFirework(GunPowder ammo) {
        return ammo.mDirection == 0 ? horizontalBullet(ammo) : verticalBullet(
                ammo);
    }

    private CacheObject cacheThenCreate(GunPowder ammo) {
        mTotalTime++;

        int key = ammo.getCharacteristic();

        // A hit returns the earlier object as it is, without redrawing it.
        CacheObject object = mCache.get(key);
        if (object != null) {
            mCacheHitTime++;
        } else {
            object = createFirework(ammo);
            if (object != null) {
                // The shell is shared by its size bucket and is redrawn or recycled later, so the
                // cache keeps a copy of its pixels.
                mCache.put(key, ShellCache.INSTANCE.getBitmap(
                        object.getBitmap().copy(object.getBitmap().getConfig(), false)));
            }
        }

        return object;
    }

    @Nullable
    private CacheObject horizontalBullet(GunPowder ammo) {

        // One pixel is added to the measured text. Empty text is kept at least 1 wide.
        int width = (int) mTextPaint.measureText(ammo.mPowder) + 1;
        //保护避免width为0
        if (width <= 0) {
            width = 1;
        }
        if (2 == ammo.mExplosive) {
            // Bordered bullets get 3.5dp of extra width for the frame.
            width += DensityUtil.dip2px(BaseApp.gContext, 3.5f);
        }
        int height = mCharHeight;

        CacheObject shell = ShellCache.INSTANCE.getHorizontal(width, height);

        // Claim the shell. If another user holds it, nothing is drawn and null is returned.
        if (!shell.mLock.compareAndSet(1, 2)) {
            shell = null;
            KLog.error("barrage",
                    "!shell.mCachePixels.mLock.compareAndSet(1, 2) ");
        } else if (shell.getBitmap().isRecycled()) {
            // Release the claim before dropping a recycled shell.
            shell.mLock.set(1);
            shell = null;
            KLog.error("barrage",
                    "shell.mCachePixels.getBitmap().isRecycled() ");
        } else {
            // Shells are shared per size bucket and may be larger than this text, so old pixels
            // are cleared first.
            shell.getBitmap().eraseColor(Color.TRANSPARENT);
            mCanvas.setBitmap(shell.getBitmap());

            if (2 == ammo.mExplosive) {
                drawBorder(mCanvas, mTextPaint, width, height);
            }

            // Set after the border, because drawBorder leaves its own colour on the paint.
            mTextPaint.setColor(ammo.mColor);
            // Baseline sits below the ascent plus 2.5px of padding.
            float y = -mTextPaint.ascent() + 2.5f;
            mCanvas.drawText(ammo.mPowder, 2f, y, mTextPaint);

            shell.afterUpdate();

            // Release so eviction can recycle the bitmap later.
            shell.mLock.set(1);
        }

        return shell;
    }

    @Nullable
    private CacheObject verticalBullet(GunPowder ammo) {
        int width = mCharWidth;
        // One character per row. An empty string gives 0, which is raised to 1.
        int height = mCharHeight * ammo.mPowder.length();
        //保护避免height为0
        if (height <= 0) {
            height = 1;
        }
        float y = -mTextPaint.ascent() + 0.5f;

        CacheObject shell = ShellCache.INSTANCE.getVertical(width, height);

        if (shell == null || shell.getBitmap() == null) {
            //ignore
        } else if (!shell.mLock.compareAndSet(1, 2)) {
            shell = null;
        } else if (shell.getBitmap().isRecycled()) {
            shell.mLock.set(1);
            shell = null;
        } else {
            shell.getBitmap().eraseColor(Color.TRANSPARENT);
            mCanvas.setBitmap(shell.getBitmap());

            if (2 == ammo.mExplosive) {
                drawBorder(mCanvas, mTextPaint, width, height);
            }

            mTextPaint.setColor(ammo.mColor);
            for (int i = 0; i < ammo.mPowder.length(); ++i) {
                // Row i has its baseline at y + mCharHeight * i.
                mCanvas.drawText(ammo.mPowder.substring(i, i + 1), 0, y + (mCharHeight) * i,
                        mTextPaint);
            }

            shell.afterUpdate();

            shell.mLock.set(1);
        }

        return shell;
    }

    private void drawBorder(Canvas canvas, TextPaint textPaint, int width, int height) {
        // Style and stroke width are saved and restored. Colour is not restored.
        Paint.Style style = textPaint.getStyle();
        float textSize = textPaint.getStrokeWidth();
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeWidth(DensityUtil.dip2px(BaseApp.gContext, 2));
        textPaint.setColor(0xFFFFA200);
        canvas.drawRect(0, 0, width, height, textPaint);
        textPaint.setStyle(style);
        textPaint.setStrokeWidth(textSize);
    }

    public float getCacheHitRate() {
        // Ratio of hits to lookups, 0 before any hit. For example, 3 hits in 12 lookups gives
        // 0.25.
        return mCacheHitTime == 0 ? 0 : (float) mCacheHitTime / mTotalTime;
    }
}
