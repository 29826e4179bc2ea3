package ryxq;

import android.app.Activity;
import android.view.View;

/**
 * A feedback row's focus: its image (imageId) takes focusedBg while the row has focus and
 * normalBg otherwise (0: none).
 */
public class FocusChangeListener implements View.OnFocusChangeListener {
    private final Activity mActivity;
    private final int mImageId;
    private final int mFocusedBg;
    private final int mNormalBg;

    public FocusChangeListener(Activity activity, int imageId, int focusedBg, int normalBg) {
        mActivity = activity;
        mImageId = imageId;
        mFocusedBg = focusedBg;
        mNormalBg = normalBg;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        View image = v.findViewById(mImageId);
        if (image != null && !mActivity.isFinishing()) {
            image.setBackgroundResource(hasFocus ? mFocusedBg : mNormalBg);
        }
    }
}
