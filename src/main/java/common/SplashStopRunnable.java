package common;

import com.duowan.kiwitv.homepage.tab.widget.SplashWidget;

/**
 * Ends the splash: dismisses the splash dialog if it is still showing.
 */
public class SplashStopRunnable implements Runnable {
    private final SplashWidget mWidget;

    public SplashStopRunnable(SplashWidget widget) {
        mWidget = widget;
    }

    @Override
    public void run() {
        if (mWidget.isShowing()) {
            mWidget.dismiss();
        }
    }
}
