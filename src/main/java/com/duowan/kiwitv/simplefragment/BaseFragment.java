/*
 * Base support fragment that registers each instance with LiveEventRegistry and
 * ActivityStackHelper from onCreate to onDestroy, and supplies helpers that check for an attached
 * activity before acting. Progress dialogs are ProgressDialogFragment instances kept in the child
 * fragment manager and keyed by a tag, which defaults to this fragment's own tag. A visibility
 * flag is written by setFragmentVisibility, saved in onSaveInstanceState and read back in
 * onCreate, and onAttach reapplies it. Back presses travel down through child BaseFragments via
 * handleActivityOnBackPressed, and showFragment swaps children in a container by detaching the
 * others there.
 */
package com.duowan.kiwitv.simplefragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.duowan.kiwitv.tv.activity.BaseActivity;

import java.util.List;

import ryxq.ActivityStackHelper;
import ryxq.AppContextHolder;
import ryxq.CollectionUtils;
import ryxq.DisplayOptions;
import ryxq.FragmentObserver;
import ryxq.ImageLoadListener;
import ryxq.ImageLoader;
import ryxq.LiveEventRegistry;
import ryxq.Subscribe;

@Subscribe(mode = 1)
public class BaseFragment extends Fragment implements FragmentObserver {

    /**
     * Passed to ActivityStackHelper with each create and destroy call.
     */
    private static final String BASE_CLASS_NAME = BaseFragment.class.getName();
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private static final String KEY_SHOW_FRAGMENT = "show_fragment";
    /**
     * Whether the fragment should be shown; false until setFragmentVisibility sets it or a saved
     * state restores it.
     */
    private boolean mNeedShowFragment;
    private LayoutInflater mInflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (savedInstanceState != null) {
            // A saved bundle that lacks the key restores as visible.
            mNeedShowFragment = savedInstanceState.getBoolean(KEY_SHOW_FRAGMENT, true);
        }
        LiveEventRegistry.register(this);
        ActivityStackHelper.onFragmentCreate(this, BASE_CLASS_NAME);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Reapplies the stored visibility flag through a hide or show transaction on the parent
        // fragment manager.
        setFragmentVisibility(mNeedShowFragment);
    }

    @Override
    public void onDestroy() {
        LiveEventRegistry.unregister(this);
        ActivityStackHelper.onFragmentDestroy(this, BASE_CLASS_NAME);
        super.onDestroy();
    }

    protected <T extends View> T inflate(int resource, ViewGroup root, boolean attach) {
        // The inflater is created from the attached activity on the first call and cached for
        // later calls.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(getActivity());
        }
        return (T) mInflater.inflate(resource, root, attach);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    protected <T extends View> T findViewById(int id) {
        if (getView() != null) {
            return (T) (getView().findViewById(id));
        }
        return null;
    }

    public void activityBackPressed() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * 同步所有观察activity的事件的 fragment
     *
     * @return true if a child fragment handled the back press
     */
    public boolean handleActivityOnBackPressed() {
        // Walks the child fragments depth first and stops at the first BaseFragment child that
        // reports it handled the press. With no such child the result is false, so the search ends
        // early only where an override returns true.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments == null) {
            return false;
        }
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment instanceof BaseFragment) {
                if (((BaseFragment) fragment).handleActivityOnBackPressed()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * These overloads fill in null options and a null listener, then delegate to the shared
     * ImageLoader instance.
     */
    protected void displayImage(String url, ImageView imageView) {
        displayImage(url, imageView, null);
    }

    protected void displayImage(String url, ImageView imageView, DisplayOptions options) {
        displayImage(url, imageView, options, null);
    }

    public void displayImage(String url, ImageView imageView, DisplayOptions defaultOptions, ImageLoadListener listener) {
        mImageLoader.displayImage(url, imageView, defaultOptions, listener);
    }

    protected void loadImage(String url, ImageLoadListener listener) {
        mImageLoader.loadImage(url, listener);
    }

    /**
     * tag will be the fragment's tag
     */
    public void showProgressDialog(String message) {
        showProgressDialog(message, true);
    }

    public void showProgressDialog(String message, boolean cancelable) {
        showProgressDialog(getTag(), message, cancelable);
    }

    /**
     * @param tag     用户区分不同的ProgressDialog
     * @param message
     */
    public void showProgressDialog(String tag, String message) {
        showProgressDialog(tag, message, true);
    }

    /**
     * @param tag        用户区分不同的ProgressDialog
     * @param message
     * @param cancelable 提示框是否可以取消
     */
    public void showProgressDialog(String tag, String message, boolean cancelable) {
        FragmentActivity activity = getActivity();
        // Skips showing when detached, or when a BaseActivity has already saved its state, because
        // show() commits a transaction, and a normal commit is not allowed after state is saved.
        if (activity == null || (activity instanceof BaseActivity && ((BaseActivity) activity).hasStateSaved())) {
            return;
        }
        // Dialogs live in this fragment's child manager, so dismissProgressDialog and
        // dismissAllProgressDialog must be called on the same fragment that showed them.
        ProgressDialogFragment.showProgress(tag, getChildFragmentManager(), message, cancelable);
    }

    public void dismissAllProgressDialog() {
        if (getActivity() == null) {
            return;
        }
        ProgressDialogFragment.dismissAll(getChildFragmentManager());
    }

    public void dismissProgressDialog(String tag) {
        if (getActivity() == null) {
            return;
        }
        ProgressDialogFragment.dismiss(tag, getChildFragmentManager());
    }

    public void dismissProgressDialog() {
        dismissProgressDialog(getTag());
    }

    /**
     * Empty hooks; BaseObservableDialogFragment children call them when this fragment is their
     * parent.
     */
    @Override
    public void onDialogFragmentCancelled(BaseDialogFragment dialogFragment) {
    }

    @Override
    public void onDialogFragmentDismiss(BaseDialogFragment dialogFragment) {
    }

    /**
     * will return application's resources
     * if fragment is not attached
     */
    public Resources getResourceSafely() {
        if (getActivity() != null) {
            return getResources();
        } else {
            return AppContextHolder.context.getResources();
        }
    }

    /**
     * Resolves through getResourceSafely, so it works while detached; the varargs form formats the
     * string with args.
     */
    public String getStringSafely(int stringResId) {
        return getResourceSafely().getString(stringResId);
    }

    public String getStringSafely(int stringResId, Object... args) {
        return getResourceSafely().getString(stringResId, args);
    }

    public void setTitle(String title) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setTitle(title);
        }
    }

    public void setTitle(int res) {
        String title = getStringSafely(res);
        setTitle(title);
    }

    public void setResult(int resultCode) {
        Activity activity = getActivity();
        if (activity != null) {
            // Passes the activity's own intent back as the result data.
            activity.setResult(resultCode, activity.getIntent());
        }
    }

    /**
     * add when the fragment is not added yet
     * detach other fragments in the same container
     * then attach and show the fragment
     *
     * @param container
     * @param fragment
     * @param tag       need unique
     */
    protected void showFragment(int container, Fragment fragment, String tag) {
        if (getActivity() == null) {
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Example: with A and B already in container 5, showFragment(5, B, tag) detaches A, skips
        // add because B is in the list, then attaches and shows B. Children in other containers
        // are left alone, and commitAllowingStateLoss lets this run after state is saved.
        boolean newFragment = true;
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (!CollectionUtils.isEmpty(fragmentList)) {
            for (Fragment targetFragment : fragmentList) {
                // The target itself is skipped so it is not detached in the same transaction that
                // attaches it.
                if (targetFragment == null || targetFragment.equals(fragment)) {
                    continue;
                }
                if (container == targetFragment.getId()) {
                    transaction.detach(targetFragment);
                }
            }
            // A fragment already known to the manager is reattached rather than added a second
            // time.
            newFragment = !fragmentList.contains(fragment);
        }
        if (newFragment) {
            transaction.add(container, fragment, tag);
        }
        transaction.attach(fragment).show(fragment).commitAllowingStateLoss();
    }

    public void setFragmentVisibility(boolean visible) {
        // When detached, returns without recording the flag.
        if (getActivity() == null) {
            return;
        }
        mNeedShowFragment = visible;
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            FragmentTransaction transaction = manager.beginTransaction();
            if (visible) {
                // Show or hide is added only when the state differs; the transaction is committed
                // even when empty.
                if (isHidden()) {
                    transaction.show(this);
                }
            } else {
                if (isVisible()) {
                    transaction.hide(this);
                }
            }
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate when the fragment is recreated.
        outState.putBoolean(KEY_SHOW_FRAGMENT, mNeedShowFragment);
    }
}
