/*
 * Calls the no-argument onClick of the titlebar dialog's listener on every dismissal. If it is
 * registered on the same dialog, a button press leads to both the button call and this one.
 */
package ryxq;

import android.content.DialogInterface;

import com.duowan.kiwitv.channelpage.supernatant.titlebar.AppDialog;

/**
 * Titlebar AppDialog closed (by a button or otherwise): the listener's onClick().
 */
public class AppDialogDismissListener implements DialogInterface.OnDismissListener {
    private final AppDialog mDialog;

    public AppDialogDismissListener(AppDialog dialog) {
        mDialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AppDialog.ButtonListener listener = AppDialog.getListener(mDialog);
        // Without a listener the dismissal does nothing more.
        if (listener != null) {
            listener.onClick();
        }
    }
}
