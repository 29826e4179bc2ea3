/*
 * A TextView that runs one countdown at a time and can present remaining time as "mm:ss". start
 * accepts either milliseconds or an "mm:ss" string, cancels any running timer, and builds a
 * CountDownTimerImpl that is given this view. The static accessors give that kind of outside code
 * the listener and the formatter. formatTime reuses a single StringBuilder across calls.
 */
package com.duowan.kiwitv.channelpage.widgets.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import common.ArgumentChecks;
import common.CountDownTimerImpl;

/**
 * A view for count down mode
 *
 */
public class CountDownTextView extends TextView {

    public static interface CountDownListener {
        void onFinish();
    }

    private static final int KSECOND = 1000;
    private static final int KMINUTE = KSECOND * 60;
    private static final int KHOUR = KMINUTE * 60;

    /**
     * Reused by formatTime; it is cleared on each call, and only the returned String escapes.
     */
    private StringBuilder mTimeFormat = new StringBuilder();

    private CountDownTimer mCountDownTimer = null;
    private CountDownListener mCountDownListener = null;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void start(String strDuration, long countDownInterval) {
        long duration = parseDuration(strDuration);

        start(duration, countDownInterval);
    }

    /**
     * Cancelling first ensures this view never drives two timers at once.
     */
    public void start(long millisInFuture, long countDownInterval) {

        if (null != mCountDownTimer) {
            cancel();
        }

        createTimer(millisInFuture, countDownInterval);

        mCountDownTimer.start();
    }

    /**
     * Nulling the field makes a second cancel a no-op and lets start tell whether a timer is
     * active.
     */
    public void cancel() {
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    public void setCountDownListener(CountDownListener listener) {
        mCountDownListener = listener;
    }

    public static CountDownListener getCountDownListener(CountDownTextView obj) {
        return obj.mCountDownListener;
    }

    public static String formatRemaining(CountDownTextView obj, long millisUntilFinished) {
        return obj.formatTime(millisUntilFinished);
    }

    private void createTimer(long millisInFuture, long countDownInterval) {
        mCountDownTimer = new CountDownTimerImpl(this, millisInFuture, countDownInterval);
    }

    // parses "mm:ss" into milliseconds
    private long parseDuration(String strDuration) {
        // The string must split into exactly two numeric parts. Integer.valueOf throws
        // NumberFormatException on text such as "ab:10".
        String temp[] = strDuration.split(":");

        ArgumentChecks.checkArgument(2 == temp.length);

        int minutes = Integer.valueOf(temp[0]);
        int seconds = Integer.valueOf(temp[1]);

        // Example: "01:30" gives (1 * 60 + 30) * 1000 = 90000 ms. The product is computed in int
        // and then widened to long.
        return (minutes * 60 + seconds) * KSECOND;
    }

    // formats milliseconds as "mm:ss", hours are dropped
    private String formatTime(long duration) {
        // Example: 3725000 ms gives hours 1, minutes (3725000 - 3600000) / 60000 = 2, seconds
        // (125000 - 120000) / 1000 = 5, formatted as "02:05" because hours are not printed.
        long hours = duration / KHOUR;
        long minutes = (duration - hours * KHOUR) / KMINUTE;
        long second = (duration - hours * KHOUR - minutes * KMINUTE) / KSECOND;

        mTimeFormat.delete(0, mTimeFormat.length());

        appendTwoDigits(minutes);
        mTimeFormat.append(':');
        appendTwoDigits(second);

        return mTimeFormat.toString();
    }

    private void appendTwoDigits(long n) {
        // Pads single digits, so 5 becomes "05". Minutes and seconds here are remainders below 60,
        // so they never exceed two digits.
        if (n < 10) {
            mTimeFormat.append(0);
        }
        mTimeFormat.append(n);
    }
}
