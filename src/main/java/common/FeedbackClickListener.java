/*
 * Opens the user centre on its feedback tab when the settings fragment's feedback entry is
 * clicked, using the fragment's current activity.
 */
package common;

import android.app.Activity;
import android.view.View;

import com.duowan.kiwitv.utils.ActivityNavigation;

import com.duowan.kiwitv.channelpage.channelwidgets.fragment.SettingFragment;

/**
 * The settings panel's feedback entry: opens the user centre's feedback tab.
 */
public class FeedbackClickListener implements View.OnClickListener {
    private final SettingFragment mFragment;

    public FeedbackClickListener(SettingFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = mFragment.getActivity();
        // getActivity returns null once the fragment is detached, so a late click does nothing
        // instead of navigating.
        if (activity != null) {
            ActivityNavigation.toUserCenter(activity, "tab_feedback");
        }
    }
}
