package ryxq;

import com.duowan.kiwitv.mobileliving.livingfragment.BaseMobileLiveHeadFragment;
import com.duowan.kiwitv.mobileliving.ui.LiveAnimationHelp;

/**
 * Five seconds after the heads are laid out: unless the head was clicked, the second head slides
 * away and the first shows again.
 */
public class SecondHeadRunnable implements Runnable {
    private final BaseMobileLiveHeadFragment mFragment;

    public SecondHeadRunnable(BaseMobileLiveHeadFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void run() {
        if (!mFragment.isAdded() || BaseMobileLiveHeadFragment.isHeadViewClicked(mFragment)) {
            return;
        }
        LiveAnimationHelp help = BaseMobileLiveHeadFragment.getLiveAnimationHelp(mFragment);
        if (help.getSecondViewState() == LiveAnimationHelp.SecondViewState.SHOW) {
            help.toggle();
        }
    }
}
