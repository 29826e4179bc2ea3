/*
 * Builds single-line text Layouts for labels and stacks several label drawables into one
 * LayerDrawable. buildSimpleLabel sets up a TextPaint and hands it to TextBuilder.
 * TextBuilder.build measures the text when no width was given and produces a StaticLayout, using
 * the platform builder from API 23 and StaticLayoutWithMaxLines below that. createLinearLayer lays
 * drawables out in a row or column through layer insets, reading each one's margin when it
 * implements MarginLabel.
 */
package com.duowan.kiwitv.view.label;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.duowan.kiwitv.view.drawable.MarginLabel;

import java.util.List;

public class LabelHelper {
    private LabelHelper() {}

    /**
     * Line spacing for the pre-API-23 path: no extra pixels and a 1.0 multiplier, giving the
     * natural line height.
     */
    private static final float DEFAULT_SPACING_ADD = 0.0f;
    private static final float DEFAULT_SPACING_MULTI = 1.0f;

    public static Drawable createLinearLayer(List<Drawable> labels, int orientation, int minSpacingInPixel) {
        Drawable drawable;
        // A null list gives null, and a single drawable is returned as it is, with no margin or
        // spacing applied; larger lists are wrapped in a LayerDrawable.
        if (labels == null) {
            drawable = null;
        } else if (labels.size() == 1) {
            drawable = labels.get(0);
        } else {
            int currSize = 0;
            Drawable dras[] = labels.toArray(new Drawable[0]);
            LayerDrawable layer = new LayerDrawable(dras);
            Rect tmpMargin = new Rect();
            // Insets build up along the axis. Horizontally, with spacing 4, zero margins and
            // widths 30 and 40, the first layer gets a left inset of 4 and the second 4+30+4 = 38,
            // and the running total ends at 78. Right and bottom insets stay 0, so each layer
            // reaches the container's far edges; a LabelDrawable layer trims this back to its
            // intrinsic size in its setBounds.
            for (int i = 0; i < dras.length; i++) {
                tmpMargin.setEmpty();
                Drawable drawable1 = layer.getDrawable(i);
                if (drawable1 instanceof MarginLabel) {
                    ((MarginLabel) drawable1).getMargin(tmpMargin);
                }

                if (orientation == LinearLayout.HORIZONTAL) {
                    // A drawable reporting a negative intrinsic width gets no inset and does not
                    // advance the position.
                    if (drawable1.getIntrinsicWidth() >= 0) {
                        currSize += tmpMargin.left + minSpacingInPixel;
                        // The cross axis uses only the margin: the top margin here, and the left
                        // margin in the vertical case.
                        layer.setLayerInset(i, currSize, tmpMargin.top, 0, 0);
                        currSize += drawable1.getIntrinsicWidth() + tmpMargin.right;
                    }
                } else {
                    if (drawable1.getIntrinsicHeight() >= 0) {
                        currSize += tmpMargin.top + minSpacingInPixel;
                        layer.setLayerInset(i, tmpMargin.left, currSize, 0, 0);
                        currSize += drawable1.getIntrinsicHeight() + tmpMargin.bottom;
                    }
                }
            }
            drawable = layer;
        }
        return drawable;
    }


    /**
     * With auto width, the layout is as wide as the text measured with this paint, so text on one
     * line fits without an ellipsis.
     */
    public static Layout buildSimpleLabel(CharSequence text, @ColorInt int textColor, float textSizePixel) {
        TextPaint paint = new TextPaint();
        paint.setColor(textColor);
        paint.setTextSize(textSizePixel);
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.DEFAULT);
        return LabelHelper.TextBuilder.obtain(text, paint).build();
    }

    /**
     * @param widthSize 文本布局的宽
     */
    public static Layout buildSimpleLabel(CharSequence text, @ColorInt int textColor, float textSizePixel, int widthSize) {
        // With a fixed width, text wider than widthSize is cut at the end with an ellipsis,
        // because the builder defaults to one line and TruncateAt.END.
        TextPaint paint = new TextPaint();
        paint.setColor(textColor);
        paint.setTextSize(textSizePixel);
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.DEFAULT);
        return LabelHelper.TextBuilder.obtain(text, paint).setWidth(widthSize).build();
    }

    public static class TextBuilder {
        /**
         * A sentinel meaning the text is measured in build; any other negative width is clamped to
         * 0 there.
         */
        private static final int WIDTH_AUTO = -1;

        private final CharSequence mSource;
        private final TextPaint mPaint;
        @NonNull
        private Layout.Alignment mAlignment = Layout.Alignment.ALIGN_NORMAL;

        private boolean mIncludePad = true;

        /**
         * A null value turns off ellipsizing.
         */
        private TextUtils.TruncateAt mEllipsize = TextUtils.TruncateAt.END;

        private int mMaxLines = 1;

        private int mWidth;

        private TextBuilder(@NonNull CharSequence source, @NonNull TextPaint paint, @IntRange(from = WIDTH_AUTO) int width) {
            mSource = source;
            mPaint = paint;
            mWidth = width;
        }

        public TextBuilder setAlignment(@NonNull Layout.Alignment alignment) {
            mAlignment = alignment;
            return this;
        }

        public TextBuilder setIncludePad(boolean includePad) {
            mIncludePad = includePad;
            return this;
        }

        public TextBuilder setEllipsize(@Nullable TextUtils.TruncateAt ellipsize) {
            mEllipsize = ellipsize;
            return this;
        }

        public TextBuilder setMaxLines(@IntRange(from = 1) int maxLines) {
            mMaxLines = maxLines;
            return this;
        }

        public TextBuilder setWidth(@IntRange(from = 0) int width) {
            mWidth = width;
            return this;
        }

        public static TextBuilder obtain(@NonNull CharSequence source, @NonNull TextPaint paint) {
            return new TextBuilder(source, paint, WIDTH_AUTO);
        }

        public Layout build() {
            int width = mWidth;
            if (width == WIDTH_AUTO) {
                // The desired width is rounded up to the next whole pixel, for example 57.2 to 58.
                width = (int) Math.ceil(StaticLayout.getDesiredWidth(mSource, 0, mSource.length(), mPaint));
            }

            // Clamps any other negative width to 0 before it reaches StaticLayout.
            if (width < 0) {
                width = 0;
            }

            Layout result;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StaticLayout.Builder builder = StaticLayout.Builder.obtain(mSource, 0, mSource.length(), mPaint, width);
                // The ellipsized width equals the layout width, so the size LabelDrawable derives
                // from getEllipsizedWidth matches the box the text was fitted into.
                result = builder.setMaxLines(mMaxLines)
                    .setEllipsize(mEllipsize)
                    .setEllipsizedWidth(width)
                    .setIncludePad(mIncludePad)
                    .setAlignment(mAlignment).build();
            } else {
                // Uses the same settings on older platforms through StaticLayoutWithMaxLines, with
                // the default spacing constants.
                result = StaticLayoutWithMaxLines.create(mSource, 0, mSource.length(), mPaint, width,
                    mAlignment,
                    DEFAULT_SPACING_MULTI, DEFAULT_SPACING_ADD, mIncludePad, mEllipsize,
                    width, mMaxLines);
            }

            return result;
        }

    }

}
