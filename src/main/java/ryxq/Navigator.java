package ryxq;

import android.app.Activity;

/**
 * The login screen's ways to the UDB phone pages: register, or reset a forgotten password.
 */
public class Navigator {
    public static void toRegister(Activity activity) {
        UdbRouter.toSendPhone(activity, UdbRouter.TYPE_REGISTER);
    }

    public static void toResetPassword(Activity activity) {
        UdbRouter.toSendPhone(activity, UdbRouter.TYPE_RESET);
    }
}
