package ryxq;

import android.content.DialogInterface;

import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.simpleactivity.Login;

/**
 * The sign-in progress, cancelled: the sign-in under way is dropped (the sign-in client logs out).
 */
public class LoginCancelListener implements DialogInterface.OnCancelListener {
    private static final String TAG = "LoginCancelListener";

    public LoginCancelListener(Login login) {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        KLog.info(TAG, "sign-in cancelled");
        ActivityTracker.post(new LoginRequests.LogOut());
    }
}
