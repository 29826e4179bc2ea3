/*
 * Closes the avatar popup, then asks the system for an app that can pick an image. Request code
 * 1000 lets the activity's result handler tell this answer apart.
 */
package ryxq;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.simpleactivity.UserInfoActivity;

/**
 * The avatar popup's "local photos": picks an image, answered as request 1000 with its URI.
 */
public class LocalPhotosClickListener implements View.OnClickListener {
    private static final String TAG = "LocalPhotosClickListener";
    private final UserInfoActivity mActivity;

    public LocalPhotosClickListener(UserInfoActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        UserInfoActivity.invokeDismissPopup(mActivity);
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        try {
            // Throws ActivityNotFoundException when no app handles ACTION_PICK for images; the
            // error is only logged.
            mActivity.startActivityForResult(intent, 1000);
        } catch (ActivityNotFoundException e) {
            KLog.error(TAG, "no gallery app: %s", e);
        }
    }
}
