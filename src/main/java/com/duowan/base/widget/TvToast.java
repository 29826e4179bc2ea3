/*
 * Shows short text messages in one overlay window added straight to the WindowManager, placed at
 * the centre, top or bottom of the screen and removed after a delay. init builds one shared
 * instance holding the window parameters and the inflated view. Each public text, topText and
 * bottomText call ends in the three-argument text, which maps the duration, hides any message on
 * screen and calls showMsg. A runnable posted on the app's main handler removes the view when the
 * time runs out.
 */
package com.duowan.base.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.support.annotation.StringRes;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.base.R;

public class TvToast {

    public static final int SHORT_TIME = 2000;
    public static final int MIDDLE_TIME = 3000;
    public static final int LONG_TIME = 3500;

    /**
     * Stays null until init runs; the static calls check it, so calls made before init show
     * nothing.
     */
    private static TvToast mToast;
    private WindowManager mWindowManager;
    private android.view.WindowManager.LayoutParams mParams;
    private static TextPaint mPaint;

    private View mToastView;
    private TextView mTvAlert;
    private boolean mIsShowing = false;

    private static int mScreenWidth;

    private TvToast(Context context) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mParams = new WindowManager.LayoutParams();
        // A toast-type window that takes neither focus nor touches, so input goes to the windows
        // beneath.
        mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        mParams.windowAnimations = android.R.style.Animation_Toast;
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.gravity = Gravity.BOTTOM;
        mParams.alpha = 1f;
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        KLog.debug("TOAST", "screen width %d", mScreenWidth);
        initView(context);
    }

    private void initView(Context context) {
        try {
            mToastView = LayoutInflater.from(context).inflate(
                    R.layout.huya_custom_toast_layout, null);
            mTvAlert = (TextView) mToastView.findViewById(R.id.toast_tv);

        } catch (Throwable e) {
            // A failed inflation leaves both views null, so showMsg retries inflation with the
            // application context on the next message.
            mToastView = null;
            mTvAlert = null;
        }
    }

    public static void init(Context context) {
        // Only the first call builds the instance; later calls keep the first window manager and
        // view.
        if (mToast == null) {
            mToast = new TvToast(context);
            mPaint = new TextPaint();
            mPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.sp40));
            mPaint.setAntiAlias(true);
            mPaint.setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * @see Gravity
     */
    public static void text(CharSequence text, int gravity, int duration) {
        if (mToast != null) {
            int showTime = SHORT_TIME;
            // Example: Toast.LENGTH_LONG or 3500 gives 3500 ms, and Toast.LENGTH_SHORT or 2000
            // gives 2000 ms. A value of 3000 stays 3000 ms, and any other value, such as 1500,
            // throws.
            switch (duration) {
                case Toast.LENGTH_LONG:
                case LONG_TIME:
                    showTime = LONG_TIME;
                    break;
                case Toast.LENGTH_SHORT:
                case SHORT_TIME:
                    showTime = SHORT_TIME;
                    break;
                case MIDDLE_TIME:
                    showTime = MIDDLE_TIME;
                    break;
                default:
                    throw new RuntimeException("duration 参数不是 Toast 常量");
            }
            if (mToast.mIsShowing)
                mToast.hideMsg();
            // Gravity and margin live on the shared params and take effect when showMsg adds the
            // view again. This overload keeps whatever verticalMargin the last wrapper set.
            mToast.mParams.gravity = gravity;
            mToast.showMsg(text, showTime);
        }
    }

    public static void text(String msg, int showTime) {
        // Resets a margin that an earlier top or bottom call may have left on the shared params.
        if (mToast != null) mToast.mParams.verticalMargin = 0;
        text(msg, Gravity.CENTER, showTime);
    }

    public static void text(CharSequence text, int duration) {
        if (mToast != null) mToast.mParams.verticalMargin = 0;
        text(text, Gravity.CENTER, duration);
    }

    public static void text(CharSequence text) {
        if (mToast != null) mToast.mParams.verticalMargin = 0;
        text(text, Gravity.CENTER, Toast.LENGTH_SHORT);
    }

    public static void text(@StringRes int res) {
        text(BaseApp.gContext.getResources().getText(res));
    }

    public static void bottomText(CharSequence text, int duration) {
        // verticalMargin is a fraction of the screen height, so 0.1 lifts the message a tenth of
        // the screen from the edge.
        if (mToast != null) mToast.mParams.verticalMargin = 0.1f;
        text(text, Gravity.BOTTOM, duration);
    }

    public static void bottomText(CharSequence text) {
        if (mToast != null) mToast.mParams.verticalMargin = 0.1f;
        text(text, Gravity.BOTTOM, Toast.LENGTH_SHORT);
    }

    public static void topText(CharSequence text, int duration) {
        if (mToast != null) mToast.mParams.verticalMargin = 0.1f;
        text(text, Gravity.TOP, duration);
    }

    public static void topText(CharSequence text) {
        if (mToast != null) mToast.mParams.verticalMargin = 0.1f;
        text(text, Gravity.TOP, Toast.LENGTH_SHORT);
    }

    private Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips removal when a newer text() call has already hidden the message.
            if (mIsShowing)
                hideMsg();
        }
    };

    private void showMsg(CharSequence msg, int showTime) {
        try {
            if (null == mToastView) {
                initView(BaseApp.gContext);
            }
            if (null != mToastView) {
                mTvAlert.setText(msg);
                KLog.debug("TOAST", "params %s", mParams.toString());
                // An unattached view is added and timed. A view that is still attached only gets
                // the new text, and setting its own layout params again asks it to relayout, with
                // no new timer.
                if (mToastView.getParent() == null) {
                    mWindowManager.addView(mToastView, mParams);
                    mIsShowing = true;

                    // Dropping any pending hide first keeps an earlier message's timer from
                    // cutting this one short.
                    BaseApp.gMainHandler.removeCallbacks(mHideRunnable);
                    BaseApp.gMainHandler.postDelayed(mHideRunnable, showTime);
                } else
                    mTvAlert.setLayoutParams(mTvAlert.getLayoutParams());
            }
        } catch (Throwable e) {
            // Failures such as a rejected addView are printed and dropped, so mIsShowing stays
            // false.
            e.printStackTrace();
        }
    }

    private void hideMsg() {
        try {
            if (null != mToastView) {
                mWindowManager.removeView(mToastView);
            }
            mIsShowing = false;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
