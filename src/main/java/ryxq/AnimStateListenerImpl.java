package ryxq;

import com.duowan.kiwitv.homepage.tab.HotLive;
import com.duowan.kiwitv.homepage.tab.category.GameContainerFragment;

/**
 * The hot-live tab's game list animation: the tab is busy (no new toggle) until it ends.
 */
public class AnimStateListenerImpl implements GameContainerFragment.AnimStateListener {
    private final HotLive mLive;

    public AnimStateListenerImpl(HotLive live) {
        mLive = live;
    }

    @Override
    public void onAnimationStart() {
        HotLive.setAnimating(mLive, true);
    }

    @Override
    public void onAnimationEnd(boolean isShowAnim) {
        HotLive.setAnimating(mLive, false);
    }

    @Override
    public void onAnimationCancel() {
        HotLive.setAnimating(mLive, false);
    }
}
