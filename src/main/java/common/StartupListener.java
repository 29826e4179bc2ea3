package common;

import com.duowan.kiwitv.simpleactivity.SplashActivity;

import ryxq.AppEvents;
import ryxq.Subscribe;

/**
 * The splash's device check, once the app is in front: a model on the splash's black list gets
 * the "not supported" alert.
 */
public class StartupListener {
    private final SplashActivity mActivity;
    private boolean mChecked;

    public StartupListener(SplashActivity activity) {
        mActivity = activity;
    }

    @Subscribe
    public void onForeground(AppEvents.ForegroundNotice notice) {
        if (mChecked) {
            return;
        }
        mChecked = true;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!mActivity.isFinishing() && !mActivity.isDeviceAllowed()) {
                    mActivity.showUnsupportedDialog();
                }
            }
        });
    }
}
