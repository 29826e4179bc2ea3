package ryxq;

import com.duowan.kiwitv.channelpage.supernatant.gambling.BetOrderView;
import com.duowan.kiwitv.channelpage.supernatant.gambling.GamblingFragment;

/**
 * The bet order's place button: the gambling panel places the bet.
 */
public class BetOrderListenerAdapter implements BetOrderView.BetOrderListener {
    private final GamblingFragment mFragment;

    public BetOrderListenerAdapter(GamblingFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onPlaceOrder() {
        GamblingFragment.accessPlaceBet(mFragment);
    }
}
