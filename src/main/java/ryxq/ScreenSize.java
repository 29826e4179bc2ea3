package ryxq;

import android.util.DisplayMetrics;

import com.duowan.ark.app.BaseApp;

/**
 * The frame the hard-decode view lays the video out for: the screen in landscape (its long side
 * as width).
 */
public class ScreenSize {
    private static final State sState = new State();

    public static class State {
        public boolean isAvailable() {
            return getFrameWidth() > 0 && getFrameHeight() > 0;
        }
    }

    public static State getState() {
        return sState;
    }

    public static int getFrameWidth() {
        DisplayMetrics metrics = BaseApp.gContext.getResources().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getFrameHeight() {
        DisplayMetrics metrics = BaseApp.gContext.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}
