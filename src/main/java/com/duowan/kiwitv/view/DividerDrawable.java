/*
 * Reports a chosen width and height as its intrinsic size and draws nothing, so a LinearLayout
 * that uses it as its divider leaves blank gaps of that size between children.
 */
package com.duowan.kiwitv.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * An invisible divider for LinearLayout: it only spaces the children by its width and height.
 */
public class DividerDrawable extends Drawable {
    private int mWidth;
    private int mHeight;

    public void setDivider(int width, int height) {
        mWidth = width;
        mHeight = height;
        // Notifies the drawable's callback so the host redraws. This does not by itself request a
        // new layout.
        invalidateSelf();
    }

    public void setDividerHeight(int height) {
        // Keeps the current width.
        setDivider(mWidth, height);
    }

    @Override
    public int getIntrinsicWidth() {
        return mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
