/*
 * A leanback horizontal grid whose measured width is always 13 times the dp131 dimension, sent as
 * an EXACTLY spec, so the parent's width limit is ignored; height measures as usual.
 */
package com.duowan.kiwitv.tv.widget;

import android.content.Context;
import android.support.v17.leanback.widget.HorizontalGridView;
import android.util.AttributeSet;

import com.duowan.kiwitv.R;

public class FixWidthHorizontalGridView extends HorizontalGridView {
    public FixWidthHorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixWidthHorizontalGridView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = 13 * getResources().getDimensionPixelOffset(R.dimen.dp131);
        super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), heightSpec);
    }
}
