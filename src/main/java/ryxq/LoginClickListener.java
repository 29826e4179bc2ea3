/*
 * Opens the login screen from the fragment's host activity when the button is clicked.
 */
package ryxq;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.duowan.kiwitv.tv.activity.TVLoginActivity;

/**
 * A my-record page's sign-in button: opens the login screen.
 */
public class LoginClickListener implements View.OnClickListener {
    private final Fragment mFragment;

    public LoginClickListener(Fragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = mFragment.getActivity();
        // getActivity returns null while the fragment is detached, and the click then does
        // nothing.
        if (activity != null) {
            activity.startActivity(new Intent(activity, TVLoginActivity.class));
        }
    }
}
