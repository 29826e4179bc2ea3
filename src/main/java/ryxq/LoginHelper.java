package ryxq;

import android.app.Activity;
import android.app.Fragment;

import com.duowan.kiwitv.user.UserCenterActivity;
import com.duowan.kiwitv.utils.ActivityNavigation;

/**
 * Sends the older screens' sign-in requests to the current sign-in page (the user centre's
 * account tab, QR login).
 */
public class LoginHelper {
    public static void showLogin(Activity activity) {
        if (activity != null) {
            ActivityNavigation.toUserCenter(activity, UserCenterActivity.TAB_ACCOUNT);
        }
    }

    public static void login(Fragment fragment) {
        showLogin(fragment.getActivity());
    }
}
