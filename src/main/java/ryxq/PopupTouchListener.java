/*
 * Closes the avatar popup when its background is touched.
 */
package ryxq;

import android.view.MotionEvent;
import android.view.View;

import com.duowan.kiwitv.simpleactivity.UserInfoActivity;

/**
 * The avatar popup's background: a touch outside its buttons closes it.
 */
public class PopupTouchListener implements View.OnTouchListener {
    private final UserInfoActivity mActivity;

    public PopupTouchListener(UserInfoActivity activity) {
        mActivity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the release closes the popup, so a gesture closes it once.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            UserInfoActivity.invokeDismissPopup(mActivity);
        }
        // Every touch is consumed, so nothing behind the background receives it.
        return true;
    }
}
