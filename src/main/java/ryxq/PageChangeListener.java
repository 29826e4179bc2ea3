/*
 * Reports two page views each time a top-game page is selected: one by page number and one by the
 * game's name.
 */
package ryxq;

import android.support.v4.view.ViewPager;

import com.duowan.kiwitv.homepage.tab.HotLive;

/**
 * The hot-live tab's top-game pages: each page shown is reported.
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {
    private final HotLive mLive;

    public PageChangeListener(HotLive live) {
        mLive = live;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The page number is one-based, so position 0 is reported as "pageview_1".
        PageViewReporter.report("PageView/CategoryPage/Recommend", "pageview_" + (position + 1));
        // The name is looked up in the tab's adapter at the same position, so the adapter must
        // already hold that page's game.
        PageViewReporter.report("pageview/CategoryPage/OtherColumn", "pageview_" + HotLive.getAdapter(mLive).getGame(position).name);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
