package ryxq;

import android.content.DialogInterface;
import android.view.View;

import com.duowan.kiwitv.ui.KiwiFansDialog;

/**
 * The bottom row of KiwiFansDialog: its listener gets BUTTON_NEGATIVE (callers may share one listener for
 * all rows), then the dialog closes.
 */
public class FansBottomClickListener implements View.OnClickListener {
    private final KiwiFansDialog mDialog;

    public FansBottomClickListener(KiwiFansDialog dialog) {
        mDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DialogInterface.OnClickListener listener = KiwiFansDialog.getBottonListener(mDialog);
        if (listener != null) {
            listener.onClick(mDialog, DialogInterface.BUTTON_NEGATIVE);
        }
        mDialog.dismiss();
    }
}
