package ryxq;

import android.view.View;

import com.duowan.kiwitv.tv.fragment.TVNewControlBarFragment;

/**
 * The feedback button's focus: its logo shows selected while it has focus.
 */
public class FeedbackFocusListener implements View.OnFocusChangeListener {
    private final TVNewControlBarFragment mFragment;

    public FeedbackFocusListener(TVNewControlBarFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        mFragment.mFeedbackLogoView.setSelected(hasFocus);
    }
}
