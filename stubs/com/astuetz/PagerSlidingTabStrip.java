// A small replacement for the app's own modified PagerSlidingTabStrip (the served 1.0.1 has no tab-view provider): a row of tabs over a ViewPager with an indicator under the current one.
package com.astuetz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PagerSlidingTabStrip extends HorizontalScrollView {

    /** An adapter that gives its own tab views (b) and their widths as weights (c). */
    public interface a {
        View b(int position);

        float c(int position);
    }

    private final LinearLayout mTabs;
    private final Paint mIndicatorPaint = new Paint();
    private final int mIndicatorHeight;
    private ViewPager mPager;
    private ViewPager.OnPageChangeListener mDelegate;
    private int mCurrent;
    private android.content.res.ColorStateList mTextColor;
    private int mTextSizePx;
    private float mOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        mTabs = new LinearLayout(context);
        mTabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(0xFFFF9600);
        mIndicatorHeight = Math.max(1, Math.round(3 * context.getResources().getDisplayMetrics().density));
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        if (null == pager.getAdapter()) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.setOnPageChangeListener(new PageListener());
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mDelegate = listener;
    }

    /** The colour (state list) of the title tabs' text. */
    public void setTextColorResource(int resId) {
        mTextColor = getResources().getColorStateList(resId);
        styleTabs();
    }

    /** The title tabs' text size, in pixels. */
    public void setTextSize(int px) {
        mTextSizePx = px;
        styleTabs();
    }

    private void styleTabs() {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            View tab = mTabs.getChildAt(i);
            if (tab instanceof TextView && null != mPager && !(mPager.getAdapter() instanceof a)) {
                if (null != mTextColor) {
                    ((TextView) tab).setTextColor(mTextColor);
                }
                if (mTextSizePx > 0) {
                    ((TextView) tab).setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, mTextSizePx);
                }
            }
        }
    }

    public void notifyDataSetChanged() {
        mTabs.removeAllViews();
        PagerAdapter adapter = mPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab;
            float weight = 1f;
            if (adapter instanceof a) {
                tab = ((a) adapter).b(i);
                weight = ((a) adapter).c(i);
            } else {
                TextView text = new TextView(getContext());
                CharSequence title = adapter.getPageTitle(i);
                text.setText(null == title ? "" : title);
                tab = text;
            }
            if (null != tab.getParent()) {
                ((LinearLayout) tab.getParent()).removeView(tab);
            }
            final int position = i;
            tab.setFocusable(true);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            mTabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, weight));
        }
        mCurrent = mPager.getCurrentItem();
        styleTabs();
        updateSelection();
    }

    private void updateSelection() {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            mTabs.getChildAt(i).setSelected(i == mCurrent);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTabs.getChildCount() == 0 || mCurrent >= mTabs.getChildCount()) {
            return;
        }
        View tab = mTabs.getChildAt(mCurrent);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (mOffset > 0f && mCurrent + 1 < mTabs.getChildCount()) {
            View next = mTabs.getChildAt(mCurrent + 1);
            left += (next.getLeft() - left) * mOffset;
            right += (next.getRight() - right) * mOffset;
        }
        canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mIndicatorPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mCurrent = position;
            mOffset = positionOffset;
            invalidate();
            if (null != mDelegate) {
                mDelegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            mCurrent = position;
            mOffset = 0f;
            updateSelection();
            if (null != mDelegate) {
                mDelegate.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (null != mDelegate) {
                mDelegate.onPageScrollStateChanged(state);
            }
        }
    }
}
