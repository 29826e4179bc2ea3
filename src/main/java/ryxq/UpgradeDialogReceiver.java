package ryxq;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.duowan.kiwitv.KiwiApplication;

/**
 * The "show the upgrade dialog" broadcast: the Application prompts for the upgrade.
 */
public class UpgradeDialogReceiver extends BroadcastReceiver {
    private final KiwiApplication mApplication;

    public UpgradeDialogReceiver(KiwiApplication application) {
        mApplication = application;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        KiwiApplication.runUpgradePrompt(mApplication);
    }
}
