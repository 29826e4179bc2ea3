/*
 * Advances one page per interval while auto scroll is on, and stretches each page change by a
 * factor. A single Runnable reposts itself. Start and stop set a flag and clear pending posts. The
 * slower animation comes from replacing the pager's private scroller by reflection during
 * construction.
 */
package com.duowan.kiwitv.tv.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

import ryxq.Logger;

/**
 * A ViewPager that turns to the next page by itself every interval, back to the first after the
 * last; the scroll factor slows the page change down.
 */
public class AutoScrollViewPager extends ViewPager {
    private static final String TAG = "AutoScrollViewPager";

    private long mInterval;
    private boolean mAutoScroll;
    /**
     * Multiplies every scroll duration. 1 keeps the default speed, and 2 makes each page change
     * take twice as long.
     */
    private double mScrollFactor = 1;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (mAutoScroll && adapter != null && adapter.getCount() > 1) {
                // Example: with 3 pages and page 2 shown, (2 + 1) % 3 gives page 0.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            // The task reposts itself even on a turn it skips for having fewer than two pages, so
            // pages added later start turning.
            if (mAutoScroll) {
                postDelayed(this, mInterval);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
        setSlowScroller();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSlowScroller();
    }

    public void setScrollFactgor(double factor) {
        mScrollFactor = factor;
    }

    public void startAutoScroll(int interval) {
        mInterval = interval;
        mAutoScroll = true;
        // Clears any pending post, so repeated starts don't run two timers.
        removeCallbacks(mScrollTask);
        postDelayed(mScrollTask, mInterval);
    }

    public void stopAutoScroll() {
        mAutoScroll = false;
        removeCallbacks(mScrollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending post is dropped here, but mAutoScroll stays set. Turning resumes only after
        // startAutoScroll is called again.
        removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }

    private void setSlowScroller() {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            scroller.set(this, new FactorScroller(getContext(), (Interpolator) interpolator.get(null)));
        } catch (Exception e) {
            // If a field is not found, the pager keeps its own scroller and the factor has no
            // effect.
            Logger.error(TAG, e);
        }
    }

    private class FactorScroller extends Scroller {
        FactorScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, (int) (duration * mScrollFactor));
        }
    }
}
