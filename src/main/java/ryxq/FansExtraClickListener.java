package ryxq;

import android.content.DialogInterface;
import android.view.View;

import com.duowan.kiwitv.ui.KiwiFansDialog;

/**
 * The extra row of KiwiFansDialog: its listener gets BUTTON_NEUTRAL (callers may share one listener for
 * all rows), then the dialog closes.
 */
public class FansExtraClickListener implements View.OnClickListener {
    private final KiwiFansDialog mDialog;

    public FansExtraClickListener(KiwiFansDialog dialog) {
        mDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DialogInterface.OnClickListener listener = KiwiFansDialog.getExtraListener(mDialog);
        if (listener != null) {
            listener.onClick(mDialog, DialogInterface.BUTTON_NEUTRAL);
        }
        mDialog.dismiss();
    }
}
