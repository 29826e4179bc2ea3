package ryxq;

import android.content.DialogInterface;
import android.view.View;

import com.duowan.kiwitv.tv.dialog.AppDialog;

/**
 * The positive button of the tv AppDialog: reports BUTTON_POSITIVE to the listener, then dismisses.
 */
public class AppDialogPositiveClickListener implements View.OnClickListener {
    private final AppDialog mDialog;

    public AppDialogPositiveClickListener(AppDialog dialog) {
        mDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DialogInterface.OnClickListener listener = AppDialog.getListener(mDialog);
        if (listener != null) {
            listener.onClick(mDialog, DialogInterface.BUTTON_POSITIVE);
        }
        mDialog.dismiss();
    }
}
