package common;

import com.duowan.kiwitv.simpleactivity.SplashActivity;

/**
 * The splash's end: opens the home screen (unless the splash was left already).
 */
public class HomepageJumper implements Runnable {
    private final SplashActivity mActivity;

    public HomepageJumper(SplashActivity activity) {
        mActivity = activity;
    }

    @Override
    public void run() {
        // Queued on the app's async thread; the jump is made on the screen's thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!mActivity.isFinishing()) {
                    mActivity.openTvHome();
                }
            }
        });
    }
}
