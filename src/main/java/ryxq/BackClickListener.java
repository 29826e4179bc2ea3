package ryxq;

import android.app.Activity;
import android.view.View;

/**
 * The back title of a tv screen: closes the screen, as the back key does.
 */
public class BackClickListener implements View.OnClickListener {
    private final Activity mActivity;

    public BackClickListener(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mActivity.onBackPressed();
    }
}
