/*
 * Wraps another PagerAdapter and, when it has two or more pages, adds one extra page at each end.
 * Position 0 shows the wrapped last page, position count+1 shows the wrapped first page, and the
 * positions in between are shifted down by one.
 */
package com.duowan.kiwitv.tv.banner;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Provide infinite paging functionality to a {@link PagerAdapter} implementation wrapping it.
 */
public class AutoScrollPagerAdapter extends PagerAdapter {

	private PagerAdapter mWrappedAdapter;
	
	public AutoScrollPagerAdapter(PagerAdapter adapter) {
		mWrappedAdapter = adapter;
	}

	@Override
	public int getCount() {
        // Example: three wrapped pages give five positions, one page gives one, and a null wrapped
        // adapter gives zero.
        return mWrappedAdapter == null ? 0 : (mWrappedAdapter.getCount() > 1 ? mWrappedAdapter.getCount() + 2 : mWrappedAdapter.getCount());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are not taken from the wrapped adapter; the base PagerAdapter result is returned.
        return super.getPageTitle(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (position == 0) {
            return mWrappedAdapter.instantiateItem(container, mWrappedAdapter.getCount() - 1);
        } else if (position == mWrappedAdapter.getCount() + 1) {
            return mWrappedAdapter.instantiateItem(container, 0);
        } else {
            return mWrappedAdapter.instantiateItem(container, position - 1);
        }
    }

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		mWrappedAdapter.destroyItem(container, position, object);
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return mWrappedAdapter.isViewFromObject(view, obj);
	}
}
