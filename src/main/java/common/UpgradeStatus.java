package common;

import com.duowan.mobile.service.YService;
import com.duowan.sdk.upgrade.UpgradeModule;

/**
 * ryxq.UpgradeStatus under the older package, with whether a forced upgrade is in force.
 */
public class UpgradeStatus extends ryxq.UpgradeStatus {
    public static final ForceUpgrade forceUpgrade = new ForceUpgrade();

    public static class ForceUpgrade {
        /** A forced upgrade is in force while the upgrade module asks for one. */
        public boolean isActive() {
            UpgradeModule module = YService.getInstance().getBizModel(UpgradeModule.class);
            return module != null && module.needForceUpgrade();
        }
    }
}
