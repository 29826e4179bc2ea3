/*
 * Wraps one KiwiAlert and passes a click on its neutral button to the alert's stored
 * DialogInterface.OnClickListener, with the alert as the dialog argument.
 */
package ryxq;

import android.content.DialogInterface;
import android.view.View;

import com.duowan.kiwitv.ui.KiwiAlert;

/**
 * The neutral button of KiwiAlert: reports BUTTON_NEUTRAL to the listener, then dismisses.
 */
public class AlertNeutralClickListener implements View.OnClickListener {
    private final KiwiAlert mAlert;

    public AlertNeutralClickListener(KiwiAlert alert) {
        mAlert = alert;
    }

    @Override
    public void onClick(View v) {
        DialogInterface.OnClickListener listener = KiwiAlert.getListener(mAlert);
        // A null listener is skipped and the alert just closes.
        if (listener != null) {
            listener.onClick(mAlert, DialogInterface.BUTTON_NEUTRAL);
        }
        // Closed only after the listener returns, so the callback still sees an open alert.
        mAlert.dismiss();
    }
}
