/*
 * Keeps the tabs and the bound ViewPager in step both ways. A tab click or focus moves the pager,
 * and the pager's page changes, heard in onPageSelected, select that tab and scroll it to the
 * centre. setViewPager must come first, because setCurrentItem and notifyDataSetChanged read the
 * pager. The indicator takes the pager's page listener and passes each callback on to the host's
 * listener.
 */
package com.duowan.kiwitv.tv.indicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ryxq.PageViewProvider;

/**
 * A row of tabs, one per page of a ViewPager: an adapter that is a PageViewProvider gives each
 * tab's view and dresses it, any other gets a text tab with the page title. A click or focus on a
 * tab shows its page; a click on the tab of the page shown tells the reselected listener.
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

    public interface OnTabReselectedListener {
        void onTabReselected(int position);
    }

    /**
     * The scroll view's only child. Its children are the tabs in page order, so a child index
     * equals a page index.
     */
    private final LinearLayout mTabLayout;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private OnTabReselectedListener mTabReselectedListener;
    /**
     * The last page asked for. notifyDataSetChanged clamps it when pages go away.
     */
    private int mSelectedTabIndex;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabLayout = new LinearLayout(context);
        addView(mTabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        mTabReselectedListener = listener;
    }

    /** Takes all tabs away (the screen is going). */
    public void removeAll() {
        mTabLayout.removeAllViews();
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again does nothing, so the tabs are not rebuilt.
        if (mViewPager == view) {
            return;
        }
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = view;
        // Replaces any page listener already set on the pager. Hosts give theirs to the indicator
        // through setOnPageChangeListener instead.
        mViewPager.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilds every tab from scratch, so it has to run after each change to the adapter's
        // pages.
        mTabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        PageViewProvider provider = adapter instanceof PageViewProvider ? (PageViewProvider) adapter : null;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            View tab = provider != null ? provider.getPageView(i) : null;
            if (tab == null) {
                TextView text = new TextView(getContext());
                text.setText(title);
                tab = text;
            } else {
                provider.configurePage(i, title, tab);
            }
            addTab(i, tab);
        }
        // Example: tab 4 selected with 3 pages left gives 2. With 0 pages, count - 1 is -1, and
        // the max below turns that into 0.
        if (mSelectedTabIndex >= count) {
            mSelectedTabIndex = count - 1;
        }
        setCurrentItem(Math.max(mSelectedTabIndex, 0));
        requestLayout();
    }

    private void addTab(final int position, View tab) {
        // Tabs must take focus for the focus listener below to move pages with the directional
        // keys.
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page shown before the click tells a reselection from a change of page.
                int old = mViewPager.getCurrentItem();
                mViewPager.setCurrentItem(position);
                if (old == position && mTabReselectedListener != null) {
                    mTabReselectedListener.onTabReselected(position);
                }
            }
        });
        tab.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Skips the move when the page is already shown, as when focus comes back to the
                // current tab.
                if (hasFocus && mViewPager.getCurrentItem() != position) {
                    mViewPager.setCurrentItem(position);
                }
            }
        });
        mTabLayout.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mSelectedTabIndex = item;
        // Setting the pager here means that a call coming from onPageSelected asks for the page
        // the pager already shows.
        mViewPager.setCurrentItem(item);
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            View child = mTabLayout.getChildAt(i);
            child.setSelected(i == item);
            if (i == item) {
                // Centres the tab. For example, a 200 px tab at left 500 in a 1000 px wide row
                // scrolls to 500 - (1000 - 200) / 2 = 100.
                smoothScrollTo(child.getLeft() - (getWidth() - child.getWidth()) / 2, 0);
            }
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Selects and centres the tab first, then passes the change on to the host's listener.
        setCurrentItem(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }
}
