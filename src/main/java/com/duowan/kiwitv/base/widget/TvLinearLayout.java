/*
 * A LinearLayout that paints its focused child above its siblings. Once custom drawing order is
 * enabled in init, getChildDrawingOrder swaps the focused child's slot with the final one. Each
 * key event records which direct child holds focus and posts an invalidate, so the order follows
 * focus.
 */
package com.duowan.kiwitv.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

public class TvLinearLayout extends LinearLayout {

    /**
     * Last valid focused index. It is reused when a new lookup falls out of range.
     */
    private int mFocusedChildPosition = 0;

    public TvLinearLayout(Context context) {
        super(context);
        init();
    }

    public TvLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TvLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setChildrenDrawingOrderEnabled(true);
    }

    /**
     * Example: with 3 children and focus on child 0, positions 0,1,2 return 2,1,0, so child 0 is
     * painted last. When nothing is focused, each position returns itself.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        View focusChild = getFocusedChild();
        if (focusChild != null) {
            int focusedChildPosition = indexOfChild(focusChild);
            if (focusedChildPosition >= 0  && focusedChildPosition < childCount)
                mFocusedChildPosition = focusedChildPosition;

            if (drawingPosition == childCount - 1) {
                return mFocusedChildPosition;
            } else if (drawingPosition == mFocusedChildPosition) {
                return childCount - 1;
            } else {
                return drawingPosition;
            }
        }

        return drawingPosition;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A focused grandchild gives -1 from indexOfChild, so only focus on a direct child updates
        // the index.
        View focusChild = findFocus();
        if (focusChild != null) {
            int focusedChildPosition = indexOfChild(focusChild);
            if (focusedChildPosition >= 0  && focusedChildPosition < getChildCount()) {
                mFocusedChildPosition = focusedChildPosition;
                postInvalidate();
            }
        }
        return super.dispatchKeyEvent(event);
    }

}
