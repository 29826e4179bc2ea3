package ryxq;

import com.duowan.kiwitv.tv.fragment.TVControlBarFragment;

/**
 * After the first layout: the bottom bar's resting Y goes into its tag (show and hide read it),
 * and both bars move out of sight, as the bar starts hidden.
 */
public class PostInitRunnable implements Runnable {
    private final TVControlBarFragment mFragment;

    public PostInitRunnable(TVControlBarFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void run() {
        float restY = mFragment.mBottomBar.getY();
        mFragment.mBottomBar.setTag(restY);
        if (!mFragment.isShow) {
            mFragment.mTopBar.setY(-mFragment.mTopBar.getHeight());
            mFragment.mBottomBar.setY(restY + mFragment.mBottomBar.getHeight());
        }
    }
}
