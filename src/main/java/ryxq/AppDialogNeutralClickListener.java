package ryxq;

import android.content.DialogInterface;
import android.view.View;

import com.duowan.kiwitv.tv.dialog.AppDialog;

/**
 * The neutral button of the tv AppDialog: reports BUTTON_NEUTRAL to the listener, then dismisses.
 */
public class AppDialogNeutralClickListener implements View.OnClickListener {
    private final AppDialog mDialog;

    public AppDialogNeutralClickListener(AppDialog dialog) {
        mDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DialogInterface.OnClickListener listener = AppDialog.getListener(mDialog);
        if (listener != null) {
            listener.onClick(mDialog, DialogInterface.BUTTON_NEUTRAL);
        }
        mDialog.dismiss();
    }
}
