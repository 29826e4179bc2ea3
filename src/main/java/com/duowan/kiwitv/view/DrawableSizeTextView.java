/*
 * Sizes compound drawables to a square as tall as the text size before setting them, so icons
 * scale with the text instead of using their own dimensions.
 */
package com.duowan.kiwitv.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose compound drawables are drawn at the text's size.
 */
public class DrawableSizeTextView extends TextView {
    public DrawableSizeTextView(Context context) {
        super(context);
    }

    public DrawableSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCompoundDrawablesInSetSize(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Text size is in pixels and is truncated, so 24.6 px gives 24 by 24 bounds. Each non-null
        // drawable is forced square, ignoring its own aspect ratio.
        int size = (int) getTextSize();
        for (Drawable d : new Drawable[]{left, top, right, bottom}) {
            if (d != null) {
                d.setBounds(0, 0, size, size);
            }
        }
        // setCompoundDrawables uses the bounds just set, not the drawables' intrinsic sizes.
        setCompoundDrawables(left, top, right, bottom);
    }
}
