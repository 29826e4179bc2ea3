/*
 * Wraps one KiwiAlert and sends a click on its positive button to the OnClickListener the alert
 * keeps, giving the alert as the DialogInterface.
 */
package ryxq;

import android.content.DialogInterface;
import android.view.View;

import com.duowan.kiwitv.ui.KiwiAlert;

/**
 * The positive button of KiwiAlert: reports BUTTON_POSITIVE to the listener, then dismisses.
 */
public class AlertPositiveClickListener implements View.OnClickListener {
    private final KiwiAlert mAlert;

    public AlertPositiveClickListener(KiwiAlert alert) {
        mAlert = alert;
    }

    @Override
    public void onClick(View v) {
        DialogInterface.OnClickListener listener = KiwiAlert.getListener(mAlert);
        // When no listener was set, the press only dismisses the alert.
        if (listener != null) {
            listener.onClick(mAlert, DialogInterface.BUTTON_POSITIVE);
        }
        // Runs after the callback, so the listener acts before the alert is gone.
        mAlert.dismiss();
    }
}
