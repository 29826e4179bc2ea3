package common;

import com.duowan.kiwitv.simpleactivity.SplashActivity;

/**
 * The splash's later start work, off the main thread: the hardware and instruction set reports,
 * the daily decoder report and the launcher shortcut.
 */
public class DelayedInitTask implements Runnable {
    private final SplashActivity mActivity;

    public DelayedInitTask(SplashActivity activity) {
        mActivity = activity;
    }

    @Override
    public void run() {
        mActivity.reportHardwareInfo();
        mActivity.reportInstructionSet();
        mActivity.reportOmxStatus();
        mActivity.createShortcut();
    }
}
