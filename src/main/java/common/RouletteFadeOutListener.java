package common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.duowan.kiwitv.channelpage.supernatant.magazine.Roulette;

/**
 * End of the roulette's fade-out after a choice: hides it and puts its alpha back, items included.
 */
public class RouletteFadeOutListener extends AnimatorListenerAdapter {
    private final Roulette mRoulette;

    public RouletteFadeOutListener(Roulette roulette) {
        mRoulette = roulette;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        mRoulette.setVisibility(View.INVISIBLE);
        mRoulette.setAlpha(1.0f);
        for (Object item : Roulette.getItems(mRoulette)) {
            ((View) item).setAlpha(1.0f);
        }
    }
}
