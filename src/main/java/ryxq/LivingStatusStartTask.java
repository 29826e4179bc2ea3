package ryxq;

import com.duowan.kiwitv.tv.fragment.TVLivingStatusBarFragment;

/**
 * Starts the living status bar a moment after its view is made, if the debug flag allows it.
 */
public class LivingStatusStartTask implements Runnable {
    private final TVLivingStatusBarFragment mFragment;

    public LivingStatusStartTask(TVLivingStatusBarFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void run() {
        if (mFragment.getView() != null) {
            mFragment.checkDebugFlag();
        }
    }
}
