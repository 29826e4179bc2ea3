package common;

import com.duowan.kiwitv.channelpage.flowcontrolanimation.AnimationView;
import com.duowan.kiwitv.channelpage.flowcontrolanimation.AnimatorObject;

/**
 * The animation view's queue: each due animation is played; once the queue is empty the normal
 * interval comes back.
 */
public class AnimationQueueListener implements FlowControlQueue.Listener<AnimatorObject> {
    private final AnimationView mView;

    public AnimationQueueListener(AnimationView view) {
        mView = view;
    }

    @Override
    public void onItem(AnimatorObject item) {
        AnimationView.dispatch(mView, item);
    }

    @Override
    public void onEmpty() {
        AnimationView.restoreNormalInterval(mView);
    }
}
