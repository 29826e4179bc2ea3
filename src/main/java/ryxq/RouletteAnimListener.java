package ryxq;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.duowan.kiwitv.channelpage.supernatant.magazine.MagazineView;

/**
 * End of the chosen phrase's flight: the phrase view leaves the magazine.
 */
public class RouletteAnimListener extends AnimatorListenerAdapter {
    private final MagazineView mView;
    private final View mItem;

    public RouletteAnimListener(MagazineView view, View item) {
        mView = view;
        mItem = item;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        mView.removeView(mItem);
    }
}
