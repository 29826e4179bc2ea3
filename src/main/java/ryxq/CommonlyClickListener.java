package ryxq;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.duowan.kiwitv.tv.activity.TVCommonGameActivity;
import com.duowan.kiwitv.tv.fragment.TVTabMyRecordFragment;

/**
 * The my-record tab's common games card: opens the common games screen.
 */
public class CommonlyClickListener implements View.OnClickListener {
    private final TVTabMyRecordFragment mFragment;

    public CommonlyClickListener(TVTabMyRecordFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = mFragment.getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, TVCommonGameActivity.class));
        }
    }
}
