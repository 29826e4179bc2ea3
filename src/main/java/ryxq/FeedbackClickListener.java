/*
 * On click, opens the user centre on its feedback tab through the host activity of the given
 * fragment.
 */
package ryxq;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.duowan.kiwitv.utils.ActivityNavigation;

/**
 * A my-record page's feedback card: opens the user centre's feedback tab.
 */
public class FeedbackClickListener implements View.OnClickListener {
    private final Fragment mFragment;

    public FeedbackClickListener(Fragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = mFragment.getActivity();
        // A fragment that is not attached has no activity, and the click is then dropped.
        if (activity != null) {
            ActivityNavigation.toUserCenter(activity, "tab_feedback");
        }
    }
}
