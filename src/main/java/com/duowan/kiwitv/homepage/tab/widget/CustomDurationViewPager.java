/*
 * A view pager whose page scroll duration can be adjusted. At construction it uses reflection to
 * replace ViewPager's private scroller with a FixedSpeedScroller, and setScrollDurationFactor
 * passes the factor on to that scroller.
 */
package com.duowan.kiwitv.homepage.tab.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import com.duowan.kiwitv.ui.BaseViewPager;

import java.lang.reflect.Field;

import common.FixedSpeedScroller;

public class CustomDurationViewPager extends BaseViewPager
{

    private FixedSpeedScroller mScroller = null;

    public CustomDurationViewPager(Context context) {
        super(context);
        initScroller();
    }

    public CustomDurationViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    private void initScroller() {
        try {
            Field mScrollerField = ViewPager.class.getDeclaredField("mScroller");
            mScrollerField.setAccessible(true);

            // The replacement scroller reuses ViewPager's own interpolator, read with get(null)
            // because the field is static.
            Field sInterpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            sInterpolatorField.setAccessible(true);

            mScroller = new FixedSpeedScroller(getContext(), (Interpolator) sInterpolatorField.get(null));
            mScrollerField.set(this, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setScrollDurationFactor(double scrollFactor) {
        if (mScroller != null) {
            mScroller.setDurationFactor(scrollFactor);
        }
    }
}
