package ryxq;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Follows which of the older screens is in front (resumed and not yet paused).
 */
public class ActivityMonitor {
    private static final ActivityMonitor sInstance = new ActivityMonitor();
    private WeakReference<Activity> mResumed = new WeakReference<Activity>(null);

    public static ActivityMonitor getInstance() {
        return sInstance;
    }

    public void onResume(Activity activity) {
        mResumed = new WeakReference<Activity>(activity);
    }

    public void onPause(Activity activity) {
        if (mResumed.get() == activity) {
            mResumed = new WeakReference<Activity>(null);
        }
    }

    /** The screen in front, or null. */
    public Activity getResumedActivity() {
        return mResumed.get();
    }
}
