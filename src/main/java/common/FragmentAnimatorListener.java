/*
 * Forwards the start, end and cancel of the category fragment's animator to whatever
 * AnimStateListener the fragment holds.
 */
package common;

import android.animation.Animator;

import com.duowan.kiwitv.homepage.tab.category.GameContainerFragment;

/**
 * Hands the category area's show and hide animation on to its AnimStateListener; an animation
 * that ends while the fragment is being removed was the hiding one.
 */
public class FragmentAnimatorListener implements Animator.AnimatorListener {
    private final GameContainerFragment mFragment;

    public FragmentAnimatorListener(GameContainerFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The listener is looked up again on each callback, so one set or cleared while the
        // animation runs is still respected. A null listener means no one is told.
        GameContainerFragment.AnimStateListener listener = GameContainerFragment.getAnimStateListener(mFragment);
        if (listener != null) {
            listener.onAnimationStart();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        GameContainerFragment.AnimStateListener listener = GameContainerFragment.getAnimStateListener(mFragment);
        if (listener != null) {
            // isRemoving is true while the fragment is leaving. The listener therefore gets false
            // after the hiding animation and true after the showing one.
            listener.onAnimationEnd(!mFragment.isRemoving());
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        GameContainerFragment.AnimStateListener listener = GameContainerFragment.getAnimStateListener(mFragment);
        if (listener != null) {
            listener.onAnimationCancel();
        }
    }

    /**
     * Repeats are not forwarded.
     */
    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
