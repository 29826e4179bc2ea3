package ryxq;

import android.view.View;

import com.duowan.kiwitv.tv.fragment.TVBannerFragment;

/**
 * Gives the banner's first tab the focus, once the fragment is still shown.
 */
public class FirstItemFocusRunnable implements Runnable {
    private final TVBannerFragment mFragment;
    private final View mView;

    public FirstItemFocusRunnable(TVBannerFragment fragment, View view) {
        mFragment = fragment;
        mView = view;
    }

    @Override
    public void run() {
        if (mFragment.isAdded()) {
            mView.requestFocus();
        }
    }
}
