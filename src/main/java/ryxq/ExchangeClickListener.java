/*
 * A click opens the bean exchange from the fragment's activity, passing false and the source
 * "gambling" unchanged.
 */
package ryxq;

import android.view.View;

import com.duowan.kiwitv.channelpage.supernatant.gambling.GamblingFragment;

/**
 * The bet order's exchange button: opens the bean exchange.
 */
public class ExchangeClickListener implements View.OnClickListener {
    private final GamblingFragment mFragment;

    public ExchangeClickListener(GamblingFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A fragment that is not attached returns null here, and the click then does nothing.
        if (null != mFragment.getActivity()) {
            PageNavigator.openExchange(mFragment.getActivity(), false, "gambling");
        }
    }
}
