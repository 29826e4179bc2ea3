/*
 * Main page pager that never intercepts touches and refuses key events, which turns off its own
 * swipe and arrow-key paging.
 */
package com.duowan.kiwitv.view

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent

class MyMainViewPager : ViewPager {
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    /**
     * Returning false leaves the key unhandled for other views.
     */
    override fun executeKeyEvent(event: KeyEvent): Boolean {
        return false
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

    }

    /**
     * A page told when the pager settles with it shown or hidden.
     */
    interface MyViewpagerIdleDone {
        fun onIdleVisible()

        fun onIdleInvisible()
    }
}
