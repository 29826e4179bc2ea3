/*
 * ViewPager whose touch intercept and touch dispatch catch any Exception thrown by the superclass.
 * On an exception it logs a warning, posts a message string on EventBus and returns false, so the
 * event counts as neither intercepted nor consumed.
 */
package com.duowan.kiwitv.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import ryxq.EventBus;
import ryxq.Logger;

public class BaseViewPager extends ViewPager {

    private static final String TAG = "BaseViewPager";

    public BaseViewPager(Context context) {
        super(context);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Stays false when the superclass throws, so the pager does not intercept that event.
        boolean ret = false;
        try {
            ret = super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            Logger.warn(TAG, e);
            EventBus.post("got exception in ViewPager.onInterceptTouchEvent");
        }
        return ret;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Stays false when the superclass throws, so the event is reported as unhandled.
        boolean ret = false;
        try {
            ret = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            Logger.warn(TAG, e);
            EventBus.post("got exception in ViewPager.dispatchTouchEvent");
        }
        return ret;
    }

}
