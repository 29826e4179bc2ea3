package common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.Animation;

/**
 * The end of a view animation or an animator, handed to its owner when the owner is a Host; a
 * dialog owner is dismissed.
 */
public class AnimationEndListener extends AnimatorListenerAdapter implements Animation.AnimationListener {
    /** What a view does when its animation ends (view: the animated one, if given). */
    public interface Host {
        void onAnimationEnd(View view);
    }

    private final Object mOwner;
    private final View mView;

    public AnimationEndListener(Object owner) {
        this(owner, null);
    }

    public AnimationEndListener(Object owner, View view) {
        mOwner = owner;
        mView = view;
    }

    private void end() {
        if (mOwner instanceof Host) {
            ((Host) mOwner).onAnimationEnd(mView);
        } else if (mOwner instanceof android.app.Dialog) {
            // a dialog's exit animation: it goes once the animation is over
            ((android.app.Dialog) mOwner).dismiss();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        end();
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        end();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
