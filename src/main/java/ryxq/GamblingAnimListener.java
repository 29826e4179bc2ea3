package ryxq;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.duowan.kiwitv.channelpage.landscape.nodes.Gambling;

/**
 * The gambling node's slide-in: when it ends, the panel takes the focus for the remote.
 */
public class GamblingAnimListener extends AnimatorListenerAdapter {
    private final Gambling mGambling;

    public GamblingAnimListener(Gambling gambling) {
        mGambling = gambling;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        View view = mGambling.getView();
        if (null != view) {
            view.requestFocus();
        }
    }
}
