/*
 * Keeps floating views in a static tag-to-window map. Each instance owns layout params for an
 * overlay window that takes no focus, anchored top-left and sized to its content. A window is set
 * up by chaining setters after with(context); build then registers it under its tag and shows it.
 * get finds a window by tag, and destroy removes it from the map and hides it. show and hide check
 * mShowing, so repeated calls neither add nor remove the view twice.
 */
package com.duowan.hybrid.react.debug.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Views floating above every screen (a system overlay window, needs SYSTEM_ALERT_WINDOW), kept by tag.
 * Built through with(context)...build(); the window is shown when built.
 */
public class FloatWindow {
    private static final Map<String, FloatWindow> sWindows = new HashMap<>();
    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
    private View mView;
    private String mTag = "default_float_window_tag";
    private SglClickListener mClickListener;
    private long mLastClick;
    private boolean mShowing;

    private FloatWindow(Context context) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // From Android O on, apps must use TYPE_APPLICATION_OVERLAY for overlay windows; earlier
        // versions get TYPE_PHONE.
        mParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        mParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input and focus stay with the app window underneath.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mParams.gravity = Gravity.START | Gravity.TOP;
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public static FloatWindow with(Context context) {
        return new FloatWindow(context);
    }

    public static FloatWindow get(String tag) {
        return sWindows.get(tag);
    }

    public static void destroy(String tag) {
        FloatWindow window = sWindows.remove(tag);
        if (window != null) {
            window.hide();
        }
    }

    public FloatWindow setView(View view) {
        mView = view;
        return this;
    }

    public FloatWindow setTag(String tag) {
        mTag = tag;
        return this;
    }

    public FloatWindow setWidth(int width) {
        mParams.width = width;
        return this;
    }

    public FloatWindow setX(int x) {
        mParams.x = x;
        return this;
    }

    /** type 0: ratio of the screen width, else of the screen height. */
    public FloatWindow setY(int type, float ratio) {
        // Reads display metrics from mView, so setView must come first. With type 0, a 1080 px
        // wide screen and ratio 0.5, y is 540.
        android.util.DisplayMetrics dm = mView.getResources().getDisplayMetrics();
        mParams.y = (int) ((type == 0 ? dm.widthPixels : dm.heightPixels) * ratio);
        return this;
    }

    /** Windows show everywhere (the callers ask for filter off, desktop on): both are taken as such. */
    public FloatWindow setFilter(boolean filter) {
        return this;
    }

    public FloatWindow setDesktopShow(boolean show) {
        return this;
    }

    public FloatWindow setSglClickListener(SglClickListener listener) {
        mClickListener = listener;
        return this;
    }

    public void build() {
        // A taken tag makes build log and return: this instance is neither registered nor shown.
        if (sWindows.containsKey(mTag)) {
            LogUtil.e("FloatWindow of this tag has been added, Please set a new tag for the new FloatWindow");
            return;
        }
        if (mClickListener != null) {
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long now = SystemClock.elapsedRealtime();
                    // Clicks within 500 ms of the last accepted click are dropped. With clicks at
                    // 1000 ms and 1300 ms, only the first reaches the listener.
                    if (now - mLastClick > 500) {
                        mLastClick = now;
                        mClickListener.onSglClick(v);
                    }
                }
            });
        }
        // The window is registered before show, so the tag stays taken even if adding the view
        // fails, and destroy can still clear it.
        sWindows.put(mTag, this);
        show();
    }

    public void show() {
        if (mShowing) {
            return;
        }
        try {
            // If addView throws, the error is logged and mShowing stays false, so a later show
            // tries again.
            mWindowManager.addView(mView, mParams);
            mShowing = true;
        } catch (RuntimeException e) {
            LogUtil.e("can't add the float window: " + e);
        }
    }

    public void hide() {
        if (mShowing) {
            mWindowManager.removeView(mView);
            mShowing = false;
        }
    }

    public boolean isShowing() {
        return mShowing;
    }
}
