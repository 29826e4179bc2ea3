package ryxq;

import android.app.Activity;
import android.view.View;

import com.duowan.kiwitv.tv.fragment.TVTabMyRecordFragment;
import com.duowan.kiwitv.utils.ActivityNavigation;

/**
 * The my-record tab's feedback card: opens the user centre's feedback tab.
 */
public class FeedbackClickListener implements View.OnClickListener {
    private final TVTabMyRecordFragment mFragment;

    public FeedbackClickListener(TVTabMyRecordFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = mFragment.getActivity();
        if (activity != null) {
            ActivityNavigation.toUserCenter(activity, "tab_feedback");
        }
    }
}
