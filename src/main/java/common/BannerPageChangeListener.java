/*
 * Keeps the banner's dot indicator and title in step with the pager: each selected page position
 * is mapped to an index through getWrappedIndex and the count of paths, and that index picks both
 * the dot and the title.
 */
package common;

import android.support.v4.view.ViewPager;

import com.duowan.kiwitv.homepage.tab.widget.BannerView;

import java.util.List;

/**
 * Page change of the banner pager: moves the dot and the title to the banner now shown.
 */
public class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    private final BannerView mBannerView;

    public BannerPageChangeListener(BannerView bannerView) {
        mBannerView = bannerView;
    }

    @Override
    public void onPageSelected(int position) {
        // The dot and the title use this mapped index, not the raw page position.
        int index = BannerView.getWrappedIndex(mBannerView, position, BannerView.getPaths(mBannerView).size());
        BannerView.getDots(mBannerView).dotSelect(index);
        List<String> titles = BannerView.getTitles(mBannerView);
        // When titles are absent or shorter than the paths, the title text is left as it was.
        if (titles != null && index < titles.size()) {
            BannerView.getTitleView(mBannerView).setText(titles.get(index));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
