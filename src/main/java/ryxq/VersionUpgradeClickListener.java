/*
 * Opens the version screen when the version card is clicked, starting it from the fragment's host
 * activity.
 */
package ryxq;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.duowan.kiwitv.tv.activity.TVVersionActivity;

/**
 * A my-record page's version card: opens the version screen.
 */
public class VersionUpgradeClickListener implements View.OnClickListener {
    private final Fragment mFragment;

    public VersionUpgradeClickListener(Fragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = mFragment.getActivity();
        // getActivity() is null while the fragment is detached; the click is then ignored instead
        // of building an Intent with a null context.
        if (activity != null) {
            activity.startActivity(new Intent(activity, TVVersionActivity.class));
        }
    }
}
