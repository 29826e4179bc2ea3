/*
 * Shows one tab per page of a bound ViewPager inside a horizontal scroll view with no scroll bar.
 * setViewPager makes the indicator the pager's page listener and builds the tabs. After that, page
 * selection runs onPageSelected, then setCurrentItem, then selectTab: the tab is marked selected,
 * a TabSelector runnable is posted for its view, and the tab-selected listener is told. Other page
 * events are passed on to an optional listener. setCurrentItem and notifyDataSetChanged need a
 * bound pager. The tab width cap is static, so all indicators and their TabViews share it.
 */
package com.duowan.kiwitv.tv.indicator;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.kiwitv.R;

import ryxq.Logger;
import ryxq.TabSelector;
import ryxq.TabFocusChangeListener;
import ryxq.DrawablePagerAdapter;
import ryxq.IconPagerAdapter;

/**
 * Tab indicator bound to a ViewPager.
 */
public class FixedTabPageIndicator extends HorizontalScrollView implements
        PageIndicator {
    /**
     * Interface definition for a callback to be invoked when a tab is focused.
     */
    public interface OnTabFocusChangeListener {
        /**
         * Called when the focus state of a tab has changed.
         *
         * @param tabView   The tab whose state has changed.
         * @param hasFocued Current focus state of the tab.
         */
        void onTabFocusChanged(View tabView, boolean hasFocued);
    }

    /**
     * Interface definition for a callback to be invoked when a tab is selected.
     */
    public interface OnTabSelectedListener {
        /**
         * Called when the a tab is selected.
         *
         * @param dataPos  The tab olds data position.
         * @param position The tab id.
         * @param fromUser True if user clicked that change, false if developer
         *                 has changed.
         */
        void onTabSelected(int dataPos, int position, boolean fromUser);
    }

    /**
     * A text tab that stores its page index and limits its measured width to the shared
     * mMaxTabWidth.
     */
    public static class TabView extends TextView {
        /**
         * Index of this tab's position in the data set.
         */
        private int mIndex;

        /**
         * default constructor
         *
         * @param context Context
         */
        public TabView(final Context context) {
            super(context);
        }

        /**
         * constructor with attributes.
         *
         * @param context Context
         * @param attrs   AttributeSet
         */
        public TabView(final Context context, final AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * onMeasure
         *
         * @param widthMeasureSpec  int flag
         * @param heightMeasureSpec int flag
         */
        @Override
        public void onMeasure(final int widthMeasureSpec,
                              final int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // Re-measure if we went beyond our maximum size.
            if (mMaxTabWidth > 0
                    && getMeasuredWidth() > mMaxTabWidth) {
                // Measures a second time at exactly the cap when the first pass came out wider. A
                // cap of -1 turns this off.
                super.onMeasure(MeasureSpec.makeMeasureSpec(mMaxTabWidth,
                        MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        }

        /**
         * @return int
         */
        public int getIndex() {
            return mIndex;
        }

        /**
         * @param index int
         */
        public void setIndex(final int index) {
            mIndex = index;
        }
    }
    /**
     * Used in place of a null page title, so every page still gets a tab.
     */
    private static final CharSequence EMPTY_TITLE = "";

    /**
     * The last posted TabSelector. It is kept so the next selection can cancel it, detach can
     * remove it, and attach can post it again.
     */
    private Runnable mTabSelector;

    private final String TAG = this.getClass().getName();
    /**
     * mOnTabFocusChangeListener Listener
     */
    private OnTabFocusChangeListener mOnTabFocusChangeListener;

    /**
     * mOnTabSelectedListener Listener
     */
    private OnTabSelectedListener mOnTabSelectedListener;

    /**
     * Child i of this layout is the tab for page i, because notifyDataSetChanged adds the tabs in
     * page order.
     */
    private final IcsLinearLayout mTabLayout;

    private ViewPager mViewPager;

    private ViewPager.OnPageChangeListener mListener;

    private AttributeSet mAttributeSet;

    /**
     * The page whose tab is marked selected. It is clamped to the tab range when tabs are rebuilt
     * and reapplied after a width change.
     */
    private int mSelectedTabIndex;

    /**
     * Static, so the indicator measured most recently sets the cap for every TabView in the
     * process.
     */
    private static int mMaxTabWidth;

    // Static accessors for the indicator's state.
    public static ViewPager getViewPager(final FixedTabPageIndicator indicator) {
        // These static accessors let code outside the class read or replace private state of a
        // given indicator; setTabSelector returns the runnable it stored.
        return indicator.mViewPager;
    }

    public static Runnable setTabSelector(final FixedTabPageIndicator indicator,
                                          final Runnable tabSelector) {
        indicator.mTabSelector = tabSelector;
        return tabSelector;
    }

    public static OnTabSelectedListener getOnTabSelectedListener(
            final FixedTabPageIndicator indicator) {
        return indicator.mOnTabSelectedListener;
    }

    public static OnTabFocusChangeListener getOnTabFocusChangeListener(
            final FixedTabPageIndicator indicator) {
        return indicator.mOnTabFocusChangeListener;
    }

    /**
     * default Constructor.
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    public FixedTabPageIndicator(final Context context, final AttributeSet attrs) {
        // Builds the one child layout from the same attributes plus the vpiTabPageIndicatorStyle
        // theme attribute, and adds it filling this view.
        super(context, attrs);

        //-1. disable scrollbar.
        setHorizontalScrollBarEnabled(false);
        mAttributeSet = attrs;
        //0.create LinearLayout contains all tab.
        mTabLayout = new IcsLinearLayout(context, attrs,
                R.attr.vpiTabPageIndicatorStyle);
        //1.add layout
        addView(mTabLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * @param context Context
     */
    public FixedTabPageIndicator(final Context context) {
        this(context, null);
    }

    /**
     * Set the tab focus change listenter.
     *
     * @param listener Listener
     */
    public void setOnTabFocusChangeListener(
            final OnTabFocusChangeListener listener) {
        mOnTabFocusChangeListener = listener;
    }

    /**
     * Set the select listener
     *
     * @param listener Listener
     */
    public void setOnTabSelectedListener(final OnTabSelectedListener listener) {
        mOnTabSelectedListener = listener;
    }

    @Override
    public void onMeasure(final int widthMeasureSpec,
                          final int heightMeasureSpec) {
        // Example: at width 1000 with EXACTLY or AT_MOST, three or more tabs get a cap of 400 and
        // two tabs get 500. One tab, or UNSPECIFIED mode, gives -1, which means no cap. The cap is
        // set before super.onMeasure so the tabs measure against it.
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
        //根据tab数量限制单个tab的最大宽度
        final int count = mTabLayout.getChildCount();
        if (count > 1
                && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            //如果数量大于2个
            if (count > 2) {
                mMaxTabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
            } else {
                mMaxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            mMaxTabWidth = -1;
        }

        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();

        // When an exact width changes after a pager is bound, the current tab is selected again,
        // so the TabSelector runs against the new tab sizes.
        final boolean needVarIsInit = lockedExpanded && oldWidth != newWidth && mViewPager != null;
        if (needVarIsInit) {
            //对于非第一次设置相关参数时需要重新set
            setCurrentItem(mSelectedTabIndex);
        }
    }

    //当item选中是调用该方法
    private void selectTab(final int position) {
        // Any pending selector is removed first, so only the latest selection acts. The listener
        // always gets fromUser false, and the tab's view id as position. Tabs built by addTextTab
        // never get an id, so for them that value is View.NO_ID.
        final View tabView = mTabLayout.getChildAt(position);
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
        mTabSelector = new TabSelector(this, tabView);
        post(mTabSelector);

        if (null != mOnTabSelectedListener) {
            int dataPosition = position;
            mOnTabSelectedListener.onTabSelected(dataPosition, tabView.getId(),
                    false);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow removes the pending selector, so it is posted again here and a
        // selection made while detached still takes effect.
        if (mTabSelector != null) {
            // Re-post the selector we saved
            post(mTabSelector);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable state) {
        Logger.info(TAG, "state class: " + state.getClass().getName()
                + " state: " + state.toString());
        super.onRestoreInstanceState(state);
    }

    /**
     * Text tabs have width 0 and weight 1, so they share the layout width equally. A non-zero icon
     * goes on the left of the text. No focus listener is attached here.
     */
    private void addTextTab(final int position, final CharSequence text,
                            int iconResId) {
        final TabView tabView = new TabView(getContext(), null);
        tabView.setIndex(position);
        tabView.setFocusable(true);

        tabView.setText(text);
        if (iconResId != 0) {
            tabView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                0, LayoutParams.MATCH_PARENT, 1);
        mTabLayout.addView(tabView, layoutParams);
    }

    /**
     * Adapter-supplied tabs get a fixed dp120 width and a TabFocusChangeListener bound to this
     * indicator, which is not the case for text tabs.
     */
    private void addViewTab(final int position, final CharSequence text,
                            final TabView tabView) {
        tabView.setIndex(position);
        tabView.setFocusable(true);
        tabView.setText(text);
        tabView.setOnFocusChangeListener(new TabFocusChangeListener(this));
        final int MIN_TAB_WIDTH = getResources().getDimensionPixelSize(
                R.dimen.dp120);
        mTabLayout.addView(tabView, new LinearLayout.LayoutParams(
                MIN_TAB_WIDTH, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onPageScrollStateChanged(final int arg0) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(arg0);
        }
    }

    @Override
    public void onPageScrolled(final int arg0, final float arg1, final int arg2) {
        if (mListener != null) {
            mListener.onPageScrolled(arg0, arg1, arg2);
        }
    }

    @Override
    public void onPageSelected(final int arg0) {
        // The tab state is updated before the event is passed on, so the outside listener sees the
        // new tab already selected.
        setCurrentItem(arg0);
        if (mListener != null) {
            mListener.onPageSelected(arg0);
        }
    }

    @Override
    public void setViewPager(final ViewPager view) {
        //1.检查非重复设置
        if (mViewPager == view) {
            return;
        }

        //2.移除原有的listener
        if (mViewPager != null) {
            // Clears the old pager's listener so it stops sending events to this indicator.
            mViewPager.setOnPageChangeListener(null);
        }

        //3.检查有Adapter
        final PagerAdapter adapter = view.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException(
                    "ViewPager does not have adapter instance.");
        }

        //4.设置内容
        mViewPager = view;

        // This takes over the pager's single page listener slot. Other code that needs page events
        // should register through setOnPageChangeListener here so they are passed on.
        mViewPager.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        //1.删除所有View
        mTabLayout.removeAllViews();

        //2.遍历添加
        final PagerAdapter adapter = mViewPager.getAdapter();
        IconPagerAdapter iconAdapter = null;
        DrawablePagerAdapter drawableAdapter = null;
        // The checks use else-if, so an adapter that implements both interfaces is treated only as
        // an icon adapter and gets text tabs.
        if (adapter instanceof IconPagerAdapter) {
            iconAdapter = (IconPagerAdapter) adapter;
        } else if (adapter instanceof DrawablePagerAdapter) {
            drawableAdapter = (DrawablePagerAdapter) adapter;
        }

        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            if (title == null) {
                title = EMPTY_TITLE;
            }

            int iconResId = 0;
            if (iconAdapter != null) {
                iconResId = iconAdapter.getIconResId(i);
            }
            if (drawableAdapter != null) {
                addViewTab(i, title, drawableAdapter.getTabView(i));
            } else {
                addTextTab(i, title, iconResId);
            }
        }

        // Example: with 5 tabs and a stored index of 7, the index becomes 4; with no tabs it
        // becomes 0, and setCurrentItem then selects nothing.
        if (mSelectedTabIndex >= count) {
            mSelectedTabIndex = Math.max(count - 1, 0);
        }
        setCurrentItem(mSelectedTabIndex);

        requestLayout();

    }
    @Override
    public void setViewPager(final ViewPager view, final int initialPosition) {
        // Rebinds first, which also rebuilds the tabs, then overrides the restored selection with
        // the given position.
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(final int item) {
        //1.前提,VIewPager 不为空
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }

        //2.改变view状态
        mSelectedTabIndex = item;
        final int tabCount = mTabLayout.getChildCount();
        View child;
        for (int i = 0; i < tabCount; i++) {
            child = mTabLayout.getChildAt(i);
            final boolean isSelected = (i == item);
            child.setSelected(isSelected);

            if (isSelected) {
                selectTab(item);
            }
        }
    }

    /**
     * Set a page change listener which will receive forwarded events.
     *
     * @param listener Listener
     */
    @Override
    public void setOnPageChangeListener(
            final ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }
}
