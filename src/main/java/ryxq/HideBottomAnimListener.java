/*
 * Finishes the bottom bar's hide animation for TVControlBarFragment: when the slide ends, the bar
 * becomes invisible only if the fragment's isShow flag is still false.
 */
package ryxq;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.duowan.kiwitv.tv.fragment.TVControlBarFragment;

/**
 * The bottom bar slid out: it stays hidden unless shown again meanwhile.
 */
public class HideBottomAnimListener extends AnimatorListenerAdapter {
    private final TVControlBarFragment mFragment;

    public HideBottomAnimListener(TVControlBarFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // If isShow was set again during the slide, a show has begun, and hiding the bar would
        // blank a bar that should be visible.
        if (!mFragment.isShow) {
            mFragment.mBottomBar.setVisibility(View.INVISIBLE);
        }
    }
}
