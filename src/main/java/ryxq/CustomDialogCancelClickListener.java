package ryxq;

import android.content.DialogInterface;
import android.view.View;

import com.duowan.kiwitv.tv.dialog.TVCustomViewDialog;

/**
 * The cancel button of TVCustomViewDialog: reports BUTTON_NEGATIVE to the listener, then always dismisses
 * (as TVDialog's buttons do).
 */
public class CustomDialogCancelClickListener implements View.OnClickListener {
    private final TVCustomViewDialog mDialog;

    public CustomDialogCancelClickListener(TVCustomViewDialog dialog) {
        mDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DialogInterface.OnClickListener listener = TVCustomViewDialog.getListener(mDialog);
        if (listener != null) {
            listener.onClick(mDialog, DialogInterface.BUTTON_NEGATIVE);
        }
        mDialog.dismiss();
    }
}
