package ryxq;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.duowan.kiwitv.tv.activity.TVVersionActivity;
import com.duowan.kiwitv.tv.fragment.TVTabMyRecordFragment;

/**
 * The my-record tab's version card: opens the version screen.
 */
public class VersionUpgradeClickListener implements View.OnClickListener {
    private final TVTabMyRecordFragment mFragment;

    public VersionUpgradeClickListener(TVTabMyRecordFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = mFragment.getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, TVVersionActivity.class));
        }
    }
}
