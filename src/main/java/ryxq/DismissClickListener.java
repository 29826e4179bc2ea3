package ryxq;

import android.app.Dialog;
import android.view.View;

/**
 * A dialog's "got it" button: dismisses the dialog.
 */
public class DismissClickListener implements View.OnClickListener {
    private final Dialog mDialog;

    public DismissClickListener(Dialog dialog) {
        mDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        mDialog.dismiss();
    }
}
