/*
 * Makes the control bar's bottom bar visible as soon as its animation starts, so the slide-in is
 * seen from the first frame; the animation's end does nothing here.
 */
package ryxq;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.duowan.kiwitv.tv.fragment.TVControlBarFragment;

/**
 * The bottom bar slides in: it is shown from the start.
 */
public class ShowBottomAnimListener extends AnimatorListenerAdapter {
    private final TVControlBarFragment mFragment;

    public ShowBottomAnimListener(TVControlBarFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        mFragment.mBottomBar.setVisibility(View.VISIBLE);
    }
}
