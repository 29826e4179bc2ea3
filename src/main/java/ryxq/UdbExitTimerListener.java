package ryxq;

import android.widget.Button;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.supernatant.titlebar.AutoExitTimer;
import com.duowan.kiwitv.udb.UdbVerifyCode;

/**
 * The code page's resend wait: the resend button counts the seconds down and comes back on at the end.
 */
public class UdbExitTimerListener implements AutoExitTimer.TimerListener {
    private final UdbVerifyCode mActivity;

    public UdbExitTimerListener(UdbVerifyCode activity) {
        mActivity = activity;
    }

    @Override
    public void onTick(long millis) {
        Button resend = (Button) mActivity.findViewById(R.id.btn_resend);
        resend.setEnabled(false);
        resend.setText(mActivity.getString(R.string.p3s_resend_wait, (millis + 999) / 1000));
    }

    @Override
    public void onExit() {
        mActivity.enableResendButton();
    }

    @Override
    public void onAlert() {
    }
}
