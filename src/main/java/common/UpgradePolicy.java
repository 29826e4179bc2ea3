package common;

import com.duowan.ark.app.BaseApp;
import com.duowan.mobile.service.YService;
import com.duowan.sdk.upgrade.UpgradeModule;

/**
 * What the splash waits for at start: the first upgrade check, and a forced upgrade pending.
 */
public class UpgradePolicy {
    private static final String KEY_CHECKED = "upgrade_checked";

    /** 1 until an upgrade check has run once (the splash then waits for its answer), else 0. */
    public int getStartupFlag() {
        return PreferenceStore.get(BaseApp.gContext).getBoolean(KEY_CHECKED, false) ? 0 : 1;
    }

    /** 1 while a forced upgrade is pending, 0 when nothing holds the start. */
    public int getUpgradeState() {
        UpgradeModule module = YService.getInstance().getBizModel(UpgradeModule.class);
        return module != null && module.needForceUpgrade() ? 1 : 0;
    }

    public static void markChecked() {
        PreferenceStore.get(BaseApp.gContext).putBoolean(KEY_CHECKED, true);
    }
}
