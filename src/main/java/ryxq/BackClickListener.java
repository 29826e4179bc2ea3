package ryxq;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * The back title of a tv screen: closes the screen, as the back key does.
 */
public class BackClickListener implements View.OnClickListener {
    private final Activity mActivity;
    private final Fragment mFragment;

    public BackClickListener(Activity activity) {
        mActivity = activity;
        mFragment = null;
    }

    /** A bar of the screen: closes the screen it is shown in. */
    public BackClickListener(Fragment fragment) {
        mActivity = null;
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = mFragment != null ? mFragment.getActivity() : mActivity;
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
