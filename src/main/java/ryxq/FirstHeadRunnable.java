package ryxq;

import com.duowan.kiwitv.mobileliving.livingfragment.BaseMobileLiveHeadFragment;
import com.duowan.kiwitv.mobileliving.ui.LiveAnimationHelp;

/**
 * A second after the heads are laid out: unless the head was clicked, the second head slides in.
 */
public class FirstHeadRunnable implements Runnable {
    private final BaseMobileLiveHeadFragment mFragment;
    private final LiveAnimationHelp.SecondViewState mToggleFrom;

    public FirstHeadRunnable(BaseMobileLiveHeadFragment fragment) {
        this(fragment, LiveAnimationHelp.SecondViewState.HIDE);
    }

    /** Toggles the heads when the second head is in {@code toggleFrom}. */
    protected FirstHeadRunnable(BaseMobileLiveHeadFragment fragment, LiveAnimationHelp.SecondViewState toggleFrom) {
        mFragment = fragment;
        mToggleFrom = toggleFrom;
    }

    @Override
    public void run() {
        if (!mFragment.isAdded() || BaseMobileLiveHeadFragment.isHeadViewClicked(mFragment)) {
            return;
        }
        LiveAnimationHelp help = BaseMobileLiveHeadFragment.getLiveAnimationHelp(mFragment);
        if (help.getSecondViewState() == mToggleFrom) {
            help.toggle();
        }
    }
}
