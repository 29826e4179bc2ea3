/*
 * Swaps the subscribe logo's background when the subscribe button gains or loses focus. It reads
 * the fragment's subscribed flag at each focus event, so the flag must be current before focus
 * moves.
 */
package ryxq;

import android.view.View;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.tv.fragment.TVNewControlBarFragment;

/**
 * The subscribe button's focus: its logo takes the hover picture of the current state.
 */
public class SubscribeFocusListener implements View.OnFocusChangeListener {
    private final TVNewControlBarFragment mFragment;

    public SubscribeFocusListener(TVNewControlBarFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int logo;
        // One of four pictures is picked: for example, subscribed and focused gives the subscribe
        // hover logo, while not subscribed and unfocused gives the plain no-subscribe logo.
        if (mFragment.misSubscribed) {
            logo = hasFocus ? R.drawable.tv_subscribe_logo_hover : R.drawable.tv_subscribe_logo;
        } else {
            logo = hasFocus ? R.drawable.tv_no_subscribe_logo_hover : R.drawable.tv_no_subscribe_logo;
        }
        mFragment.mSubscribeLogoView.setBackgroundResource(logo);
    }
}
