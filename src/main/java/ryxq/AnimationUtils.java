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
     * Fades the view (or the animator's later target) in or out.
     */
    public static Animator fade(boolean visible, View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", visible ? 0f : 1f, visible ? 1f : 0f);
        animator.setDuration(DURATION);
        return animator;
    }
}
