/*
 * When a banner tab gains focus, this turns the fragment's pager to that tab's index. Losing
 * focus, a view that is not a TabView, or a pager not yet created (null) changes nothing.
 */
package ryxq;

import android.view.View;

import com.duowan.kiwitv.tv.fragment.TVBannerFragment;
import com.duowan.kiwitv.tv.indicator.FixedTabPageIndicator;

/**
 * A banner tab that takes focus shows its picture in the pager.
 */
public class TabFocusListener implements FixedTabPageIndicator.OnTabFocusChangeListener {
    private final TVBannerFragment mFragment;

    public TabFocusListener(TVBannerFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onTabFocusChanged(View tabView, boolean hasFocued) {
        if (hasFocued && tabView instanceof FixedTabPageIndicator.TabView && mFragment.mViewPager != null) {
            // The tab's index is used directly as the page position, so tab order must match page
            // order.
            mFragment.mViewPager.setCurrentItem(((FixedTabPageIndicator.TabView) tabView).getIndex());
        }
    }
}
