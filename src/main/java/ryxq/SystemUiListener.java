package ryxq;

import android.view.View;

import com.duowan.kiwitv.channelpage.landscape.Landscape;

/**
 * The landscape page below API 19: when the hidden status bar comes back (a swipe), the nodes come
 * back with it, as on a tap.
 */
public class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {
    private final Landscape mLandscape;

    public SystemUiListener(Landscape landscape) {
        mLandscape = landscape;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if (0 == (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) && !Landscape.accessHelper(mLandscape).hasVisibleNodes()) {
            mLandscape.performOnClick();
        }
    }
}
