package ryxq;

import com.duowan.sdk.upgrade.UpgradeModule;
import com.duowan.sdk.upgrade.UpgradePolicy;

/**
 * After the upgrade policy is fetched: the apk folder is made and the update is queried (forced
 * when the policy forces this version); without a policy the update is queried all the same.
 */
public class PolicyLoadCallback implements UpgradePolicy.PolicyCallback {
    private final UpgradeModule mModule;

    public PolicyLoadCallback(UpgradeModule module) {
        mModule = module;
    }

    @Override
    public void onPolicySuccess() {
        mModule.logApkPathResult();
        if (mModule.needForceUpgrade()) {
            mModule.forceQuery();
        } else {
            mModule.queryUpdate();
        }
    }

    @Override
    public void onPolicyError() {
        mModule.queryUpdate();
    }
}
