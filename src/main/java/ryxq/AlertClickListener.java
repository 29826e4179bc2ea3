package ryxq;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The "phone already registered" alert of the register page: the positive button goes to the
 * login screen, the negative one to resetting the password.
 */
public class AlertClickListener implements DialogInterface.OnClickListener {
    private final UdbApi.Callback mCallback;

    public AlertClickListener(UdbApi.Callback callback) {
        mCallback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity activity = (Activity) mCallback.getContext();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            UdbRouter.toLogin(activity, null, null, false);
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            UdbRouter.toSendPhone(activity, UdbRouter.TYPE_RESET);
            activity.finish();
        }
    }
}
