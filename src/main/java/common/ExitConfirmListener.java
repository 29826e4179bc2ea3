package common;

import android.app.Activity;
import android.view.View;

import com.duowan.kiwitv.tv.dialog.TVExitDialogFragment;

/**
 * The exit dialog's confirm button: closes the dialog and the screen that opened it.
 */
public class ExitConfirmListener implements View.OnClickListener {
    private final TVExitDialogFragment mDialog;

    public ExitConfirmListener(TVExitDialogFragment dialog) {
        mDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Activity activity = mDialog.getActivity();
        mDialog.dismissAllowingStateLoss();
        if (activity != null) {
            activity.finish();
        }
    }
}
