/*
 * Shows short text messages in a floating, non-touchable, non-focusable overlay window, through a
 * single instance that init() must create first. Each call maps the duration to milliseconds,
 * hides any message still on screen, and sizes the window for the text length. It then sets the
 * gravity and adds the inflated view to the WindowManager. The public wrappers set a vertical
 * margin first. Hiding happens through a runnable posted on the UI handler. The instance, its
 * window parameters and the showing flag are shared by every call, so each call's settings
 * overwrite the last ones.
 */
package com.duowan.kiwitv.base.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.kiwitv.base.R;
import com.duowan.lang.Lang;
import com.duowan.lang.utils.TaskExecutor;

public class TvToast {

    /**
     * Display times in milliseconds; text() also accepts these values as its duration argument,
     * next to Toast.LENGTH_SHORT and Toast.LENGTH_LONG.
     */
    public static final int LONG_TIME = 3500;
    public static final int SHORT_TIME = 2000;
    public static final int MIDDLE_TIME = 3000;


    /**
     * Set when the view is added and cleared by hideMsg; text() checks it to remove a message
     * still on screen before showing the next one.
     */
    private boolean mIsShowing = false;
    /**
     * One set of window parameters reused by every call; width, gravity and verticalMargin are
     * overwritten before each show, so a value left by one call carries into the next unless that
     * call resets it.
     */
    private WindowManager.LayoutParams mParams;
    private WindowManager mWindowManager;

    private TextView mTvAlert;
    private View mToastView;

    /**
     * Created by init(); while it is null, every text, topText and bottomText call does nothing.
     */
    private static TvToast mToast;

    /**
     * Read once in the constructor; caps the computed width of long messages.
     */
    private static int mScreenWidth;

    private TvToast(Context context) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mParams = new WindowManager.LayoutParams();
        mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        mParams.windowAnimations = android.R.style.Animation_Toast;
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.gravity = Gravity.BOTTOM;
        mParams.alpha = 1.0f;
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        DisplayMetrics dm = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;

        initView(context);
    }

    /**
     * If inflation or the lookup throws, both view fields are left null, and showMsg later retries
     * with the application context.
     */
    private void initView(Context context) {
        try {
            LayoutInflater inflate = LayoutInflater.from(context);
            mToastView = inflate.inflate(R.layout.huya_custom_toast_layout, null);
            mTvAlert = (TextView) mToastView.findViewById(R.id.toast_tv);
        } catch (Throwable throwable) {
            mToastView = null;
            mTvAlert = null;
        }
    }

    /**
     * Only the first call builds the instance; later calls keep the first context and screen
     * width.
     */
    public static void init(Context context) {
        if (mToast == null) {
            mToast = new TvToast(context);
        }
    }

    /**
     * Duration 0 (Toast.LENGTH_SHORT) or 2000 gives 2000 ms, 1 (Toast.LENGTH_LONG) or 3500 gives
     * 3500 ms, and 3000 stays 3000; any other value throws a RuntimeException before the current
     * message is touched.
     */
    public static void text(CharSequence text, int gravity, int duration) {
        if (mToast != null) {

            int showTime;
            switch (duration) {
                case Toast.LENGTH_SHORT:
                case SHORT_TIME:
                    showTime = SHORT_TIME;
                    break;

                case Toast.LENGTH_LONG:
                case LONG_TIME:
                    showTime = LONG_TIME;
                    break;

                case MIDDLE_TIME:
                    showTime = MIDDLE_TIME;
                    break;

                default:
                    throw new RuntimeException("duration \u53c2\u6570\u4e0d\u662f Toast \u5e38\u91cf");
            }


            // Removing the old message first leaves the view detached, so showMsg can add it
            // again.
            if (mToast.mIsShowing) {
                mToast.hideMsg();
            }

            // Texts over 22 characters get the width of (length - 2) characters plus two side
            // paddings, capped at the screen width. For example, with 30 characters, sp40 at 40 px
            // and dpw60 at 60 px, this gives 28*40 + 2*60 = 1240 px, which is kept on a 1920 px
            // screen and cut to 1024 on a 1024 px screen.
            if (text.length() > 22) {
                int size = Lang.getAppContext().getResources().getDimensionPixelSize(R.dimen.sp40);
                int needWidth = (text.length() - 2) * size + Lang.getAppContext().getResources().getDimensionPixelOffset(R.dimen.dpw60) * 2;
                if (needWidth > mScreenWidth) {
                    mToast.mParams.width = mScreenWidth;
                } else {
                    mToast.mParams.width = needWidth;
                }
            } else {
                // Shorter texts reset the fixed width that an earlier long message may have left.
                mToast.mParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            mToast.mParams.gravity = gravity;

            mToast.showMsg(text, showTime);
        }
    }

    /***
     * 显示居中的 message
     */
    public static void text(String msg, int showTime) {
        // Centered messages clear the vertical margin that topText or bottomText may have left on
        // the shared parameters.
        if (mToast != null) mToast.mParams.verticalMargin = 0;
        text(msg, Gravity.CENTER, showTime);
    }


    /**
     * 显示居中的 message
     */
    public static void text(CharSequence text, int duration) {
        if (mToast != null) mToast.mParams.verticalMargin = 0;
        text(text, Gravity.CENTER, duration);
    }

    /**
     * 显示居中的 message
     */
    public static void text(CharSequence text) {
        if (mToast != null) mToast.mParams.verticalMargin = 0;
        text(text, Gravity.CENTER, SHORT_TIME);
    }


    public static void bottomText(CharSequence text, int duration) {
        // A margin of 0.1, a fraction of the screen height, lifts the message off the bottom edge;
        // topText uses the same value to push it down from the top.
        if (mToast != null) mToast.mParams.verticalMargin = 0.1f;
        text(text, Gravity.BOTTOM, duration);
    }

    public static void bottomText(CharSequence text) {
        if (mToast != null) mToast.mParams.verticalMargin = 0.1f;
        text(text, Gravity.BOTTOM, SHORT_TIME);
    }

    public static void topText(CharSequence text, int duration) {
        if (mToast != null) mToast.mParams.verticalMargin = 0.1f;
        text(text, Gravity.TOP, duration);
    }

    public static void topText(CharSequence text) {
        if (mToast != null) mToast.mParams.verticalMargin = 0.1f;
        text(text, Gravity.TOP, SHORT_TIME);
    }

    /**
     * Posted by showMsg; the mIsShowing check stops it from removing a view that a newer text()
     * call already hid.
     */
    private Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            if (mIsShowing) {
                hideMsg();
            }
        }
    };

    /**
     * The text is set before the parent check, so while the view is still attached the shown text
     * changes, but the view is not added again and no new hide timer is posted.
     */
    private void showMsg(CharSequence msg, int showTime) {
        try {
            if (mToastView == null) {
                initView(Lang.getAppContext());
            }

            if (mToastView != null) {
                mTvAlert.setText(msg);
                if (mToastView.getParent() == null) {
                    mWindowManager.addView(mToastView, mParams);
                    mIsShowing = true;

                    // Cancelling the earlier timer keeps a pending hide from cutting the new
                    // message short.
                    TaskExecutor.uiHandler().removeCallbacks(mHideRunnable);
                    TaskExecutor.uiHandler().postDelayed(mHideRunnable, showTime);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * The flag is reset even when there is no view; if removeView throws, the catch skips the
     * reset and the flag stays true.
     */
    private void hideMsg() {
        try {
            if (mToastView != null) {
                mWindowManager.removeView(mToastView);
            }
            mIsShowing = false;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

}
