package ryxq;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.duowan.kiwitv.channelpage.mediaarea.MediaArea;

/**
 * A media-area bar sliding: shown from the start of a slide in, hidden at the end of a slide out.
 */
public class SlideAnimatorListener extends AnimatorListenerAdapter {
    private final MediaArea mMediaArea;
    private final View mTarget;
    private final boolean mShow;

    public SlideAnimatorListener(MediaArea mediaArea, View target, boolean show) {
        mMediaArea = mediaArea;
        mTarget = target;
        mShow = show;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (mShow) {
            mTarget.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!mShow && mMediaArea.isAdded()) {
            mTarget.setVisibility(View.INVISIBLE);
        }
    }
}
