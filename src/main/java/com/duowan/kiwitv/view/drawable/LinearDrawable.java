/*
 * Lays out its layers one after another, horizontally or vertically, using each layer's
 * MarginLabel margin and a fixed divider between neighbours. It reports the total as its intrinsic
 * size. updateSize computes the layer insets and the size. It runs on construction and on every
 * bounds change, and setBounds clamps the bounds to that size.
 */
package com.duowan.kiwitv.view.drawable;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.NonNull;
import android.widget.LinearLayout;

/**
 * Linear布局的Drawable,盛放多个Drawable
 */
public class LinearDrawable extends LayerDrawable {
    private static final Rect ZERO_BOUNDS_RECT = new Rect();
    private final int mOrientation;
    private final int mDividerInPixel;

    private int mWidth;
    private int mHeight;

    public LinearDrawable(@NonNull Drawable[] layers, int orientation, int dividerInPixel) {
        super(layers);
        mOrientation = orientation;
        mDividerInPixel = dividerInPixel;
        updateSize();
    }

    /**
     * 重新计算整个LinearDrawable的大小
     */
    private void updateSize() {
        int count = getNumberOfLayers();
        Rect tmpMargin = new Rect();
        Rect tmpPadding = new Rect();
        getPadding(tmpPadding);

        // Layout starts after the leading padding. Example, horizontal: padding 0, divider 4,
        // widths 10 and 20. Layer 0 is inset 0 and length becomes 10; layer 1 is inset 14 and
        // length becomes 34.
        int length = mOrientation == LinearLayout.HORIZONTAL ? tmpPadding.left : tmpPadding.top;
        int maxLength = 0;
        for (int i = 0; i < count; i++) {
            tmpMargin.setEmpty();
            Drawable dr = getDrawable(i);
            if (dr instanceof MarginLabel) {
                ((MarginLabel) dr).getMargin(tmpMargin);
            }
            if (mOrientation == LinearLayout.HORIZONTAL) {
                // A layer with negative intrinsic width is not placed and does not advance the
                // length. It still counts toward the cross-axis maximum.
                if (dr.getIntrinsicWidth() >= 0) {
                    int currLeft = length + tmpMargin.left + (i == 0 ? 0 : mDividerInPixel);
                    super.setLayerInset(i, currLeft, tmpMargin.top, 0, 0);
                    length = currLeft + dr.getIntrinsicWidth() + tmpMargin.right;
                }
                int currHeight = dr.getIntrinsicHeight() + tmpMargin.height();
                if (currHeight > maxLength) {
                    maxLength = currHeight;
                }
            } else {
                if (dr.getIntrinsicHeight() >= 0) {
                    int currTop = length + tmpMargin.top + (i == 0 ? 0 : mDividerInPixel);
                    super.setLayerInset(i, tmpMargin.left, currTop, 0, 0);
                    length = currTop + dr.getIntrinsicHeight() + tmpMargin.bottom;
                }
                int currWidth = dr.getIntrinsicWidth() + tmpMargin.width();
                if (currWidth > maxLength) {
                    maxLength = currWidth;
                }
            }
        }
        if (mOrientation == LinearLayout.HORIZONTAL) {
            mWidth = length;
            mHeight = maxLength + tmpPadding.height();
        } else {
            mWidth = maxLength + tmpPadding.width();
            mHeight = length;
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        return mWidth;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        updateSize();
        // The requested right and bottom are ignored; the size always comes from the layers.
        super.setBounds(left, top, left + mWidth, top + mHeight);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        updateSize();
        super.onBoundsChange(bounds);
    }

    @Override
    public Drawable mutate() {
        return this;
    }

    @Override
    public ConstantState getConstantState() {
        return null;
    }
}
