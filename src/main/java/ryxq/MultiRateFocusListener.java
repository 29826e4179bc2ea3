package ryxq;

import android.view.View;

import com.duowan.kiwitv.tv.fragment.TVControlBarFragment;

/**
 * The rates button took focus: the rate choices show above it.
 */
public class MultiRateFocusListener implements View.OnFocusChangeListener {
    private final TVControlBarFragment mFragment;

    public MultiRateFocusListener(TVControlBarFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            mFragment.showMultirates();
        }
    }
}
