package ryxq;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.duowan.kiwitv.tv.fragment.TVControlBarFragment;

/**
 * The top bar slid out: it stays hidden unless shown again meanwhile.
 */
public class HideTopAnimListener extends AnimatorListenerAdapter {
    private final TVControlBarFragment mFragment;

    public HideTopAnimListener(TVControlBarFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!mFragment.isShow) {
            mFragment.mTopBar.setVisibility(View.INVISIBLE);
        }
    }
}
