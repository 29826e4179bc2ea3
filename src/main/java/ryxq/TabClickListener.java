package ryxq;

import android.view.View;

import com.duowan.kiwitv.tv.fragment.TVBannerFragment;

/**
 * A click on a banner tab shows its picture in the pager.
 */
public class TabClickListener implements View.OnClickListener {
    private final TVBannerFragment mFragment;
    private final int mPosition;

    public TabClickListener(TVBannerFragment fragment, int position) {
        mFragment = fragment;
        mPosition = position;
    }

    @Override
    public void onClick(View v) {
        if (mFragment.mViewPager != null) {
            mFragment.mViewPager.setCurrentItem(mPosition);
        }
    }
}
