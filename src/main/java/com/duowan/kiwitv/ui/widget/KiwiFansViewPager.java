/*
 * A pager that passes touch handling and interception to BaseViewPager unchanged, except that an
 * IllegalArgumentException thrown by either is caught: its stack trace is printed and the event is
 * reported as not handled, so the gesture goes on without crashing the app.
 */
package com.duowan.kiwitv.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.duowan.kiwitv.ui.BaseViewPager;

public class KiwiFansViewPager extends BaseViewPager {

    public KiwiFansViewPager(Context context) {
        super(context);
    }

    public KiwiFansViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException exception) {
            exception.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException exception) {
            exception.printStackTrace();
            return false;
        }
    }

}
