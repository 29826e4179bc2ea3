package ryxq;

import com.duowan.kiwitv.mobileliving.livingfragment.BaseMobileLiveHeadFragment;
import com.duowan.kiwitv.mobileliving.ui.LiveAnimationHelp;

/**
 * Five seconds after the heads are laid out: unless the head was clicked, the second head slides
 * away and the first shows again.
 */
public class SecondHeadRunnable extends FirstHeadRunnable {

    public SecondHeadRunnable(BaseMobileLiveHeadFragment fragment) {
        super(fragment, LiveAnimationHelp.SecondViewState.SHOW);
    }
}
