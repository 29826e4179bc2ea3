package ryxq;

import android.app.Activity;
import android.content.DialogInterface;

import com.duowan.sdk.model.login.LoginBizModel;

/**
 * The logout alert's OK: signs out (the screen, a LoginedActivity, closes on the logout message).
 */
public class LogoutConfirmListener implements DialogInterface.OnClickListener {
    private final Activity mActivity;

    public LogoutConfirmListener(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            PageViewReporter.report("Click/My/PersonalInfo/Logout/Confirm");
            ModelBinding.getModel(LoginBizModel.class).logOut();
        }
    }
}
