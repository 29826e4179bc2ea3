package ryxq;

import android.content.DialogInterface;

import com.duowan.kiwitv.simpleactivity.Exchange;

/**
 * Exchange's "not enough balance" alert: the positive button goes to recharge and marks the
 * exchange that follows as one after a recharge.
 */
public class RechargeDialogListener implements DialogInterface.OnClickListener {
    private final Exchange mExchange;

    public RechargeDialogListener(Exchange exchange) {
        mExchange = exchange;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Exchange.setRecharge(mExchange, true);
            PageNavigator.openRecharge(mExchange);
        }
    }
}
