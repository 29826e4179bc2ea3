/*
 * Draws a single label: an optional background drawable that fills the bounds, with a text Layout
 * on top. The text is offset by the label's own padding plus the background's padding. updateSize
 * recomputes the intrinsic size whenever the background, text or padding is set, and setBounds
 * trims any larger bounds down to that size. Margin and gravity are only stored here, for layout
 * code that reads them through MarginLabel and LabelLayer; LabelHelper.createLinearLayer reads the
 * margin. The color filter goes to both the background and the text paint, while state changes go
 * to the background only.
 */
package com.duowan.kiwitv.view.label;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Layout;

import com.duowan.kiwitv.view.drawable.MarginLabel;

public class LabelDrawable extends Drawable implements MarginLabel, LabelLayer {

    public static final String TAG = "LabelDrawable";

    /**
     * The outer margin is neither drawn nor counted in the size; it is only reported through
     * getMargin.
     */
    private Rect mMargin = new Rect();
    private Rect mPadding = new Rect();
    private Rect mBgPadding = new Rect();
    /**
     * Scratch rect reused by updateSize and draw so that neither allocates.
     */
    private Rect mTmpRect = new Rect();

    private int mWidth;
    private int mHeight;
    private int mGravity;
    private Drawable mBackground;
    private Layout mLayout;
    private int mId;

    /**
     * Kept so that a layout set later through setText gets the same filter.
     */
    private ColorFilter mColorFilter;

    @Override
    public int getId() {
        return mId;
    }

    public LabelDrawable(@IdRes int id) {
        mId = id;
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    public void setBackground(Drawable drawable) {
        // The new background takes the current bounds at once, and its padding joins the intrinsic
        // size. Padding changes made on the background afterwards are only picked up by the next
        // setBackground, setText or setPadding.
        mBackground = drawable;
        if (mBackground != null) {
            mBackground.setBounds(getBounds());
        }
        updateSize();
    }

    public Drawable getBackground() {
        return mBackground;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        if (mBackground != null) {
            mBackground.setBounds(bounds);
        }
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // Returns whether the background changed, which tells the framework whether this drawable
        // needs redrawing.
        if (mBackground != null) {
            return mBackground.setState(state);
        } else {
            return super.onStateChange(state);
        }
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // Bounds are clamped to the intrinsic size: with an intrinsic width of 62, bounds 0..100
        // become 0..62, while narrower bounds are kept as they are. Before any text or padding is
        // set the size is 0, so the bounds collapse and draw does nothing.
        final int widthSpec = right - left;
        final int heightSpec = bottom - top;

        if (widthSpec > getIntrinsicWidth()) {
            right = left + getIntrinsicWidth();
        }

        if (heightSpec > getIntrinsicHeight()) {
            bottom = top + getIntrinsicHeight();
        }

        super.setBounds(left, top, right, bottom);
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the background takes the alpha; the text paint is left unchanged.
        if (mBackground != null) {
            mBackground.setAlpha(alpha);
        }
    }

    public void setText(Layout text) {
        mLayout = text;

        if (mColorFilter != null) {
            mLayout.getPaint().setColorFilter(mColorFilter);
        }

        updateSize();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        mColorFilter = colorFilter;
        if (mBackground != null) {
            mBackground.setColorFilter(colorFilter);
        }

        if (mLayout != null) {
            mLayout.getPaint().setColorFilter(mColorFilter);
        }
    }

    @Override
    public int getGravity() {
        return mGravity;
    }

    @Override
    public void getMargin(@NonNull Rect rect) {
        rect.set(mMargin);
    }

    public void setMargin(Rect margin) {
        setMargin(margin.left, margin.top, margin.right, margin.bottom);
    }

    public void setMargin(int left, int top, int right, int bottom) {
        mMargin.set(left, top, right, bottom);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        mPadding.set(left, top, right, bottom);
        updateSize();
    }

    private void updateSize() {
        // Example: padding of 4 on each side, an ellipsized width of 50, a layout height of 20 and
        // background padding of 2 on each side give a width of 4+4+50+4 = 62 and a height of
        // 4+4+20+4 = 32.
        int paddingBgW = 0;
        int paddingBgH = 0;
        if (mBackground != null) {
            mTmpRect.setEmpty();
            mBackground.getPadding(mTmpRect);
            paddingBgW = mTmpRect.left + mTmpRect.right;
            paddingBgH = mTmpRect.top + mTmpRect.bottom;
        }
        mWidth = mPadding.left + mPadding.right + (mLayout == null ? 0 : mLayout.getEllipsizedWidth()) + paddingBgW;
        mHeight = mPadding.top + mPadding.bottom + (mLayout == null ? 0 : mLayout.getHeight()) + paddingBgH;
    }

    /**
     * Reports no padding, because this drawable applies its own padding inside its bounds. Both
     * paddings are added separately in updateSize and draw.
     */
    @Override
    public boolean getPadding(@NonNull Rect rect) {
        rect.setEmpty();
        return false;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {

        final Rect outer = getBounds();

        // Skips drawing when the bounds are empty, for example after setBounds clamped them to a
        // zero intrinsic size.
        if (outer.width() == 0 || outer.height() == 0) {
            return;
        }

        // Cleared on every draw so that a removed or padding-less background leaves no stale
        // offset.
        mBgPadding.setEmpty();

        if (isVisible()) {
            if (mBackground != null) {
                // The background is painted first so the text lands on top of it.
                mBackground.draw(canvas);
                mBackground.getPadding(mBgPadding);
            }

            if (mLayout != null) {
                mTmpRect.set(mPadding);
                // The save and restore pair keeps the translate from affecting later drawing on
                // this canvas.
                final int restoreCount = canvas.save();

                final int layoutLeft = outer.left + mTmpRect.left + mBgPadding.left;
                final int layoutTop = outer.top + mTmpRect.top + mBgPadding.top;

                canvas.translate(layoutLeft, layoutTop);
                mLayout.draw(canvas);
                canvas.restoreToCount(restoreCount);
            }
        }
    }

    @Nullable
    @Override
    public ConstantState getConstantState() {
        return super.getConstantState();
    }

    @NonNull
    @Override
    public Drawable mutate() {
        return super.mutate();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the background or text is.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight;
    }
}
