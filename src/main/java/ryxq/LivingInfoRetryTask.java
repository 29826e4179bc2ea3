package ryxq;

import com.duowan.kiwitv.tv.activity.TVLivingActivity;

/**
 * Asks again for the living info after a failed answer.
 */
public class LivingInfoRetryTask implements Runnable {
    private final TVLivingActivity mActivity;

    public LivingInfoRetryTask(TVLivingActivity activity) {
        mActivity = activity;
    }

    @Override
    public void run() {
        if (!mActivity.isFinishing()) {
            TVLivingActivity.requestLivingInfo(mActivity);
        }
    }
}
