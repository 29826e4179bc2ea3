/*
 * A pager that, at the start of each touch, stops its parent from intercepting, samples the first
 * moves of the gesture, and hands the gesture back to the parent if those moves were mostly
 * vertical. dispatchTouchEvent records points into mHistory while mFirst is set and makes the
 * direction check once per gesture; every event is still passed on to BaseViewPager.
 */
package com.duowan.kiwitv.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.duowan.kiwitv.ui.BaseViewPager;

import java.util.ArrayList;
import java.util.List;

public class NoEventViewPager extends BaseViewPager {
    /**
     * Samples needed before the check: the down point plus five moves.
     */
    private static final int MAX = 6;
    /**
     * Points of the current gesture; index 0 is the down position.
     */
    private List<TouchPoint> mHistory;
    private boolean mFirst;

    public NoEventViewPager(Context context) {
        super(context);
        mFirst = false;
        mHistory = new ArrayList<>();
    }

    public NoEventViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFirst = false;
        mHistory = new ArrayList<>();
    }

    /**
     * On ACTION_DOWN the parent may not intercept. Once MAX samples exist, the pager decides
     * once per gesture whether to hand a mostly vertical drag back. ACTION_UP always releases the
     * parent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                getParent().requestDisallowInterceptTouchEvent(true);
                mFirst = true;
                mHistory.clear();
                TouchPoint touchPoint = new TouchPoint();
                touchPoint.touchX = ev.getX();
                touchPoint.touchY = ev.getY();
                mHistory.add(touchPoint);
                break;
            }
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_MOVE:
                if (mFirst) {
                    if (mHistory.size() >= MAX) {
                        mFirst = false;
                        int count = 0;
                        float touchTotalX = 0;
                        float touchTotalY = 0;
                        // Starts at index 2, skipping the down point and the first move; with MAX
                        // of 6 it averages indices 2 to 5, so count is 4 and never zero.
                        for (int i = 2; i < mHistory.size(); ++i) {
                            touchTotalX += mHistory.get(i).touchX;
                            touchTotalY += mHistory.get(i).touchY;
                            ++count;
                        }
                        float averageX = touchTotalX / count;
                        float averageY = touchTotalY / count;
                        // mostly vertical movement: let the parent take the gesture
                        if (Math.abs(averageX - mHistory.get(0).touchX) < Math.abs(averageY - mHistory.get(0).touchY)) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    } else {
                        // Points are only recorded while fewer than MAX exist; the move that
                        // triggers the check is not stored.
                        TouchPoint touchPoint = new TouchPoint();
                        touchPoint.touchX = ev.getX();
                        touchPoint.touchY = ev.getY();
                        mHistory.add(touchPoint);
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);

    }

    private class TouchPoint {
        public float touchX;
        public float touchY;
    }

}
