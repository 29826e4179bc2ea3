/*
 * A pager the user cannot swipe: it never intercepts or consumes touches, so pages change only
 * through setCurrentItem. Each logical page n maps to pager position 2n, and the nested listener
 * divides positions by two so callers work in logical pages.
 */
package com.duowan.kiwitv.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.duowan.kiwitv.ui.BaseViewPager;

public class NoScrollViewPager extends BaseViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    // each logical page occupies two pager positions
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Jumps without animation whatever smoothScroll says; setCurrentItem(3, true) moves to
        // position 6.
        super.setCurrentItem(item * 2, false);
    }

    @Override
    public int getCurrentItem() {
        // Integer division maps positions 6 and 7 both to logical page 3.
        int item = super.getCurrentItem() / 2;
        return item;
    }

    /**
     * Register this listener so callbacks arrive as logical pages; the scroll state is forwarded
     * unchanged.
     */
    public static abstract class OnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            onLogicalPageScrolled(position / 2, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            onLogicalPageSelected(position / 2);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            onLogicalScrollState(state);
        }

        public abstract void onLogicalScrollState(int state);

        public abstract void onLogicalPageScrolled(int position, float positionOffset,
                int positionOffsetPixels);

        public abstract void onLogicalPageSelected(int position);
    }

}
