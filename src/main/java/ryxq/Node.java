package ryxq;

import android.animation.Animator;
import android.view.View;

import com.duowan.kiwitv.channelpage.landscape.NodeType;

/**
 * A part of the landscape channel page that shows and hides with an animation of its own.
 */
public interface Node {
    NodeType getType();

    void setNodeVisible(boolean visible, boolean anim);

    boolean isNodeVisible();

    String getNodeTag();

    Animator visibleAnimator(View view, boolean visible);

    void setAnimatorEnable(boolean enable);

    /**
     * The node's show/hide animator for its fragment's transition, on its view; none while
     * disabled.
     */
    class VisibleAnimator {
        private boolean mEnabled = true;

        public void setEnabled(boolean enabled) {
            mEnabled = enabled;
        }

        public Animator create(View view, Node node, boolean visible) {
            if (!mEnabled) {
                return null;
            }
            Animator animator = node.visibleAnimator(view, visible);
            if (null != animator) {
                animator.setTarget(view);
            }
            return animator;
        }
    }
}
