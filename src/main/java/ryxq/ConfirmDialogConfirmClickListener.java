package ryxq;

import android.view.View;

import com.duowan.kiwitv.tv.dialog.TVConfirmDialog;

/**
 * The confirm button of TVConfirmDialog: closes the dialog, then calls the listener set with it.
 */
public class ConfirmDialogConfirmClickListener implements View.OnClickListener {
    private final TVConfirmDialog mDialog;

    public ConfirmDialogConfirmClickListener(TVConfirmDialog dialog) {
        mDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        mDialog.dismissAllowingStateLoss();
        View.OnClickListener listener = TVConfirmDialog.getConfirmClick(mDialog);
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
