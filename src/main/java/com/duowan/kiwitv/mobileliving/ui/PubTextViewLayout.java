/*
 * A FrameLayout that measures each child with an UNSPECIFIED width, so a child picks its own width
 * and may be wider than this layout. Height still follows the usual rules of padding, margins and
 * the child's layout height.
 */
package com.duowan.kiwitv.mobileliving.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 动画公屏，自定义Layout，子 View 宽度按不受限方式测量.
 */
public class PubTextViewLayout extends FrameLayout {
    public PubTextViewLayout(Context context) {
        super(context);
    }

    public PubTextViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PubTextViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        final ViewGroup.LayoutParams lp = child.getLayoutParams();
        final int childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec,
                getPaddingTop() + getPaddingBottom(), lp.height);

        // Size 0 with UNSPECIFIED leaves the width up to the child; the parent's width spec is
        // ignored.
        child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightMeasureSpec);
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
            int parentHeightMeasureSpec, int heightUsed) {
        final MarginLayoutParams lp = (MarginLayoutParams)child.getLayoutParams();

        // The height room subtracts padding, the vertical margins and heightUsed.
        final int childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec, getPaddingTop()
                + getPaddingBottom() + lp.topMargin + lp.bottomMargin + heightUsed, lp.height);

        // The margins are passed as the size of an UNSPECIFIED spec, where the size is only a hint
        // and does not limit the child's width.
        final int usedTotal = lp.leftMargin + lp.rightMargin;

        child.measure(MeasureSpec.makeMeasureSpec(usedTotal, MeasureSpec.UNSPECIFIED), childHeightMeasureSpec);
    }
}
