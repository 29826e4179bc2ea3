/*
 * Row of indicator dots, one ImageView per dot, where the dot at the current index shows the
 * selected drawable and the others show the normal one. Each dot is tagged with its Integer
 * position, and both setters find dots through that tag rather than child order. Count, index,
 * drawables, size and spacing come from XML; the one-argument constructor leaves the count and
 * every style value at 0.
 */
package com.duowan.kiwitv.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.duowan.kiwitv.R;

public class DotMark extends LinearLayout {
    private int mCurrentIndex = 0;
    private int mDotCount = 0;
    private DotStyle mDotData = new DotStyle();

    public DotMark(Context context) {
        super(context);
        initView(context, null);
    }

    public DotMark(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public DotMark(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * Only the backgrounds of the old and new dot are swapped; an index at or beyond the dot count
     * is ignored.
     */
    public void setCurrentIndex(int current) {
        if (current == mCurrentIndex) {
            return;
        }
        if (mDotCount <= current) {
            return;
        }
        View currentView = findViewWithTag(mCurrentIndex);
        if (null != currentView) {
            currentView.setBackgroundResource(mDotData.normalResId);
        }
        View selectView = findViewWithTag(current);
        if (null != selectView) {
            selectView.setBackgroundResource(mDotData.selectedResId);
        }
        mCurrentIndex = current;
    }

    public void setDotCount(int count) {
        if (count < 0) {
            return;
        }

        if (count == mDotCount) {
            return;
        }

        // Removes by tag, so only the dots built here are taken out and other children stay.
        for (int i = 0; i < mDotCount; ++i) {
            removeView(findViewWithTag(i));
        }

        mDotCount = count;

        // Clamps the index to the new last dot: index 4 with a new count of 3 becomes 2; a count
        // of 0 leaves it at -1, so no dot is drawn selected.
        if (mCurrentIndex + 1 > mDotCount) {
            mCurrentIndex = mDotCount - 1;
        }

        createDots();
    }

    private void initView(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        if (null != attrs) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DotMark);
            mDotData = new DotStyle();
            // Read by position in the DotMark styleable: 0 is the index, 1 the count, 2 and 3 the
            // normal and selected drawables, 4 to 6 the width, height and gap in pixels.
            mDotCount = a.getInteger(1, 0);
            mCurrentIndex = a.getInteger(0, 0);
            mDotData.normalResId = a.getResourceId(2,
                    -1);
            mDotData.selectedResId = a.getResourceId(3,
                    -1);
            mDotData.dotWidth = a.getDimensionPixelSize(
                    4, 0);
            mDotData.dotHeight = a.getDimensionPixelSize(
                    5, 0);
            mDotData.dotSpace = a.getDimensionPixelSize(
                    6, 0);

            // Dots are built at inflation only when the initial index falls inside the count.
            if (mCurrentIndex < mDotCount) {
                createDots();
            }
            a.recycle();
        }
    }

    private void createDots() {
        for (int j = 0; j < mDotCount; ++j) {
            ImageView dotView = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mDotData.dotWidth,
                    mDotData.dotHeight);
            // The gap goes before every dot except the first: on its left in a horizontal row,
            // above it in a vertical one.
            if (j != 0) {
                if (getOrientation() == LinearLayout.HORIZONTAL) {
                    lp.setMargins(mDotData.dotSpace, 0, 0, 0);
                } else {
                    lp.setMargins(0, mDotData.dotSpace, 0, 0);
                }
            }

            dotView.setLayoutParams(lp);
            dotView.setScaleType(ImageView.ScaleType.FIT_XY);
            dotView.setBackgroundResource(mCurrentIndex == j ? mDotData.selectedResId
                    : mDotData.normalResId);
            dotView.setTag(j);

            addView(dotView);
        }
    }

    class DotStyle {
        public int normalResId = 0;
        public int selectedResId = 0;
        public int dotWidth = 0;
        public int dotHeight = 0;
        public int dotSpace = 0;

        private DotStyle() {
        }
    }
}
