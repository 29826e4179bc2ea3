/*
 * Opens recharge from the gambling panel's hosting activity, and only while the fragment has one.
 */
package ryxq;

import android.view.View;

import com.duowan.kiwitv.channelpage.supernatant.gambling.GamblingFragment;

/**
 * The gambling panel's recharge button: opens recharge.
 */
public class RechargeClickListener implements View.OnClickListener {
    private final GamblingFragment mFragment;

    public RechargeClickListener(GamblingFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // getActivity is null once the fragment is detached, so a late click does nothing.
        if (null != mFragment.getActivity()) {
            PageNavigator.openRecharge(mFragment.getActivity());
        }
    }
}
