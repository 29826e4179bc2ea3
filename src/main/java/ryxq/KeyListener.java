package ryxq;

import android.view.KeyEvent;
import android.view.View;

import com.duowan.kiwitv.tv.fragment.TVBannerFragment;

/**
 * The key bound on the banner's last tab: it is kept there, so focus doesn't leave the banner on
 * that side.
 */
public class KeyListener implements View.OnKeyListener {
    private final TVBannerFragment mFragment;

    public KeyListener(TVBannerFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Logger.debug("TVBannerFragment", "focus-info last tab keeps key " + keyCode);
        return mFragment.isAdded();
    }
}
