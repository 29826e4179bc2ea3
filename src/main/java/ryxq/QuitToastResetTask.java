package ryxq;

import com.duowan.kiwitv.tv.activity.TVLivingActivity;

/**
 * The quit tip's time is over: the next BACK shows it again instead of leaving.
 */
public class QuitToastResetTask implements Runnable {
    private final TVLivingActivity mActivity;

    public QuitToastResetTask(TVLivingActivity activity) {
        mActivity = activity;
    }

    @Override
    public void run() {
        mActivity.mShowQuitToast = false;
    }
}
