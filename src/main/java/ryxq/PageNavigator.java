package ryxq;

import android.app.Activity;

import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.user.UserCenterActivity;
import com.duowan.kiwitv.utils.ActivityNavigation;

/**
 * The older screens' page openings, taken to the current app's pages (ActivityNavigation):
 * account, recharge and exchange to the user centre's account tab, settings and version to its
 * tabs. Pages the current app has no place for (licence, web, QR scan) are only logged.
 */
public class PageNavigator {
    private static final String TAG = "PageNavigator";

    public static void afterSplash(Activity activity) {
        ActivityNavigation.toMain(activity);
    }

    public static void toAccount(Activity activity) {
        ActivityNavigation.toUserCenter(activity, UserCenterActivity.TAB_ACCOUNT);
    }

    public static void openRecharge(Activity activity) {
        ActivityNavigation.toUserCenter(activity, UserCenterActivity.TAB_ACCOUNT);
    }

    public static void openExchange(Activity activity, boolean gold, String from) {
        ActivityNavigation.toUserCenter(activity, UserCenterActivity.TAB_ACCOUNT, from);
    }

    public static void toSetting(Activity activity) {
        ActivityNavigation.toUserCenter(activity, UserCenterActivity.TAB_SETTING);
    }

    public static void openVersionInfo(Activity activity) {
        ActivityNavigation.toUserCenter(activity, UserCenterActivity.TAB_UPDATE_APP);
    }

    public static void toSearch(Activity activity) {
        ActivityNavigation.toSearch(activity);
    }

    public static void toChannel(Activity activity, long sid, long subSid) {
        KLog.info(TAG, "no page for channel %d/%d", sid, subSid);
    }

    public static void openLicense(Activity activity) {
        KLog.info(TAG, "no licence page");
    }

    public static void openWeb(Activity activity, String url, String type, String title) {
        KLog.info(TAG, "no web page for %s", url);
    }

    public static void toQrCodeScan(Activity activity) {
        KLog.info(TAG, "no QR scan page");
    }
}
