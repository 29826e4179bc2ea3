package ryxq;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The "not enough beans" alert of the channel page: the positive button opens recharge.
 */
public class RechargeListener implements DialogInterface.OnClickListener {
    private final Activity mActivity;

    public RechargeListener(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (DialogInterface.BUTTON_POSITIVE == which) {
            PageNavigator.openRecharge(mActivity);
        }
    }
}
