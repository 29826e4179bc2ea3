package ryxq;

import com.duowan.kiwitv.tv.fragment.TVLivingStatusBarFragment;

/**
 * One refresh of the living status bar's figures, on the main thread.
 */
public class LivingStatusTickTask implements Runnable {
    private final TVLivingStatusBarFragment mFragment;

    public LivingStatusTickTask(TVLivingStatusBarFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void run() {
        if (mFragment.getView() != null) {
            mFragment.updateLivingStatus();
        }
    }
}
