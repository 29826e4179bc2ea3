package ryxq;

import com.duowan.kiwitv.tv.activity.TVLivingActivity;

/**
 * A delayed living-info query of the tv living screen.
 */
public class LivingDelayedTask implements Runnable {
    private final TVLivingActivity mActivity;

    public LivingDelayedTask(TVLivingActivity activity) {
        mActivity = activity;
    }

    @Override
    public void run() {
        if (!mActivity.isFinishing()) {
            TVLivingActivity.requestLivingInfo(mActivity);
        }
    }
}
