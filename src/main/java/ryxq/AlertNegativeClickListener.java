/*
 * Wraps one KiwiAlert and hands a click on its negative button to the
 * DialogInterface.OnClickListener the alert holds, passing the alert itself as the dialog.
 */
package ryxq;

import android.content.DialogInterface;
import android.view.View;

import com.duowan.kiwitv.ui.KiwiAlert;

/**
 * The negative button of KiwiAlert: reports BUTTON_NEGATIVE to the listener, then dismisses.
 */
public class AlertNegativeClickListener implements View.OnClickListener {
    private final KiwiAlert mAlert;

    public AlertNegativeClickListener(KiwiAlert alert) {
        mAlert = alert;
    }

    @Override
    public void onClick(View v) {
        DialogInterface.OnClickListener listener = KiwiAlert.getListener(mAlert);
        // With no listener set, the button only closes the alert.
        if (listener != null) {
            listener.onClick(mAlert, DialogInterface.BUTTON_NEGATIVE);
        }
        // Dismissal comes after the callback, so the listener runs while the alert is still
        // showing.
        mAlert.dismiss();
    }
}
