/*
 * Handles the avatar popup's shoot option. It closes the popup and opens a camera app that writes
 * the photo to the screen's camera URI. The activity's onActivityResult then receives the result
 * under request code 1001.
 */
package ryxq;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.simpleactivity.UserInfoActivity;

/**
 * The avatar popup's "shoot": the camera writes to the screen's camera file, answered as request 1001.
 */
public class ShootClickListener implements View.OnClickListener {
    private static final String TAG = "ShootClickListener";
    private final UserInfoActivity mActivity;

    public ShootClickListener(UserInfoActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed before launching, so it closes even when no camera app exists.
        UserInfoActivity.invokeDismissPopup(mActivity);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, UserInfoActivity.getCameraUri(mActivity));
        try {
            mActivity.startActivityForResult(intent, 1001);
        } catch (ActivityNotFoundException e) {
            // With no camera app the click is only logged, and the popup stays closed.
            KLog.error(TAG, "no camera app: %s", e);
        }
    }
}
