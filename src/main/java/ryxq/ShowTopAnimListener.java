package ryxq;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.duowan.kiwitv.tv.fragment.TVControlBarFragment;

/**
 * The top bar slides in: it is shown from the start.
 */
public class ShowTopAnimListener extends AnimatorListenerAdapter {
    private final TVControlBarFragment mFragment;

    public ShowTopAnimListener(TVControlBarFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        mFragment.mTopBar.setVisibility(View.VISIBLE);
    }
}
