package ryxq;

import com.duowan.kiwitv.mobileliving.livingfragment.BaseMobileLiveHeadFragment;
import com.duowan.kiwitv.mobileliving.ui.LiveAnimationHelp;

/**
 * A second after the heads are laid out: unless the head was clicked, the second head slides in.
 */
public class FirstHeadRunnable implements Runnable {
    private final BaseMobileLiveHeadFragment mFragment;

    public FirstHeadRunnable(BaseMobileLiveHeadFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void run() {
        if (!mFragment.isAdded() || BaseMobileLiveHeadFragment.isHeadViewClicked(mFragment)) {
            return;
        }
        LiveAnimationHelp help = BaseMobileLiveHeadFragment.getLiveAnimationHelp(mFragment);
        if (help.getSecondViewState() == LiveAnimationHelp.SecondViewState.HIDE) {
            help.toggle();
        }
    }
}
