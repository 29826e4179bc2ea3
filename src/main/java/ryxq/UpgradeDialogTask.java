package ryxq;

import com.duowan.biz.upgrade.api.INewUpgradeModule;
import com.duowan.kiwitv.KiwiApplication;
import com.duowan.module.ServiceRepository;

/**
 * Shows the upgrade prompt (the upgrade module's dialog) over the screen on top.
 */
public class UpgradeDialogTask implements Runnable {
    private final KiwiApplication mApplication;

    public UpgradeDialogTask(KiwiApplication application) {
        mApplication = application;
    }

    @Override
    public void run() {
        ServiceRepository.instance().getService(INewUpgradeModule.class).checkUpgradeInfo(false);
    }
}
