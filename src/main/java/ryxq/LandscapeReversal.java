package ryxq;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * The channel page's orientation: portrait or landscape; while enabled, landscape follows the
 * sensor to either side (reversed landscape too).
 */
public class LandscapeReversal {
    public static final int PORTRAIT = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    public static final int LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

    private final Activity mActivity;
    private boolean mEnabled = false;
    private int mOrientation = PORTRAIT;

    public LandscapeReversal(Activity activity) {
        mActivity = activity;
    }

    public void enable() {
        mEnabled = true;
        apply();
    }

    public void disable() {
        mEnabled = false;
        apply();
    }

    /**
     * force: request the orientation even when it is the one already kept.
     */
    public void setOrientation(int orientation, boolean force) {
        if (force || orientation != mOrientation) {
            mOrientation = orientation;
            apply();
        }
    }

    private void apply() {
        int requested = (LANDSCAPE == mOrientation && mEnabled) ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : mOrientation;
        mActivity.setRequestedOrientation(requested);
    }
}
