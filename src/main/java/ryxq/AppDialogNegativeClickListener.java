package ryxq;

import android.content.DialogInterface;
import android.view.View;

import com.duowan.kiwitv.tv.dialog.AppDialog;

/**
 * The negative button of the tv AppDialog: reports BUTTON_NEGATIVE to the listener, then dismisses.
 */
public class AppDialogNegativeClickListener implements View.OnClickListener {
    private final AppDialog mDialog;

    public AppDialogNegativeClickListener(AppDialog dialog) {
        mDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DialogInterface.OnClickListener listener = AppDialog.getListener(mDialog);
        if (listener != null) {
            listener.onClick(mDialog, DialogInterface.BUTTON_NEGATIVE);
        }
        mDialog.dismiss();
    }
}
