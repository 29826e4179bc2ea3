package com.duowan.kiwitv.tv.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.duowan.kiwitv.R;

/**
 * A tv screen of pages in a pager: the subclass gives the adapter and changes its page count; the
 * pages' grids take the screen's extra spacing as arguments.
 */
public abstract class TVBaseViewPageActivity extends BaseBackTVActivity {
    protected final String TAG = getClass().getSimpleName();

    protected FragmentPagerAdapter mHomePageAdapter;
    protected ViewPager mViewPager;
    protected int mHorizontalExtraSpace;
    protected int mVerticalExtraSpace;

    protected abstract FragmentPagerAdapter createPagerAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_view_page_activity);
        initBackTitleView();
        mHorizontalExtraSpace = getResources().getDimensionPixelSize(R.dimen.tv_page_horizontal_extra_space);
        mVerticalExtraSpace = getResources().getDimensionPixelSize(R.dimen.tv_page_vertical_extra_space);
        mViewPager = (ViewPager) findViewById(R.id.tv_view_pager);
        mHomePageAdapter = createPagerAdapter();
        mViewPager.setAdapter(mHomePageAdapter);
    }

    /** The page count changed: the pager takes the adapter's pages again. */
    protected void refreshPages() {
        mHomePageAdapter.notifyDataSetChanged();
    }

    protected void notifyPagesChanged() {
        refreshPages();
    }
}
