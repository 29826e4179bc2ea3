/*
 * Abstract base for TV screens that page through fragments, one per PageTitled item. A subclass
 * calls bindPager to attach a PageIndicator and ViewPager, then setPages to supply the items. The
 * inner adapter builds each page through the subclass's createFragment and optional
 * getPageArguments, and takes page titles from the items. bindPager must run before setPages or
 * notifyPagesChanged, since both use the adapter it creates.
 */
package com.duowan.kiwitv.tv.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.duowan.kiwitv.tv.indicator.PageIndicator;

import java.util.ArrayList;
import java.util.List;

import ryxq.PageViewProvider;

public abstract class TVViewPageActivity<T extends TVViewPageActivity.PageTitled> extends BaseTVLivingActivity implements ViewPager.OnPageChangeListener {
    public interface PageTitled {
        String getTitle();
    }

    /**
     * Page items backing the adapter; the page count and titles come from here, and setPages
     * replaces its contents.
     */
    private final List<T> data = new ArrayList<T>();
    protected PageIndicator mPageIndicator;
    protected ViewPager mViewPager;
    protected PageFragmentAdapter mAdapter;

    protected abstract Fragment createFragment(int position);

    protected abstract void configurePage(int position, CharSequence title, View root);

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
    }

    protected void bindPager(final PageIndicator indicator, final ViewPager pager) {
        mPageIndicator = indicator;
        mViewPager = pager;
        mAdapter = new PageFragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
    }

    protected void notifyPagesChanged() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A null list is ignored. Otherwise the items replace the old ones, the indicator is wired to
     * the pager with this activity as its page listener, and the offscreen limit is set to the
     * page count so every page's fragment is kept alive.
     */
    protected void setPages(final List<T> list) {
        if(list != null) {
            data.clear();
            data.addAll(list);
            mPageIndicator.setViewPager(mViewPager);
            mPageIndicator.setOnPageChangeListener(this);
            mAdapter.notifyDataSetChanged();
            mViewPager.setOffscreenPageLimit(mAdapter.getCount());
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int index) {
    }

    /**
     * Hook for per-page arguments; the default returns none, so fragments are left without
     * arguments.
     */
    protected Bundle getPageArguments(int position) {
        return null;
    }

    protected View getPageView(int position) {
        return null;
    }

    class PageFragmentAdapter extends FragmentPagerAdapter implements PageViewProvider {

        public PageFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = TVViewPageActivity.this.createFragment(position);
            Bundle args = TVViewPageActivity.this.getPageArguments(position);
            // Arguments are attached only when both the fragment and the bundle exist.
            if (fragment != null && args != null) {
                fragment.setArguments(args);
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return data.get(position).getTitle();
        }

        @Override
        public View getPageView(int position) {
            return TVViewPageActivity.this.getPageView(position);
        }

        @Override
        public void configurePage(int position, CharSequence title, View root) {
            TVViewPageActivity.this.configurePage(position, title, root);
        }

    }
}
