/*
 * Horizontal row of identical dot images whose number is set by setCount and whose single selected
 * dot is set by dotSelect through each view's selected state. The dot drawable and spacing come
 * from XML; with the one-argument constructor the drawable id and spacing stay 0.
 */
package com.duowan.kiwitv.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.duowan.kiwitv.R;

public class DotsView extends LinearLayout {

    private int mCount = 0;
    private float mSize;
    private float mSpace;
    private int mBackground = 0;

    public DotsView(Context context) {
        super(context);
    }

    public DotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public DotsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    public void dotSelect(int position) {
        // An out-of-range position leaves the current selection untouched.
        if (0 > position || position >= mCount) {
            return;
        }
        // Every child is cleared first, so at most one dot is selected.
        clearSelection();
        // Relies on child order matching dot order, which holds while only addDots adds children.
        getChildAt(position).setSelected(true);
    }

    public void setCount(int count) {
        if (mCount != 0) {
            removeAllDots();
        }

        // A count of 0 or less just empties the row.
        mCount = count <= 0 ? 0 : count;

        addDots();
    }

    private void clearSelection() {
        for (int i = 0; i < getChildCount(); ++i) {
            getChildAt(i).setSelected(false);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DotsView);
        mSize = a.getDimensionPixelSize(0, 0);
        mSpace = a.getDimensionPixelSize(1, 0);
        mBackground = a.getResourceId(2,
                R.drawable.guidance_dot_select);
        a.recycle();
    }

    private void removeAllDots() {
        removeAllViews();
    }

    private void addDots() {
        int i = 0;
        setOrientation(HORIZONTAL);
        while (i < mCount) {
            ImageView dot = createDot();
            addView(dot);
            ++i;
        }
        invalidate();
    }

    private ImageView createDot() {
        ImageView dot = new ImageView(getContext());
        dot.setImageResource(mBackground);
        // The gap is right padding inside each dot, so the last dot carries it too.
        dot.setPadding(0, 0, (int) mSpace, 0);
        return dot;
    }
}
