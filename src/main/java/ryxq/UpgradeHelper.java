package ryxq;

import android.app.Activity;
import android.content.Context;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.biz.upgrade.api.INewUpgradeModule;
import com.duowan.module.ServiceRepository;

/**
 * The older screens' upgrade calls, taken to the current upgrade module (NewUpgradeModule).
 */
public class UpgradeHelper {
    private static final String TAG = "UpgradeHelper";
    private static final String KEY_CHECKED = "upgrade_checked";
    private static volatile boolean sForceIgnored;

    private static INewUpgradeModule module() {
        return ServiceRepository.instance().getService(INewUpgradeModule.class);
    }

    public static void checkUpgrade(Activity activity) {
        module().checkUpgradeInfo(false);
        PreferenceStore.getInstance(activity).putBoolean(KEY_CHECKED, true);
    }

    public static boolean isChecked(Context context) {
        return PreferenceStore.getInstance(context).getBoolean(KEY_CHECKED, false);
    }

    public static void reset() {
        PreferenceStore.getInstance(BaseApp.gContext).putBoolean(KEY_CHECKED, false);
        module().checkUpgradeInfo(true);
    }

    public static void markUpgradeIgnored() {
        module().ignore();
    }

    public static void ignoreForceUpgrade() {
        sForceIgnored = true;
    }

    /** The current app shows a forced upgrade in its own dialog, so nothing more is shown here. */
    public static boolean showForceUpgradeIfNeed(Activity activity) {
        return false;
    }

    public static void release() {
        sForceIgnored = false;
        KLog.debug(TAG, "release");
    }

    /** The app's id in the media layer's stream requests (the older tv control bar's FLV line). */
    public static int getAppParam() {
        return com.duowan.ark.ArkValue.isTestEnv() ? com.duowan.biz.multirate.MultiRateModule.ALT_APP_ID
                : com.duowan.biz.multirate.MultiRateModule.DEFAULT_APP_ID;
    }

    public static boolean isTopActivity(Class<?>... classes) {
        Object top = BaseApp.gStack.getTopActivity();
        for (Class<?> c : classes) {
            if (c.isInstance(top)) {
                return true;
            }
        }
        return false;
    }
}
