/*
 * A BaseGridView fixed to horizontal orientation; the shorter constructors pass a null attribute
 * set and style 0 down to the three-argument one.
 */
package com.duowan.base.widget.v17;

import android.content.Context;
import android.util.AttributeSet;

public class HorizontalGridView extends BaseGridView {
    public HorizontalGridView(Context context) {
        this(context, null);
    }

    public HorizontalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, HORIZONTAL);
    }
}
