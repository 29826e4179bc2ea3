/*
 * Base FragmentActivity that forwards Android lifecycle callbacks to a LifeCycleManager and scales
 * Resources to a 1920-wide design through DisplayHelper. onAttachFragment records each
 * BaseFragment once by weak reference, and getActiveFragments filters that list to live,
 * user-visible fragments for the key handlers. Each setContentView overload creates and attaches a
 * FocusBorder when enableFocusBorder is true; until then the focus helpers do nothing. onCreate
 * sets fullscreen before super.onCreate, and passes the message lifecycle to the manager before
 * calling its onCreate.
 */
package com.duowan.base.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ui.LifeCycleManager;
import com.duowan.base.utils.DisplayHelper;
import com.duowan.base.widget.FocusBorder;
import com.duowan.biz.upgrade.api.UpgradeInterface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends FragmentActivity {

    /**
     * Built with this activity during field initialization. Each lifecycle override below forwards
     * to it, and isActivityStarted and isActivityResumed read their state from it.
     */
    protected LifeCycleManager mLifeCycleManager = new LifeCycleManager(this);

    protected FocusBorder mFocusBorder;

    public void addLifeCyclePairObserver(LifeCycleManager.LifeCyclePairCallback lifeCyclePairCallback) {
        mLifeCycleManager.addLifeCyclePairObserver(lifeCyclePairCallback);
    }

    public void removeLifeCyclePairObserver(LifeCycleManager.LifeCyclePairCallback lifeCyclePairCallback) {
        mLifeCycleManager.removeLifeCyclePairObserver(lifeCyclePairCallback);
    }

    /**
     * 已挂载的 BaseFragment 的弱引用列表
     */
    List<WeakReference<BaseFragment>> mFragList = new ArrayList<>();

    @Override
    public void onAttachFragment(Fragment fragment) {
        // This is an identity check against the live referents, so a fragment attached twice is
        // recorded only once.
        for (WeakReference<BaseFragment>wr : mFragList) {
            if(wr.get() == fragment) {
                return;
            }
        }
        // Only BaseFragment instances are tracked; cleared references
        // are never removed, only skipped when read.
        if (!(fragment instanceof BaseFragment)) {
            return;
        }
        mFragList.add(new WeakReference<BaseFragment>((BaseFragment)fragment));
    }

    @Override
    public Resources getResources() {
        Resources rs = super.getResources();
        // The adaptation is applied on every call, so each Resources object returned is scaled to
        // the 1920 width.
        DisplayHelper.adaptResourceByWidth(rs, 1920);
        return rs;
    }

    @Override
    public Window getWindow() {
        return super.getWindow();
    }

    @Override
    public WindowManager getWindowManager() {
        return super.getWindowManager();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Resources rs = newBase.getResources();
        // Adapts the new base context's resources before super.attachBaseContext, so they are
        // already scaled when the activity is attached to that context.
        DisplayHelper.adaptResourceByWidth(rs, 1920);
        super.attachBaseContext(newBase);
    }

    @NonNull
    public List<Fragment> getActiveFragments() {
        // Builds a new list on each call in attach order. Cleared references and fragments whose
        // isVisibleToUser is false are skipped, so the result can be empty.
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (WeakReference<BaseFragment>wr : mFragList) {
            BaseFragment f = wr.get();
            if(f == null) continue;
            if(!f.isVisibleToUser()) continue;
            fragments.add(f);
        }
        return fragments;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The first visible fragment that returns true consumes the event and stops dispatch. The
        // activity's own dispatch runs only if no fragment consumes it.
        for (Fragment fragment : getActiveFragments()) {
            if (fragment instanceof BaseFragment) {
                if(((BaseFragment) fragment).dispatchKeyEvent(event)){
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res = false;
        // Unlike dispatchKeyEvent, every visible fragment receives the key even after one returns
        // true. If any returned true, the short-circuit || skips super.onKeyDown.
        for (Fragment fragment : getActiveFragments()) {
            if (fragment instanceof BaseFragment) {
                if (((BaseFragment) fragment).onKeyDown(keyCode, event)) {
                    res = true;
                }
            }
        }
        if (res || super.onKeyDown(keyCode, event)) {
            return true;
        }
        return false;
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean res = false;
        // Follows the same rule as onKeyDown: all visible fragments see the key, and super runs
        // only if none handled it.
        for (Fragment fragment : getActiveFragments()) {
            if (fragment instanceof BaseFragment) {
                if (((BaseFragment) fragment).onKeyUp(keyCode, event)) {
                    res = true;
                }
            }
        }
        if (res || super.onKeyUp(keyCode, event)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The fullscreen flag is set before super.onCreate, so it is already on the window when a
        // subclass sets its content view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // The message lifecycle must be set before mLifeCycleManager.onCreate. Subclasses choose
        // it by overriding getMessageLifeCycle.
        mLifeCycleManager.setMessageLifeCycle(getMessageLifeCycle());
        mLifeCycleManager.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mLifeCycleManager.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLifeCycleManager.onResume();
        // Posts an OnAppResumeEvent through ArkUtils each time any activity derived from this
        // class resumes.
        ArkUtils.send(new UpgradeInterface.OnAppResumeEvent());
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLifeCycleManager.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mLifeCycleManager.onStop();
    }


    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        if (enableFocusBorder()) {
            // Each call creates a new FocusBorder, replacing any one already held in mFocusBorder.
            mFocusBorder = new FocusBorder(this);
            mFocusBorder.attach();
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        if (enableFocusBorder()) {
            mFocusBorder = new FocusBorder(this);
            mFocusBorder.attach();
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        if (enableFocusBorder()) {
            mFocusBorder = new FocusBorder(this);
            mFocusBorder.attach();
        }
    }

    public boolean isActivityStarted() {
        return mLifeCycleManager.isStarted();
    }

    public boolean isActivityDestroyed() {
        // From API 17 the platform isDestroyed is used; on older versions the answer comes from
        // LifeCycleManager.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? isDestroyed() : mLifeCycleManager.isDestroyed();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from ArkUtils and notifies the manager before the framework's onDestroy
        // runs.
        ArkUtils.unregister(this);
        mLifeCycleManager.onDestroy();
        super.onDestroy();
    }

    /**
     * 增加聚焦框
     */
    public void attachFocusBorder(View view) {
        if (mFocusBorder != null) {
            mFocusBorder.attach(view);
        }
    }

    /**
     * 显示聚焦
     */
    public void showFocusBorder(View view) {
        if (mFocusBorder != null) {
            mFocusBorder.showFocusBorder(view);
        }
    }

    public void showFocusBorder(int viewId) {
        if (mFocusBorder != null) {
            // findViewById returns null for an id that is not in the current layout, and that null
            // is passed on to FocusBorder unchanged.
            View view = findViewById(viewId);
            mFocusBorder.showFocusBorder(view);
        }
    }

    /*
     *延迟显示聚焦框
     */
    public void showFocusBorderDelayed(View view) {
        if (mFocusBorder != null) {
            mFocusBorder.showFocusBorderDelayed(view);
        }
    }

    public void showFocusBorderDelayed(int viewId) {
        if (mFocusBorder != null) {
            View view = findViewById(viewId);
            mFocusBorder.showFocusBorderDelayed(view);
        }
    }

    /**
     * 在window层请求焦点
     */
    public void requestTmpFocus() {
        if (mFocusBorder != null) {
            mFocusBorder.requestTmpFocus();
        }
    }

    /**
     * 获取聚焦框
     */
    public FocusBorder getFocusBorder() {
        return mFocusBorder;
    }

    /**
     * 是否启用聚焦框
     */
    public boolean enableFocusBorder() {
        // A subclass that returns false makes every setContentView skip creating the FocusBorder,
        // which leaves all the focus helpers as no-ops.
        return true;
    }

    /**
     * return the lifecycle that Message Filter should use
     * see LifeCycleManager for more specific documentation.
     */
    protected int getMessageLifeCycle() {
        // This value is passed to LifeCycleManager.setMessageLifeCycle in onCreate; subclasses
        // override the method to choose another.
        return 2;
    }


    public <T extends View> T findView(int viewID) {
        // The cast is unchecked because of erasure, so a wrong T fails with ClassCastException at
        // the caller's assignment rather than here.
        @SuppressWarnings("unchecked")
        T view = (T) this.findViewById(viewID);
        return view;
    }

    public <T extends View>T findView(int id, Class<T> clz) {
        // clz only lets the compiler infer T; the view is cast the same way as in findView(int).
        @SuppressWarnings("unchecked")
        T view = (T) this.findViewById(id);
        return view;
    }

    public boolean isActivityResumed() {
        return mLifeCycleManager.isResumed();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        try {
            // Any exception from starting the activity is caught and handed to
            // ArkUtils.crashIfDebug instead of reaching the caller.
            super.startActivityForResult(intent, requestCode);
        }catch (Exception e) {
            ArkUtils.crashIfDebug("startActivityForResult error, %s", e);
        }
    }
}
