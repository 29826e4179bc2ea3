/*
 * A LinearLayout that draws its focused child last so it sits on top of its siblings. Drawing
 * order is enabled in init, getChildDrawingOrder swaps the focused index with the last one, and
 * dispatchKeyEvent refreshes the stored focus index and asks for a redraw before the key is
 * handled.
 */
package com.duowan.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * LinearLayout that draws its focused child on top of the other children.
 */
public class TvLinearLayout extends LinearLayout {

    /**
     * Last valid focused index, kept when a lookup falls outside the range so drawing keeps using
     * the previous value.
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

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // With no focused child the children are drawn in their normal order.
        int order = i;
        View focusChild = getFocusedChild();
        if (focusChild != null) {
            int position = indexOfChild(focusChild);
            if (position >= 0 && position < childCount) {
                mFocusedChildPosition = position;
            }

            // swap the focused child with the last one so it is drawn last
            if (i == childCount - 1) {
                // Example with four children and focus at index 1: i=3 draws child 1 and i=1 draws
                // child 3, giving the order 0, 3, 2, 1.
                order =  mFocusedChildPosition;
            } else if (i == mFocusedChildPosition) {
                order = childCount - 1;
            }
        }

        return order;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        final View view = findFocus();
        if (view != null) {
            // findFocus can return a nested view; indexOfChild then gives -1 and the stored index
            // is left unchanged.
            int oldFocusPostion = indexOfChild(view);
            if (oldFocusPostion >= 0 && oldFocusPostion < getChildCount()) {
                mFocusedChildPosition = oldFocusPostion;
                // Requests a redraw so the new drawing order applies before the key moves focus.
                postInvalidate();
            }
        }

        return super.dispatchKeyEvent(event);
    }
}
