/*
 * Closes the login dialog when the cancel button is clicked.
 */
package common;

import android.app.DialogFragment;
import android.view.View;

/**
 * The login dialog's cancel button: closes the dialog.
 */
public class CancelLoginClickListener implements View.OnClickListener {
    private final DialogFragment mDialog;

    public CancelLoginClickListener(DialogFragment dialog) {
        mDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Allowing state loss lets the dismiss go through even after the activity's state was
        // saved, where a plain dismiss would throw.
        mDialog.dismissAllowingStateLoss();
    }
}
