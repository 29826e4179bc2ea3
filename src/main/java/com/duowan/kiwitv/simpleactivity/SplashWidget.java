/*
 * Full-screen splash dialog that shows an image with an optional skip button and a seconds
 * countdown. All timing runs through WidgetHandler messages: onStart schedules either a countdown
 * or a single dismiss. Each countdown message updates the text and schedules the next one, ending
 * in MSG_DISMISS, which starts the exit animation. When skippable, the end of the countdown also
 * posts a completion message to the activity's handler and reports a page view.
 */
package com.duowan.kiwitv.simpleactivity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.kiwitv.R;
import com.duowan.sdk.report.Report;

import java.lang.ref.WeakReference;

import common.Logger;
import common.AnimationEndListener;
import common.SkipClickListener;

public class SplashWidget extends Dialog {
    public static class WidgetHandler extends Handler {
        public static final int MSG_COUNTDOWN = 1;
        public static final int MSG_DISMISS = 2;

        /**
         * A weak reference, so queued delayed messages do not keep a closed dialog reachable.
         */
        private WeakReference<SplashWidget> widgetRef;

        public WidgetHandler(SplashWidget widget) {
            this.widgetRef = new WeakReference<SplashWidget>(widget);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            SplashWidget widget = widgetRef.get();
            // Messages arriving after the dialog is gone or hidden are dropped, which stops the
            // countdown chain.
            if (null == widget || !widget.isShowing()) {
                return;
            }

            switch (msg.what) {
                case MSG_COUNTDOWN: {
                    // arg1 is the number of seconds shown; the next message carries one less,
                    // until scheduleCountdown reaches 0.
                    int remain = msg.arg1;
                    widget.showSkipCountdown(remain);
                    widget.scheduleCountdown(remain - 1);
                }
                break;

                case MSG_DISMISS: {
                    widget.dismissWidget(widget);
                }
                break;

                default:
                    break;
            }
        }
    }

    /**
     * Used as the what value of messages sent to the activity's handler; scheduleCountdown sends
     * kSplashStatusComplete.
     */
    public static int kSplashStatusError = -1;
    public static int kSplashStatusComplete = 0;

    protected final String TAG = getClass().getName();
    private WidgetHandler mUIHandler;
    private FrameLayout mSkipBtn;
    private TextView mTitle;
    private ImageView mSplash;
    private View mSplashContainer;
    private boolean mCanSkip = false;
    /**
     * Read in onStart, so setSplashDurationInSecond must be called before the dialog is shown to
     * take effect.
     */
    private int mSplashDurationSecond = 3;
    private Handler mActivityHandler;

    private SplashWidget(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.widget_splash);

        mUIHandler = new WidgetHandler(this);
        mSplashContainer = findViewById(R.id.splash_container_ly);
        mSplash = (ImageView) findViewById(R.id.splash);
        mSkipBtn = (FrameLayout) findViewById(R.id.skip_btn);
        mTitle = (TextView) findViewById(R.id.title);
        //准备显示时抢焦点
        mSkipBtn.requestFocus();
        Logger.info(TAG, "focus-info current focus:" + mSkipBtn);
        mSkipBtn.setOnClickListener(new SkipClickListener(this));
    }

    private void startExitAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.splash_out);
        animation.setAnimationListener(new AnimationEndListener(this));
        mSplashContainer.startAnimation(animation);
    }

    public SplashWidget(Context context, Handler handler) {
        this(context, R.style.splash);
        mActivityHandler = handler;
    }

    public void setSkipable(boolean can) {
        mCanSkip = can;
        if (mCanSkip) {
            mSkipBtn.setVisibility(View.VISIBLE);
        } else {
            mSkipBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the countdown text right away, so the first number appears before any timer message.
     */
    public void setSplashDurationInSecond(int duration) {
        this.mSplashDurationSecond = duration;
        this.showSkipCountdown(mSplashDurationSecond);
    }

    private void showSkipCountdown(int sec) {
        String skip = getContext().getString(R.string.splash_skip, sec);
        SpannableString ss = new SpannableString(skip);
        // Only the text from index 2 to the end is resized to 11 dip; the true flag makes the size
        // density-independent.
        ss.setSpan(new AbsoluteSizeSpan(11, true), 2, skip.length(), 33);//字号大小
        mTitle.setText(ss);
    }

    public void setImage(Bitmap image) {
        mSplash.setImageBitmap(image);
    }

    public void setOnclickListener(View.OnClickListener l) {
        mSplash.setOnClickListener(l);
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (mCanSkip) {
            // Example with 3 seconds: the text shows 3, then after one second each it shows 2 and
            // then 1; at 0, MSG_DISMISS is queued one second later.
            scheduleCountdown(mSplashDurationSecond - 1);
        } else {
            // Without skip, the dialog only dismisses after the full duration; no completion
            // message or page-view report is sent.
            mUIHandler.sendEmptyMessageDelayed(WidgetHandler.MSG_DISMISS, mSplashDurationSecond * 1000);
        }
    }

    private void scheduleCountdown(int remain) {
        if (remain > 0) {
            // Clearing pending countdown messages first keeps at most one in the queue.
            mUIHandler.removeMessages(WidgetHandler.MSG_COUNTDOWN);
            Message msg = mUIHandler.obtainMessage(WidgetHandler.MSG_COUNTDOWN);
            msg.arg1 = remain;
            mUIHandler.sendMessageDelayed(msg, 1000);
        } else {
            mUIHandler.sendEmptyMessageDelayed(WidgetHandler.MSG_DISMISS, 1000);
            // The completion message is sent at once, one second before the dismiss message runs.
            Message msg = new Message();
            msg.what = kSplashStatusComplete;
            mActivityHandler.sendMessage(msg);
            Report.reportEvent("PageView/SplashScreen");
        }
    }

    public static WidgetHandler getUiHandler(SplashWidget widget) {
        return widget.mUIHandler;
    }

    /**
     * Starts the exit animation on the splash container; AnimationEndListener receives its end.
     */
    public static void dismissWidget(SplashWidget widget) {
        widget.startExitAnimation();
    }
}
