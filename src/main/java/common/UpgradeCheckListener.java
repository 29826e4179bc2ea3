/*
 * Subscribed to the "upgradeQueryFailed" event, it ends the splash's wait on the UI thread when a
 * check fails.
 */
package common;

import com.duowan.kiwitv.simpleactivity.SplashActivity;

import ryxq.Subscribe;

/**
 * The splash waiting on the first upgrade check: a failed check ends the wait.
 */
public class UpgradeCheckListener {
    private final SplashActivity mActivity;

    public UpgradeCheckListener(SplashActivity activity) {
        mActivity = activity;
    }

    @Subscribe("upgradeQueryFailed")
    public void onQueryFailed(Boolean failed) {
        // Boolean.TRUE.equals rejects both null and false, so only a real failure acts.
        if (Boolean.TRUE.equals(failed)) {
            // The event may arrive off the UI thread. A finishing activity is left alone.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!mActivity.isFinishing()) {
                        mActivity.onUpgradeCheckFinish();
                    }
                }
            });
        }
    }
}
