package com.duowan.kiwitv.mobileliving.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import ryxq.Logger;

/**
 * Stacks its children from the bottom up: the last child sits at the bottom, each earlier child
 * sits directly above the next, and all start at the left padding. onMeasure measures every child
 * against the parent's specs but sizes itself with resolveSize(0, ...), so it takes the given size
 * under EXACTLY and measures 0 under AT_MOST or UNSPECIFIED, which means wrap_content collapses
 * it.
 */
public class BottomUpLayout extends ViewGroup {
    public BottomUpLayout(Context context) {
        super(context);
    }

    public BottomUpLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomUpLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final String TAG = "BottomUpLayout";

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int count = getChildCount();

        //get desire width and height
        int desireWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int desireHeight = View.MeasureSpec.getSize(heightMeasureSpec);

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            //measure all children
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }

        //set the layout width and height
        setMeasuredDimension(resolveSize(0, widthMeasureSpec),
                resolveSize(0, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int count = getChildCount();
        int nLeft = getPaddingLeft();
        int nWidth = 0;
        int nTop = 0;
        int nHeight = 0;

        Logger.debug(TAG, "parent layout left:%d,top:%d,right:%d,bottom:%d", left, top, right, bottom);

        View child;
        // Walks the children from last to first so each new top can be taken from the one placed
        // before it.
        for (int i = count - 1; i >= 0; i--) {
            child = getChildAt(i);

            //get the child's width and height
            nWidth = child.getMeasuredWidth();
            nHeight = child.getMeasuredHeight();
            //set the layout position
            child.getLayoutParams();
            if (i == count - 1) {
                // For example, with a parent height of 500, a top padding of 10 and a last child
                // 100 high, that child's top is 390; a 50-high child before it then gets 340.
                nTop = (bottom - top) - nHeight - getPaddingTop();
            } else {
                // Children are stacked edge to edge, and margins are not applied.
                nTop -= nHeight;
            }

            Logger.debug(TAG, "child layout left:%d,top:%d,width:%d,height:%d", nLeft, nTop, nWidth, nHeight);
            child.layout(nLeft, nTop, nLeft + nWidth, nTop + nHeight);
        }
    }
}
