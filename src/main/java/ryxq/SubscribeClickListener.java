package ryxq;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.duowan.kiwitv.tv.activity.TVMyLive;

/**
 * A my-record page's subscriptions card: opens the subscribed presenters (TVMyLive).
 */
public class SubscribeClickListener implements View.OnClickListener {
    private final Fragment mFragment;

    public SubscribeClickListener(Fragment fragment) {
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
