/*
 * WebView subclass that tolerates setOverScrollMode failing when no WebView implementation can be
 * loaded. A failure is logged only when its stack trace contains a missing package or a provider
 * load error; any other failure is rethrown. The three-argument constructor also switches
 * accessibility off on API 17 through a hidden method.
 */
package com.duowan.base.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.accessibility.AccessibilityManager;
import android.webkit.WebView;

import com.duowan.ark.util.KLog;

import java.lang.reflect.Method;

/**
 * Override default 'setOverScrollMode' method.
 *
 * see more detials : {@link android.webkit.WebViewFactory.MissingWebViewPackageException}
 */
public class KiwiWebView extends WebView {

    private static final String TAG = "KiwiWebView";

    public KiwiWebView(Context context) {
        super(context);
    }

    public KiwiWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor calls disableAccessibility; the one- and two-argument constructors
     * skip it.
     */
    public KiwiWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        disableAccessibility(context);
    }

    @Override
    public void setOverScrollMode(int mode) {
        try {
            super.setOverScrollMode(mode);
        } catch (Throwable e) {
            if (e.getCause() == null) {
                e.toString();
            } else {
                e.getCause().toString();
            }
            String msg = Log.getStackTraceString(e);
            // The match is made against the full stack trace text, so one of these messages
            // anywhere in the cause chain is enough to suppress the failure.
            if (msg.contains("android.content.pm.PackageManager$NameNotFoundException") || msg.contains("java.lang.RuntimeException: Cannot load WebView") || msg.contains("android.webkit.WebViewFactory$MissingWebViewPackageException: Failed to load WebView provider: No WebView installed")) {
                KLog.error(TAG, "[setOverScrollMode] error, %s", e);
            } else {
                throw e;
            }
        }
    }

    /**
     * On API 17, turns the accessibility manager off through its hidden 'setState' method.
     */
    public static void disableAccessibility(Context context) {
        // On API levels other than 17, or with a null context, nothing happens. On API 17 the call
        // is made only when accessibility is enabled.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1 && context != null) {
            try {
                AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
                if (am.isEnabled()) {
                    Method setState = am.getClass().getDeclaredMethod("setState", int.class);
                    setState.setAccessible(true);
                    // The hidden setState is looked up by reflection on the manager's runtime
                    // class and called with state 0. Any failure, such as the method being absent,
                    // is logged and ignored.
                    setState.invoke(am, 0);
                }
            } catch (Exception e) {
                KLog.error(TAG, "[disableAccessibility] error, %s", e);
            }
        }
    }
}
