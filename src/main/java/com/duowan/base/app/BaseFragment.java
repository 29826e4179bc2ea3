/*
 * Base support-library fragment that forwards its lifecycle callbacks to a LifeCycleManager, logs
 * them, and merges several separate signals into one visible/invisible notification. Resume,
 * pause, the root view attaching to or leaving its window, setUserVisibleHint and onHiddenChanged
 * all feed checkVisibleToUser. That method calls onVisibleToUser or onInVisibleToUser only when
 * the combined state (hint, resumed, shown) actually flips. The user-visible hint survives
 * recreation through the saved-instance bundle. The focus-border helpers pass through to the host
 * when it is a BaseActivity and do nothing otherwise.
 */
package com.duowan.base.app;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.ui.LifeCycleManager;
import com.duowan.ark.util.KLog;
import com.duowan.base.widget.FocusBorder;

@SuppressWarnings("unused")
public abstract class BaseFragment extends Fragment {
    private static final String TAG = "BaseFragment";
    private static final String KEY_USER_VISIBLE_HINT = "user_visible_hint";

    private LifeCycleManager mLifeCycleManager;
    /**
     * Cached visible hint. It starts true, so a fragment that never gets a hint counts as visible.
     * On API levels above 14 it is refreshed from getUserVisibleHint.
     */
    private boolean mUserVisibleHint = true;

    /**
     * Last state sent to the hooks. It starts false, so the first visible state fires
     * onVisibleToUser, and repeats of the same state are swallowed.
     */
    private boolean mLastVisibleToUser;

    public BaseFragment() {
        mLifeCycleManager = new LifeCycleManager(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifeCycleManager.setMessageLifeCycle(getMessageLifeCycle());
        mLifeCycleManager.onCreate(savedInstanceState);
        // Logs the class name and a method name read from a fixed depth of the current thread's
        // stack trace.
        KLog.debug(TAG, "%s : %s ", getClass().getSimpleName(),
                Thread.currentThread().getStackTrace()[3].getMethodName());
        if(savedInstanceState != null) {
            // Restores the hint saved in onSaveInstanceState. A bundle without the key leaves it
            // true.
            this.mUserVisibleHint = savedInstanceState.getBoolean(KEY_USER_VISIBLE_HINT, true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mLifeCycleManager.onStart();
        KLog.debug(TAG, "%s : %s ", getClass().getSimpleName(),
                Thread.currentThread().getStackTrace()[3].getMethodName());
    }

    @Override
    public void onResume() {
        super.onResume();
        mLifeCycleManager.onResume();
        KLog.debug(TAG, "%s : %s ", getClass().getSimpleName(),
                Thread.currentThread().getStackTrace()[3].getMethodName());
        // Reports visible only if the hint is set, the fragment is resumed and shown, and the last
        // reported state was invisible.
        checkVisibleToUser(true);
    }

    @Override
    public void onPause() {
        mLifeCycleManager.onPause();
        KLog.debug(TAG, "%s : %s ", getClass().getSimpleName(),
                Thread.currentThread().getStackTrace()[3].getMethodName());
        // The invisible check goes through BaseApp.runOnMainThread rather than running inline. It
        // reports invisibility only once isVisibleToUser(), which needs isResumed(), returns
        // false.
        BaseApp.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                checkVisibleToUser(false);
            }
        });
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mLifeCycleManager.onStop();
        KLog.debug(TAG, "%s : %s ", getClass().getSimpleName(),
                Thread.currentThread().getStackTrace()[3].getMethodName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLifeCycleManager.onDestroy();
        KLog.debug(TAG, "%s : %s ", getClass().getSimpleName(),
                Thread.currentThread().getStackTrace()[3].getMethodName());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(outState != null) {
            // Saved so a recreated fragment keeps a false hint instead of falling back to the
            // default true.
            outState.putBoolean(KEY_USER_VISIBLE_HINT, this.mUserVisibleHint);
        }
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The method is final, so every subclass view from onInitView passes through
        // attachFocusBorder, which ignores null.
        View view = onInitView(inflater, container, savedInstanceState);
        attachFocusBorder(view);
        return view;
    }

    protected abstract View onInitView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Moving the root view into or out of a window re-runs the visibility check.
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
        KLog.debug(TAG, "%s : %s ", getClass().getSimpleName(),
                Thread.currentThread().getStackTrace()[3].getMethodName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLifeCycleManager.onDestroyView();
        KLog.debug(TAG, "%s : %s ", getClass().getSimpleName(),
                Thread.currentThread().getStackTrace()[3].getMethodName());
    }

    @Override
    public void setUserVisibleHint(boolean userVisibleHint) {
        super.setUserVisibleHint(userVisibleHint);
        // Stored before the check so isVisibleToUser sees the new value even where it does not
        // read getUserVisibleHint.
        mUserVisibleHint = userVisibleHint;
        // The value doubles as the assertion. A true hint while paused reports nothing, and the
        // later onResume delivers onVisibleToUser instead.
        checkVisibleToUser(userVisibleHint);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkVisibleToUser(!hidden);
    }

    @CallSuper
    public void attachFocusBorder(View view) {
        // Does nothing for a null view or a non-BaseActivity host. This includes a detached
        // fragment, where getActivity() is null.
        if (view != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).attachFocusBorder(view);
        }
    }

    @CallSuper
    public void showFocusBorder(View view) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showFocusBorder(view);
        }
    }

    @CallSuper
    public void showFocusBorder(int resId) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showFocusBorder(resId);
        }
    }

    @CallSuper
    public void showFocusBorderDelayed(View view) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showFocusBorderDelayed(view);
        }
    }

    @CallSuper
    public void showFocusBorderDelayed(int resId) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showFocusBorderDelayed(resId);
        }
    }

    @CallSuper
    public FocusBorder getFocusBorder() {
        if (getActivity() instanceof BaseActivity) {
            return ((BaseActivity) getActivity()).getFocusBorder();
        }
        // Null when the host is not a BaseActivity, so callers must check the result.
        return null;
    }

    public void requestTmpFocus() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).requestTmpFocus();
        }
    }

    /**
     * The default key hooks report the event as not handled. Subclasses override them to consume
     * it.
     */
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * 设置 message 的 生命周期
     */
    protected int getMessageLifeCycle() {
        return 5;
    }

    /**
     * Fires a hook only when the computed visibility equals assertVisible and differs from
     * mLastVisibleToUser. Example: setUserVisibleHint(false) while resumed computes false. If the
     * last state was true, onInVisibleToUser runs once, and an identical second call does nothing.
     * Asserting true while still paused is ignored.
     */
    private void checkVisibleToUser(boolean assertVisible) {
        boolean isVisibleToUser = isVisibleToUser();
        if (isVisibleToUser == assertVisible && isVisibleToUser != mLastVisibleToUser) {
            KLog.debug(TAG, "[checkVisibleToUser] isVisibleToUser = %b, this = %s", isVisibleToUser, this);
            mLastVisibleToUser = isVisibleToUser;
            if (isVisibleToUser) {
                onVisibleToUser();
                KLog.debug(TAG, "%s : onVisibleToUser ", getClass().getSimpleName());
            } else {
                onInVisibleToUser();
                KLog.debug(TAG, "%s : onInVisibleToUser ", getClass().getSimpleName());
            }
        }
    }

    /**
     * 检查 Fragment 对用户可见状态
     */
    public boolean isVisibleToUser() {
        // only above API 14 is the hint read back from the Fragment
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // When the fragment's own hint can be read, it overrides the cached field and
                // updates it.
                mUserVisibleHint = getUserVisibleHint();
            }
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        }

        // All three must hold: the hint is set, the fragment is resumed, and isVisible reports it
        // added, not hidden and with a shown view.
        return mUserVisibleHint && isResumed() && isVisible();
    }

    /**
     * Hook for the invisible-to-visible transition; empty by default.
     */
    public void onVisibleToUser() {

    }

    /**
     * Hook for the visible-to-invisible transition; empty by default.
     */
    public void onInVisibleToUser() {

    }
}
