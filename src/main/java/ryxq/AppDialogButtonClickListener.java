package ryxq;

import android.view.View;

import com.duowan.kiwitv.channelpage.supernatant.titlebar.AppDialog;

/**
 * Both buttons of the titlebar AppDialog: the listener gets the button's view id (BUTTON_NEGATIVE
 * or BUTTON_POSITIVE), then the dialog closes.
 */
public class AppDialogButtonClickListener implements View.OnClickListener {
    private final AppDialog mDialog;

    public AppDialogButtonClickListener(AppDialog dialog) {
        mDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AppDialog.ButtonListener listener = AppDialog.getListener(mDialog);
        if (listener != null) {
            listener.onClick(v.getId());
        }
        mDialog.dismiss();
    }
}
