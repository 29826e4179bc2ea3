/*
 * A Fragment base that forwards each lifecycle callback to a LifeCycleManager and derives one
 * "visible to user" state from four inputs: the user-visible hint, isResumed, isVisible and the
 * parent's visibility. Resume, pause, hide/show, setUserVisibleHint, view attach/detach and parent
 * notifications all go to checkVisibleToUser. That method fires onVisibleToUser or
 * onInVisibleToUser only on a real change and then notifies registered listeners. A nested
 * BaseFragment registers itself with a BaseFragment parent in onCreate and unregisters in
 * onDestroy, so visibility passes down the tree. FragmentHelper inflates the view from the
 * IAFragment layout.
 */
package com.duowan.ark.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.ui.annotation.IAFragment;
import com.duowan.ark.util.Config;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.Reflect;
import com.duowan.ark.util.ResolutionCompatUtils;
import com.duowan.ark.util.VersionUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 主要接管生命周期, Fragment的部分通用实现
 *
 */
@SuppressWarnings("LifeCycle")
public class BaseFragment extends Fragment implements FragmentVisibilityListener,LifeCycleHolder {
    private final static String TAG = "BaseFragment";

    private FragmentHelper mHelper = new FragmentHelper(this);

    private final static String KEY_USER_VISIBLE_HINT = "user_visible_hint";
    /**
     * Cached user-visible hint. It is restored from saved state in onCreate and refreshed from
     * getUserVisibleHint in isVisibleToUser on newer API levels.
     */
    private boolean mUserVisibleHint = true;
    /**
     * The last value a parent reported through onVisibilityChanged; it stays true when no parent
     * ever calls it.
     */
    private boolean mParentVisible = true;

    private final static String KEY_LAST_VISIBLE_TO_USER = "last_visible_to_user";
    /**
     * The last visibility delivered to the callbacks. It starts false, so the first check that
     * finds the fragment visible fires onVisibleToUser.
     */
    private boolean mLastVisibleToUser;
    /**
     * Set by the base onVisibleToUser/onInVisibleToUser and checked right after calling them, to
     * catch overrides that skip super.
     */
    private boolean mCalled;

    /**
     * Notified on each visibility change. Duplicates are not filtered, so a listener registered
     * twice gets two calls.
     */
    private List<FragmentVisibilityListener> mFragmentVisibilityListeners = new ArrayList<>();

    private LifeCycleManager mLifeCycleManager = new LifeCycleManager(this);

    @Override
    public void onVisibilityChanged(boolean visibleToUser) {
        // The assertion equals the parent's new state, so a parent going hidden can only make this
        // fragment invisible, and a parent going visible can only make it visible.
        mParentVisible = visibleToUser;
        checkVisibleToUser(mParentVisible);
    }

    @Override
    public LifeCycleManager getLifeCycleManager() {
        return mLifeCycleManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResolutionCompatUtils.updateActivityDensity(getActivity());
        mLifeCycleManager.setMessageLifeCycle(getMessageLifeCycle());
        mLifeCycleManager.onCreate(savedInstanceState);

        // The default of true matches the field's initial value when the key is absent.
        if (savedInstanceState != null) {
            mUserVisibleHint = savedInstanceState.getBoolean(KEY_USER_VISIBLE_HINT, true);
        }

        // Registration happens before any view exists, so the parent's later changes already reach
        // this fragment.
        registerParentListener();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mLifeCycleManager.onActivityResult(requestCode, resultCode, data);
    }

    /*
     * Registers a {@link FragmentVisibilityListener} that is notified
     * whenever this fragment's visibility to the user changes.
     * */
    public void registerVisibilityListener(FragmentVisibilityListener listener) {
        mFragmentVisibilityListeners.add(listener);
    }

    private void notifyListeners(boolean visibleToUser) {
        for (FragmentVisibilityListener fragmentVisibilityListener : mFragmentVisibilityListeners) {
            fragmentVisibilityListener.onVisibilityChanged(visibleToUser);
        }
    }

    public void unregisterVisibilityListener(FragmentVisibilityListener listener) {
        mFragmentVisibilityListeners.remove(listener);
    }

    private void registerParentListener() {
        if (VersionUtil.isSupportNestedFragment()) {
            Fragment fragment = getParentFragment();
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).registerVisibilityListener(this);
            }
        }
    }

    private void unregisterParentListener() {
        if (VersionUtil.isSupportNestedFragment()) {
            Fragment fragment = getParentFragment();
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).unregisterVisibilityListener(this);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean(KEY_USER_VISIBLE_HINT, mUserVisibleHint);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLifeCycleManager.onDestroy();
        unregisterParentListener();
        // Leak watching is on when the leak_canary config flag is set, and the flag defaults to
        // whether this is a local build. LeakCanary is reached by reflection, and any failure is
        // only logged.
        if (Config.getInstance(BaseApp.gContext).getBoolean("leak_canary", ArkValue.isLocalBuild())) {
            try {
                Reflect.on("com.squareup.leakcanary.LeakCanary").
                        call("installedRefWatcher").call("watch", this);
            } catch (Exception e) {
                KLog.error("leakcanary", "call LeakCanary.installRefWatcher().watch(this); failed");
            }
        }
    }

    /**
     *
     * @return life cycle for message callback, passed to the {@link LifeCycleManager}.
     */
    protected int getMessageLifeCycle() {
        return 5;
    }

    public int getContentViewId() {
        final Class<?> clazz = getClass();
        final IAFragment iaf = clazz.getAnnotation(IAFragment.class);
        // Zero means the runtime class has no IAFragment annotation.
        return iaf!= null ? iaf.value() : 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mHelper.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attaching the view to a window or detaching it also drives the visibility check, on top
        // of the lifecycle callbacks.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                checkVisibleToUser(true);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                checkVisibleToUser(false);
            }
        });
        mLifeCycleManager.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Here the manager runs before super, which is the reverse of the order in onViewCreated.
        mLifeCycleManager.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        mLifeCycleManager.onResume();
        // After super.onResume, isResumed can be true, so the visible assertion is able to pass.
        checkVisibleToUser(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        mLifeCycleManager.onPause();
        // checkVisibleToUser(false) only acts once isVisibleToUser reports false, so it does
        // nothing while isResumed still returns true.
        BaseApp.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                checkVisibleToUser(false);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        /*
         * Keep the user visible hint in the saved fragment state
         * in sync with the new value.
        * */
        try {
            // Besides setting the normal hint, this patches the private mSavedFragmentState bundle
            // by reflection, so a later restore from that bundle gets the new hint. The key is
            // overwritten only when it is already present.
            super.setUserVisibleHint(isVisibleToUser);
            Field f = Fragment.class.getDeclaredField("mSavedFragmentState");
            f.setAccessible(true);
            Bundle bundle = (Bundle) f.get(this);
            if (bundle != null && bundle.containsKey("android:user_visible_hint")) {
                bundle.putBoolean("android:user_visible_hint", isVisibleToUser);
            }
        } catch (Exception e) {
            // Reflection failures are logged and passed to crashIfDebug; the cached hint and the
            // visibility check below still run.
            KLog.error(TAG, this + " setUserVisibleHint failed");
            KLog.error(TAG, e);
           ArkUtils.crashIfDebug(TAG, e);
        }

        mUserVisibleHint = isVisibleToUser;
        checkVisibleToUser(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding makes isVisible false. Showing again delivers a visible callback only if the
        // hint, the resumed state and the parent also allow it.
        checkVisibleToUser(!hidden);
    }

    private void checkVisibleToUser(boolean assertVisible) {
        boolean isVisibleToUser = isVisibleToUser();
        //if assertVisible not equal to isVisibleToUser,just ignore
        if (isVisibleToUser != assertVisible) {
            return;
        }

        // Callbacks fire only on a change from the last delivered state. Example: onResume with
        // hint, isVisible and parent all true yields true against a stored false, so
        // onVisibleToUser runs and listeners get true; a later attach event then finds true equal
        // to the stored true and does nothing.
        if (isVisibleToUser != mLastVisibleToUser) {
            KLog.debug(TAG, "[checkVisibleToUser] isVisibleToUser = %b, this = %s", isVisibleToUser, this);
            // Stored before the callbacks run, so a re-entrant check from inside them sees the new
            // state and stops.
            mLastVisibleToUser = isVisibleToUser;
            mCalled = false;
            if (isVisibleToUser) {
                onVisibleToUser();
                if (!mCalled) {
                    ArkUtils.crashIfDebug("Fragment " + getClass() + "-" + getTag() + "did not call through to super.onVisibleToUser()");
                }
            } else {
                onInVisibleToUser();
                if (!mCalled) {
                    ArkUtils.crashIfDebug("Fragment " + getClass() + "-" + getTag() + "did not call through to super.onVisibleToUser()");
                }
            }

            // Listeners hear about the change after this fragment's own callback has run.
            notifyListeners(isVisibleToUser);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        mLifeCycleManager.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mLifeCycleManager.onStop();
    }

    public boolean isVisibleToUser() {
        // On API levels above ICE_CREAM_SANDWICH the platform hint replaces the cached one. On
        // older levels only the value from setUserVisibleHint or from onCreate is used.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mUserVisibleHint = getUserVisibleHint();
        }

        // All four conditions must hold for the fragment to count as visible.
        return mUserVisibleHint && isResumed() && isVisible() && mParentVisible;
    }

    /**
     * Fragment became visible to the user.
     */
    @CallSuper
    public void onVisibleToUser(){
        mLifeCycleManager.onVisibleToUser();
        mCalled = true;
    }

    /**
     * Fragment is no longer visible to the user.
     */
    @CallSuper
    public void onInVisibleToUser(){
        mLifeCycleManager.onInVisibleToUser();
        mCalled = true;
    }

    /**
     * Falls back to the application context's resources when the fragment is detached, where
     * Fragment.getResources would throw.
     */
    public Resources getResourceSafely() {
        if (getActivity() != null) {
            return getResources();
        } else {
            return BaseApp.gContext.getResources();
        }
    }

    /**
     * Returns null before the view is created or after it is destroyed; the cast to T is
     * unchecked.
     */
    protected <T extends View> T findViewById(int id) {
        if (getView() != null) {
            return (T) getView().findViewById(id);
        }
        return null;
    }

    protected final void addFragment(@IdRes int layoutId, @NonNull Fragment fragment, String tag) {
        FragmentManager manager = getFragmentManager();
        // Uses the hosting fragment manager, not the child manager. Nothing is added when the tag
        // is already taken, so repeated calls don't stack copies, and commitAllowingStateLoss lets
        // the add go through after state is saved.
        if (manager != null && manager.findFragmentByTag(tag) == null) {
            manager.beginTransaction().add(layoutId, fragment, tag).commitAllowingStateLoss();
        }
    }

    /**
     * The cast is unchecked, so a wrong T fails with ClassCastException at the caller's
     * assignment. Returns null when there is no manager or no match.
     */
    public <T> T findFragmentByTag2(String tag) {
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            return (T) manager.findFragmentByTag(tag);
        }
        return null;
    }
}
