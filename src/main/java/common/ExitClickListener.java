package common;

import android.content.DialogInterface;

import com.duowan.kiwitv.simpleactivity.SplashActivity;

/**
 * The "device not supported" alert: leave closes the splash, continue goes on.
 */
public class ExitClickListener implements DialogInterface.OnClickListener {
    private final SplashActivity mActivity;

    public ExitClickListener(SplashActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            mActivity.finish();
        }
    }
}
