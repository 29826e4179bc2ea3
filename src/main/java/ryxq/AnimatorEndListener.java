package ryxq;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.duowan.kiwitv.mobileliving.ui.LiveAnimationHelp;

/**
 * End of LiveAnimationHelp's slide-out: the second view, now above its top edge, is hidden.
 */
public class AnimatorEndListener extends AnimatorListenerAdapter {
    private final LiveAnimationHelp mHelp;

    public AnimatorEndListener(LiveAnimationHelp help) {
        mHelp = help;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        LiveAnimationHelp.getSecondView(mHelp).setVisibility(View.INVISIBLE);
    }
}
