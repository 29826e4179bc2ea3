package ryxq;

import android.app.Activity;
import android.content.Intent;

import com.duowan.biz.login.api.ILoginModule;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.tv.activity.TVLoginActivity;
import com.duowan.module.ServiceRepository;

/**
 * Login checks of the channel page's actions: true when signed in, otherwise a toast asks to sign
 * in first.
 */
public class LoginUtil {
    private static final String TAG = "LoginUtil";

    public static boolean checkLogin(String action, boolean silent, Activity activity) {
        if (ServiceRepository.instance().getService(ILoginModule.class).isLogin()) {
            return true;
        }
        Logger.info(TAG, "not logged in for %s", action);
        if (!silent && null != activity) {
            ToastUtil.show(activity.getString(R.string.channel_need_login));
        }
        return false;
    }

    public static boolean checkLogin(Activity activity) {
        return checkLogin("checkLogin", false, activity);
    }

    public static boolean isLoggedIn(Activity activity) {
        return checkLogin("isLoggedIn", false, activity);
    }

    /**
     * True when signed in; otherwise the login screen is opened and false is returned.
     */
    public static boolean ensureLogin(Activity activity) {
        if (checkLogin("ensureLogin", true, activity)) {
            return true;
        }
        if (null != activity) {
            activity.startActivity(new Intent(activity, TVLoginActivity.class));
        }
        return false;
    }
}
