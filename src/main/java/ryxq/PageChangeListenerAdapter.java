package ryxq;

import android.support.v4.view.ViewPager;

import com.duowan.kiwitv.channelpage.supernatant.gambling.BetViewPager.BetViewPager;

/**
 * Page changes of the bet pager: the dots follow, an outdated page is filled again, and the
 * pager's listener is told.
 */
public class PageChangeListenerAdapter implements ViewPager.OnPageChangeListener {
    private final BetViewPager mPager;

    public PageChangeListenerAdapter(BetViewPager pager) {
        mPager = pager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        BetViewPager.getMark(mPager).setCurrentIndex(position);
        BetViewPager.accessRefreshPage(mPager, position);
        BetViewPager.PagerListener listener = BetViewPager.getPagerListener(mPager);
        if (null != listener) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
