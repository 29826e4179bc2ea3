/*
 * When the login button is clicked, opens the login screen from the dialog's activity, then
 * dismisses the dialog.
 */
package common;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;

import com.duowan.kiwitv.tv.activity.TVLoginActivity;

/**
 * The login dialog's login button: opens the login screen and closes the dialog.
 */
public class LoginClickListener implements View.OnClickListener {
    private final DialogFragment mDialog;

    public LoginClickListener(DialogFragment dialog) {
        mDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Activity activity = mDialog.getActivity();
        if (null != activity) {
            activity.startActivity(new Intent(activity, TVLoginActivity.class));
        }
        // Dismissal runs even when the dialog has no activity. Allowing state loss avoids an
        // exception if the state was already saved.
        mDialog.dismissAllowingStateLoss();
    }
}
