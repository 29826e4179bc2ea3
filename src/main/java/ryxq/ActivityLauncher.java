/*
 * Starts an activity for a result under request code 1002, setting the system crop action when the
 * intent has no action. The caller's onActivityResult sees 1002.
 */
package ryxq;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.duowan.ark.util.KLog;

/**
 * Starts the system's image crop for an older screen; its result comes back as request 1002.
 */
public class ActivityLauncher {
    private static final String TAG = "ActivityLauncher";
    public static final String ACTION_CROP = "com.android.camera.action.CROP";
    public static final int REQUEST_CROP = 1002;

    public static void startForResult(Activity activity, Intent intent) {
        if (intent.getAction() == null) {
            intent.setAction(ACTION_CROP);
        }
        try {
            activity.startActivityForResult(intent, REQUEST_CROP);
        } catch (ActivityNotFoundException e) {
            KLog.error(TAG, "no app for %s: %s", intent.getAction(), e);
        }
    }
}
