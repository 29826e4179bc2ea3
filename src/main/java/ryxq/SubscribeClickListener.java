package ryxq;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.duowan.kiwitv.tv.activity.TVMyLive;
import com.duowan.kiwitv.tv.fragment.TVTabMyRecordFragment;

/**
 * The my-record tab's subscriptions card: opens the subscribed presenters (TVMyLive).
 */
public class SubscribeClickListener implements View.OnClickListener {
    private final TVTabMyRecordFragment mFragment;

    public SubscribeClickListener(TVTabMyRecordFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = mFragment.getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, TVMyLive.class));
        }
    }
}
