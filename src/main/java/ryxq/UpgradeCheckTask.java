package ryxq;

import com.duowan.kiwitv.KiwiApplication;

/**
 * Called when an upgrade check has finished: the Application reloads its switches.
 */
public class UpgradeCheckTask implements Runnable {
    private final KiwiApplication mApplication;

    public UpgradeCheckTask(KiwiApplication application) {
        mApplication = application;
    }

    @Override
    public void run() {
        mApplication.onUpgradeCheckFinish();
    }
}
