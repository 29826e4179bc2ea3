package ryxq;

import android.content.DialogInterface;
import android.view.View;

import com.duowan.kiwitv.ui.KiwiFansDialog;

/**
 * The top row of KiwiFansDialog: its listener gets BUTTON_POSITIVE (callers may share one listener for
 * all rows), then the dialog closes.
 */
public class FansTopClickListener implements View.OnClickListener {
    private final KiwiFansDialog mDialog;

    public FansTopClickListener(KiwiFansDialog dialog) {
        mDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DialogInterface.OnClickListener listener = KiwiFansDialog.getTopListener(mDialog);
        if (listener != null) {
            listener.onClick(mDialog, DialogInterface.BUTTON_POSITIVE);
        }
        mDialog.dismiss();
    }
}
