/*
 * A ScrollView whose touch interception also requires a gesture detector to see a mostly vertical
 * scroll. Interception happens only when the superclass would intercept and VerticalScrollDetector
 * reports the drag as more vertical than horizontal.
 */
package com.duowan.kiwitv.channelpage.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView with ability for gesture-detecting
 * 
 * 
 */
public class ScrollViewEx extends ScrollView {
	private GestureDetector mGestureDetector;
	private OnTouchListener mGestureListener;
	
	public ScrollViewEx(Context context) {
		super(context);	
		initGestureDetector(context);
	}

	public ScrollViewEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);	
		initGestureDetector(context);
	}

	public ScrollViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);	
		initGestureDetector(context);
	}
	
	public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so the detector is fed only those events for which the ScrollView
        // itself already chose to intercept.
        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
    }
	
	private void initGestureDetector(Context context) {
		mGestureDetector = new GestureDetector(context, new VerticalScrollDetector());
	}

	class VerticalScrollDetector extends GestureDetector.SimpleOnGestureListener  {	
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, 
		                        float distanceX, float distanceY) {
			// Vertical wins only on a strict majority. For example, dx 3 and dy 10 gives true,
			// while a 45-degree drag with equal distances gives false. Every other gesture
			// callback keeps SimpleOnGestureListener's default of false.
			return Math.abs(distanceY) > Math.abs(distanceX);
		}
	}
}
