package ryxq;

import com.duowan.kiwitv.channelpage.supernatant.gambling.BetView;
import com.duowan.kiwitv.channelpage.supernatant.gambling.BetViewPager.BetViewPager;

/**
 * An option chosen on one of the pager's bet views: handed to the pager's listener with the page.
 */
public class BetViewListenerAdapter implements BetView.BetViewListener {
    private final BetViewPager mPager;

    public BetViewListenerAdapter(BetViewPager pager) {
        mPager = pager;
    }

    @Override
    public void onVsSelected(int vs, int vsId) {
        BetViewPager.PagerListener listener = BetViewPager.getPagerListener(mPager);
        if (null != listener) {
            listener.onVsSelected(BetViewPager.getCurrentItem(mPager), vs);
        }
    }
}
