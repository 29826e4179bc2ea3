/*
 * Drives a CountDownTextView. Each tick writes the view's formatting of the remaining
 * milliseconds, and the finish writes the zero form, then calls the view's countdown listener if
 * one is set.
 */
package common;

import android.os.CountDownTimer;

import com.duowan.kiwitv.channelpage.widgets.view.CountDownTextView;

/**
 * CountDownTextView's timer: shows the remaining time on each tick and tells the listener at the end.
 */
public class CountDownTimerImpl extends CountDownTimer {
    private final CountDownTextView mView;

    public CountDownTimerImpl(CountDownTextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mView = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mView.setText(CountDownTextView.formatRemaining(mView, millisUntilFinished));
    }

    @Override
    public void onFinish() {
        // CountDownTimer gives no tick at zero, so the finish shows zero itself.
        mView.setText(CountDownTextView.formatRemaining(mView, 0));
        CountDownTextView.CountDownListener listener = CountDownTextView.getCountDownListener(mView);
        if (listener != null) {
            listener.onFinish();
        }
    }
}
