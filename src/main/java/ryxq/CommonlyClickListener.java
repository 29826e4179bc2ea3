/*
 * Starts TVCommonGameActivity from the hosting fragment's activity when a card is clicked.
 */
package ryxq;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.duowan.kiwitv.tv.activity.TVCommonGameActivity;

/**
 * A my-record page's common games card: opens the common games screen.
 */
public class CommonlyClickListener implements View.OnClickListener {
    private final Fragment mFragment;

    public CommonlyClickListener(Fragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = mFragment.getActivity();
        // A fragment that is not attached to an activity gives null here, and the click is then
        // dropped without starting anything.
        if (activity != null) {
            activity.startActivity(new Intent(activity, TVCommonGameActivity.class));
        }
    }
}
