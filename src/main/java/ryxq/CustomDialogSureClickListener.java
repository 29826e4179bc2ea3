package ryxq;

import android.content.DialogInterface;
import android.view.View;

import com.duowan.kiwitv.tv.dialog.TVCustomViewDialog;

/**
 * The sure button of TVCustomViewDialog: reports BUTTON_POSITIVE to the listener, then always dismisses
 * (as TVDialog's buttons do).
 */
public class CustomDialogSureClickListener implements View.OnClickListener {
    private final TVCustomViewDialog mDialog;

    public CustomDialogSureClickListener(TVCustomViewDialog dialog) {
        mDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DialogInterface.OnClickListener listener = TVCustomViewDialog.getListener(mDialog);
        if (listener != null) {
            listener.onClick(mDialog, DialogInterface.BUTTON_POSITIVE);
        }
        mDialog.dismiss();
    }
}
