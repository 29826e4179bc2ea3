package ryxq;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.duowan.ark.app.BaseApp;
import com.duowan.biz.game.model.Live;
import com.duowan.biz.report.huya.Report;
import com.duowan.sdk.YY;

/**
 * Helpers of the older screens: the signed-in user's avatar, screen checks and reports.
 */
public class ActivityHelper {
    /** Set by a launch from another app. */
    public static final String EXTRA_THIRD_LAUNCH = "third_launch";

    /** Shows the signed-in user's avatar; false when nobody is signed in. */
    public static boolean loadAvatar(ImageView view) {
        Bitmap portrait = YY.portrait.get();
        if (view != null && portrait != null) {
            view.setImageBitmap(portrait);
        }
        return YY.isLoggedIn();
    }

    /** Whether someone is signed in, for a screen that needs it. */
    public static boolean loadAvatar(Activity activity) {
        return YY.isLoggedIn();
    }

    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    public static boolean isThirdLaunch(Activity activity) {
        return activity.getIntent() != null && activity.getIntent().getBooleanExtra(EXTRA_THIRD_LAUNCH, false);
    }

    /** The side bar is shown in the landscape live screen of a launch from this app. */
    public static boolean isSideBarEnabled(Activity activity) {
        return isActivityValid(activity) && !isThirdLaunch(activity);
    }

    /** The settings panel's share row is shown in a screen of a launch from this app. */
    public static boolean isShareEnabled(Activity activity) {
        return isActivityValid(activity) && !isThirdLaunch(activity);
    }

    /** A live of a known type can be shared. */
    public static boolean isShareEnabledFor(Live.Type type) {
        return type != null && type != Live.Type.Unknown;
    }

    /** Game lives show the side bar; other live types (named by type) don't. */
    public static boolean supportsSideBar(Object type) {
        return type != null && "Game".equals(type.toString());
    }

    public static void onResume(Activity activity) {
        ActivityStackHelper.onResume(activity);
    }

    public static void onActivityResume(Activity activity) {
        ActivityStackHelper.onResume(activity);
    }

    public static void reportChannelClick(String uid, String gameId, String from, String sid, String subSid) {
        Report.event("Click/Channel", from + "_" + gameId + "_" + sid + "_" + subSid);
    }

    public static void exitApp() {
        BaseApp.gStack.finishAllActivity();
    }
}
