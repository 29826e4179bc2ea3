package ryxq;

import com.duowan.kiwitv.channelpage.supernatant.gambling.BetViewPager.BetViewPager;
import com.duowan.kiwitv.channelpage.supernatant.gambling.GamblingFragment;

/**
 * The bet pager of the gambling panel: a chosen option or another page redraws the order's
 * balance (the page's bean type) and odds.
 */
public class BetPagerListenerAdapter implements BetViewPager.PagerListener {
    private final GamblingFragment mFragment;

    public BetPagerListenerAdapter(GamblingFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onVsSelected(int position, int vsIndex) {
        GamblingFragment.accessRefreshBetState(mFragment, vsIndex);
    }

    @Override
    public void onPageSelected(int position) {
        GamblingFragment.accessRefreshBetState(mFragment, -1);
    }
}
