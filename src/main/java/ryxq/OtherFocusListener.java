package ryxq;

import android.view.View;

import com.duowan.kiwitv.tv.fragment.TVControlBarFragment;

/**
 * Another bar button took focus: the rate choices go away.
 */
public class OtherFocusListener implements View.OnFocusChangeListener {
    private final TVControlBarFragment mFragment;

    public OtherFocusListener(TVControlBarFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            mFragment.hideMultirates();
        }
    }
}
