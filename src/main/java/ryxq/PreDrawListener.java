package ryxq;

import android.view.ViewTreeObserver;

import com.duowan.kiwitv.mobileliving.ui.LiveAnimationHelp;

/**
 * First layout of LiveAnimationHelp's views, once their height is known: with the first view
 * shown, the second is placed just above its top edge; otherwise the second slides in over the
 * fading first.
 */
public class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final LiveAnimationHelp mHelp;
    private final boolean mShowFirstView;

    public PreDrawListener(LiveAnimationHelp help, boolean showFirstView) {
        mHelp = help;
        mShowFirstView = showFirstView;
    }

    @Override
    public boolean onPreDraw() {
        LiveAnimationHelp.getSecondView(mHelp).getViewTreeObserver().removeOnPreDrawListener(this);
        if (mShowFirstView) {
            LiveAnimationHelp.makeSecondViewVisible(mHelp);
        } else {
            mHelp.slideSecondViewIn();
            mHelp.fadeFirstViewOut();
        }
        return true;
    }
}
