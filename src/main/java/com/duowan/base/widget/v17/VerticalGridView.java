/*
 * A BaseGridView fixed to vertical orientation. Its column count comes from the numberOfColumns
 * XML attribute, defaulting to 1, or from setNumColumns, which sets the layout manager's span
 * count.
 */
package com.duowan.base.widget.v17;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.duowan.base.R;

public class VerticalGridView extends BaseGridView {
    private int mColumnWidth;

    public VerticalGridView(Context context) {
        this(context, null);
    }

    public VerticalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, VERTICAL);
        // Without attributes the span count stays at the layout manager's default.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.lbVerticalGridView);
            setNumColumns(a.getInt(R.styleable.lbVerticalGridView_numberOfColumns, 1));
            a.recycle();
        }
    }

    public void setNumColumns(int numColumns) {
        // Values below 1 are raised to 1, e.g. 0 or -3 give one column.
        getLayoutManager().setSpanCount(Math.max(1, numColumns));
    }

    public void setColumnWidth(int width) {
        mColumnWidth = width;
        requestLayout();
    }
}
