package com.duowan.kiwitv.tv.indicator;

import android.support.v4.view.ViewPager;

/**
 * A PageIndicator is responsible to show an visual indicator on the total views
 * number and the current visible view.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    /**
     * Bind the indicator to a AdapterParent.
     *
     * @param view     AdapterParent
     */
    void setViewPager(ViewPager view);

    /**
     * Bind the indicator to a AdapterParent.
     *
     * @param view     AdapterParent
     * @param position Position to scroll to
     */
    void setViewPager(ViewPager view, int position);

    /**
     * Set the current page of both the indicator and the AdapterParent as well.
     *
     * @param item Item index to select
     */
    void setCurrentItem(int item);

    /**
     * Set a page change listener which will receive forwarded events.
     *
     * @param listener lister
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * Notify the indicator that the fragment list has changed.
     */
    void notifyDataSetChanged();

}
