package ryxq;

import android.view.View;

import com.duowan.kiwitv.simpleactivity.UserInfoActivity;

/**
 * The profile's action bar logout button: the same as the screen's own logout click.
 */
public class LogoutClickListener implements View.OnClickListener {
    private final UserInfoActivity mActivity;

    public LogoutClickListener(UserInfoActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mActivity.onLogoutClick(v);
    }
}
