/*
 * Shows a spinning progress dialog with a message, addressed by a tag made of a fixed prefix plus
 * a caller key. The static showProgress, dismiss and dismissAll methods find instances in a given
 * fragment manager and act on them. onCreate reads the message and cancelable flag from the
 * arguments, and onViewCreated applies them and starts the spin. showProgress and dismiss skip
 * their fragment transactions when the host is a BaseActivity that has saved its state.
 */
package com.duowan.kiwitv.simplefragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.tv.activity.BaseActivity;

import ryxq.CollectionUtils;

public class ProgressDialogFragment extends BaseObservableDialogFragment {

    private static final String KEY_CANCELABLE = "cancelable";
    private static final String KEY_CONTENT = "key_content";
    private static final String TAG = "ProgressDialogFragment:";
    private String mContent;
    private boolean mCancelable;

    /**
     * tag must unique
     *
     * @param prefix
     * @param fragmentManager
     * @param content
     * @param cancelable
     */
    public static void showProgress(String prefix, FragmentManager fragmentManager, String content, boolean cancelable) {
        // Example: prefix "login" gives tag "ProgressDialogFragment:login", which getCustomTag
        // strips back to "login".
        String tag = TAG + prefix;
        ProgressDialogFragment fragment = (ProgressDialogFragment) fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            // A new dialog carries its message and cancelable flag in its arguments so they
            // survive recreation.
            fragment = new ProgressDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString(KEY_CONTENT, content);
            bundle.putBoolean(KEY_CANCELABLE, cancelable);
            fragment.setArguments(bundle);
        } else {
            // An existing dialog with this tag is dismissed and shown again with the new content
            // and cancelable values.
            Bundle bundle = fragment.getArguments();
            if (bundle != null) {
                bundle.putString(KEY_CONTENT, content);
                bundle.putBoolean(KEY_CANCELABLE, cancelable);
            }
            // Setting both keeps the instance fields in step with the arguments.
            fragment.setContent(content);
            fragment.mCancelable = cancelable;
            if (shouldExecuteFragmentActions(fragment)) {
                fragment.dismiss();
            }
        }
        // A new fragment has no activity yet, so the check passes and show commits; for a reused
        // one it repeats the state-saved test.
        if (shouldExecuteFragmentActions(fragment)) {
            fragment.show(fragmentManager, tag);
        }
    }

    /**
     * @param prefix          need be unique
     * @param fragmentManager must not null
     */
    public static void dismiss(String prefix, FragmentManager fragmentManager) {
        final String tag = TAG + prefix;
        ProgressDialogFragment fragment = (ProgressDialogFragment) fragmentManager.
                findFragmentByTag(tag);
        // Unknown tags are ignored, and the guard skips dismissal once a BaseActivity host has
        // saved its state.
        if (fragment != null && shouldExecuteFragmentActions(fragment)) {
            fragment.dismissAllowingStateLoss();
        }
    }

    public static void dismissAll(FragmentManager fragmentManager) {
        // Unlike dismiss, this has no state-saved check and dismisses every ProgressDialogFragment
        // in the manager whatever its tag; a null manager or an empty list does nothing.
        if (fragmentManager != null && !CollectionUtils.isEmpty(fragmentManager.getFragments())) {
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment instanceof ProgressDialogFragment) {
                    ((ProgressDialogFragment) fragment).dismissAllowingStateLoss();
                }
            }
        }
    }

    private final static boolean shouldExecuteFragmentActions(Fragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        // A null activity is not a BaseActivity, so a detached fragment counts as allowed.
        return !(activity instanceof BaseActivity) || !((BaseActivity) activity).hasStateSaved();
    }

    public void setContent(String content) {
        mContent = content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            setContent(bundle.getString(KEY_CONTENT));
            mCancelable = bundle.getBoolean(KEY_CANCELABLE);
        }
        // setStyle has to come before the dialog is created, which happens after onCreate.
        setStyle(STYLE_NO_TITLE, R.style.Widget_ProgressDialog);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_progress, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final TextView tv_message = (TextView) findViewById(R.id.progress_message);
        tv_message.setText(mContent);
        final View view_progress = findViewById(R.id.progress_img);
        // One full turn about the view's centre every 1000 ms, linear and repeating forever, so
        // the spinner rotates at a constant speed.
        RotateAnimation mRotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setDuration(1000);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setRepeatMode(Animation.RESTART);
        // Cancelability comes only from the arguments, which showProgress updates on reuse.
        setCancelable(mCancelable);
        view_progress.setAnimation(mRotateAnimation);
        mRotateAnimation.start();
    }

    public String getCustomTag() {
        String tag = getTag();
        // Example: "ProgressDialogFragment:login" gives "login", and a null or empty tag gives an
        // empty string. The prefix is used as a regular expression, and every occurrence of it is
        // removed.
        if (!TextUtils.isEmpty(tag)) {
            tag = tag.replaceAll("ProgressDialogFragment:", "");
        } else {
            tag = "";
        }
        return tag;
    }
}
