/*
 * Inflates a BaseFragment's layout from getContentViewId and runs the shared UiHelper init against
 * it. mRootView is non-null only while init runs, so getViewRoot returns the new view during init
 * and null at any other time.
 */
package com.duowan.ark.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.util.KLog;

@SuppressWarnings("DeprecatedIsStillUsed")
@Deprecated
public class FragmentHelper extends UiHelper<Fragment> {

    private static final String TAG = FragmentHelper.class.getSimpleName();

    public FragmentHelper(Fragment accept) {
        super(accept);
    }

    private View mRootView;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        if (mAccept instanceof BaseFragment) {
            int res = ((BaseFragment) mAccept).getContentViewId();
            view = inflater.inflate(res, container, false);
            mRootView = view;
        } else {
            // For other fragments nothing is inflated, init still runs with a null view root, and
            // null is returned.
            KLog.error(TAG, "This is no a BaseFragment!!!! ");
        }
        init(Fragment.class.getName());
        // Cleared after init so the helper keeps no reference to the fragment's view.
        mRootView = null;

        return view;
    }

    @Override
    protected Object getViewRoot() {
        return mRootView;
    }

    @Override
    protected FragmentManager getFragmentManager() {
        return mAccept.getFragmentManager();
    }
}
