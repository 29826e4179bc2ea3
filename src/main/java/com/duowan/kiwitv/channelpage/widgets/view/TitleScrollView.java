/*
 * A vertical layout that collapses its top title by scrolling itself, by up to mTitleHeight
 * pixels, before the content view scrolls. onInterceptTouchEvent decides whether a drag belongs to
 * this view or to the content, which is held weakly and checked for being at its top. onTouchEvent
 * then scrolls the layout, clamped between fully expanded (0) and fully collapsed (mTitleHeight).
 * setTitleHeightInfo must be called first; with height 0, the title always counts as collapsed.
 */
package com.duowan.kiwitv.channelpage.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

import common.DensityUtil;

/**
 * TitleScrollView, 可收起顶部标题的布局
 *
 */
public class TitleScrollView extends LinearLayout {
    private static final int Touch_Slop = 10;

    /**
     * Replaced in the constructor by the larger of the system slop and 10dp.
     */
    private int mTouchSlop = Touch_Slop;
    private boolean mInterceptTouch = false;
    private float mLastYPos = 0.0f;
    private int mTitleHeight = 0;
    private WeakReference<View> mContent = null;

    public TitleScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initTouchSlop(context);
    }

    public TitleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initTouchSlop(context);
    }

    public TitleScrollView(Context context) {
        super(context);

        initTouchSlop(context);
    }

    public void setTitleHeightInfo(int height) {
        mTitleHeight = height;
    }

    public void setContent(View content) {
        mContent = new WeakReference<View>(content);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean bHandled = false;

        switch (ev.getAction()) {
        case MotionEvent.ACTION_CANCEL: // 3
        case MotionEvent.ACTION_UP:  // 1.
            mInterceptTouch = false;
            break;

        case MotionEvent.ACTION_DOWN: // 0.
            mLastYPos = ev.getY();

            // A press below the visible title interception starts immediately unless the title is
            // already fully collapsed.
            mInterceptTouch = !isInTitleArea(mLastYPos) && !isTitleCollapsed();
            break;
        case MotionEvent.ACTION_MOVE: // 2.
            // Once interception has started, it continues for the rest of the gesture; only UP or
            // CANCEL clears it.
            if (mInterceptTouch) {
                break;
            }

            if (Math.abs(ev.getY() - mLastYPos) > mTouchSlop) {
                // After the finger passes the slop, the layout takes over only when the content is
                // at its top, and the finger is moving down or the title can still collapse.
                mInterceptTouch = ((isContentAtTop() && !isMovingUp(ev.getY())) || !isTitleCollapsed() && isContentAtTop());
            }
            break;
        default:
            // keeps an ongoing interception, otherwise stays not intercepting
            break;
        }

        bHandled = mInterceptTouch;

        return bHandled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean bHandled = false;

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Returning true on DOWN is what makes the later MOVE events of the gesture arrive
            // here.
            bHandled = true;

            mLastYPos = event.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            // These two breaks ignore a downward drag when already fully expanded and an upward
            // drag when already collapsed. The early breaks leave mLastYPos unchanged.
            if (!isMovingUp(event.getY()) && getScrollY() <= 0) {
                break;
            }

            if (isMovingUp(event.getY()) && isTitleCollapsed()) {
                break;
            }


            bHandled = true;

            int scroll = (int) (mLastYPos - event.getY());

            mLastYPos = event.getY();

            // Clamps the new scroll position to the range [0, mTitleHeight]. Example: height 120,
            // scrollY 100, finger up 50: scroll 50 would reach 150, so it becomes 20 and scrollY
            // ends at 120.
            if (getScrollY() + scroll > mTitleHeight) {
                scroll = mTitleHeight - getScrollY();
            }

            if (getScrollY() + scroll < 0) {
                scroll = -getScrollY();
            }

            scrollBy(0, scroll);
            break;
        }

        return bHandled;
    }

    private void initTouchSlop(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);

        if (null != configuration) {
            mTouchSlop = Math.max(configuration.getScaledTouchSlop(), DensityUtil.dp2px(context, Touch_Slop));
        } else {
            mTouchSlop = DensityUtil.dp2px(context, Touch_Slop);
        }
    }

    private boolean isContentAtTop() {
        // With no content set, or content already collected, it counts as at its top, so the
        // layout alone handles the drag.
        return null == mContent || mContent.get() == null || mContent.get().getScrollY() == 0;
    }

    private boolean isTitleCollapsed() {
        return (getScrollY() >= mTitleHeight);
    }

    private boolean isMovingUp(float currentPos) {
        return mLastYPos > currentPos;
    }

    private boolean isInTitleArea(float currentPos) {
        // The visible title shrinks as the layout scrolls. With height 120 and scrollY 40, only y
        // in [0, 80] counts as inside the title.
        return 0.0f <= currentPos && mTitleHeight - getScrollY() >= currentPos;
    }

}
