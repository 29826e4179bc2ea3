/*
 * Logs whether the upgrade apk installed, together with the module's recent version; nothing else
 * is changed by the result.
 */
package ryxq;

import com.duowan.sdk.upgrade.UpgradeModule;
import com.yy.yyappupdate.callback.IApkInstallCallback;

/**
 * The upgrade apk's install result, logged.
 */
public class InstallCallback implements IApkInstallCallback {
    private final UpgradeModule mModule;

    public InstallCallback(UpgradeModule module) {
        mModule = module;
    }

    @Override
    public void onInstallResult(boolean success) {
        Logger.info("InstallCallback", "upgrade-info install %s (recent %s)", success ? "done" : "failed", mModule.getRecentVersion());
    }
}
