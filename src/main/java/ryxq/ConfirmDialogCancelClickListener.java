package ryxq;

import android.view.View;

import com.duowan.kiwitv.tv.dialog.TVConfirmDialog;

/**
 * The cancel button of TVConfirmDialog: closes the dialog, then calls the listener set with it.
 */
public class ConfirmDialogCancelClickListener implements View.OnClickListener {
    private final TVConfirmDialog mDialog;

    public ConfirmDialogCancelClickListener(TVConfirmDialog dialog) {
        mDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        mDialog.dismissAllowingStateLoss();
        View.OnClickListener listener = TVConfirmDialog.getCancelClick(mDialog);
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
