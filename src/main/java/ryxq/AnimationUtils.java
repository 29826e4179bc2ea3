package ryxq;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;

/**
 * Show/hide of the landscape nodes: the node's fragment is shown or hidden, animated or not.
 */
public class AnimationUtils {
    private static final int DURATION = 300;

    public static void setVisible(boolean visible, boolean anim, Fragment fragment, Node node) {
        FragmentManager manager = fragment.getFragmentManager();
        if (null == manager || visible == !fragment.isHidden()) {
            return;
        }
        node.setAnimatorEnable(anim);
        FragmentTransaction transaction = manager.beginTransaction();
        if (visible) {
            transaction.show(fragment);
        } else {
            transaction.hide(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Slides a bar in from above or out upwards, by its height.
     */
    public static Animator slideInBar(View view, boolean visible, Animator.AnimatorListener listener) {
        return slide(view, "translationY", -view.getHeight(), 0, listener);
    }

    public static Animator slideOutBar(View view, boolean visible, Animator.AnimatorListener listener) {
        return slide(view, "translationY", 0, -view.getHeight(), listener);
    }

    /**
     * Slides a side panel in from the right or out to the right, by its width.
     */
    public static Animator slideInPanel(View view, boolean visible, Animator.AnimatorListener listener) {
        return slide(view, "translationX", view.getWidth(), 0, listener);
    }

    public static Animator slideOutPanel(View view, boolean visible, Animator.AnimatorListener listener) {
        return slide(view, "translationX", 0, view.getWidth(), listener);
    }

    private static Animator slide(View view, String property, float from, float to, Animator.AnimatorListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, from, to);
        animator.setDuration(DURATION);
        if (null != listener) {
            animator.addListener(listener);
        }
        return animator;
    }

    /**
     * Fades the view (or the animator's later target) in or out.
     */
    public static Animator fade(boolean visible, View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", visible ? 0f : 1f, visible ? 1f : 0f);
        animator.setDuration(DURATION);
        return animator;
    }
}
