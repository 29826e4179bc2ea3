/*
 * Base for full-screen activities: it turns on full-screen mode, registers a lifecycle-aware WUP
 * client in onCreate and unregisters it in onDestroy, and reports resume and pause to
 * ReportModule. Each setContentView variant builds a fresh FocusBorder on the new content. The
 * focus-border helpers forward to that border and do nothing until content has been set. Attached
 * fragments are remembered through weak references so that the visible ones can be listed later.
 */
package com.duowan.kiwitv.base.app;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.duowan.kiwitv.base.module.ModuleManager;
import com.duowan.kiwitv.base.module.ReportModule;
import com.duowan.kiwitv.base.widget.FocusBorder;
import com.duowan.lang.wup.CachePolicy;
import com.duowan.lang.wup.LifecycleWupClient;
import com.duowan.lang.wup.WupProtocol;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 所有activity的特点
 * 1.全屏显示
 * 2.在setContentView时挂载焦点边框
 */
public class BaseActivity extends FragmentActivity {

    // 焦点边框
    private FocusBorder mFocusBorder;
    // wup客户端
    private LifecycleWupClient mWupClient = new LifecycleWupClient();

    /**
     * activity的销毁状态，供低版本系统使用
     */
    private boolean mIsDestroyed = false;

     // for check fragment activity status
    List<WeakReference<Fragment>> fragList = new ArrayList<>();

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Weak references let detached fragments be collected. Entries are never removed here, so
        // the list grows by one per attach and stale entries are filtered out when it is read.
        fragList.add(new WeakReference<>(fragment));
    }

    @NonNull
    public List<Fragment> getActiveFragments() {
        ArrayList<Fragment> ret = new ArrayList<>();
        // Skips cleared references and fragments that are not visible; e.g. three attached
        // fragments with one collected and one hidden yield a one-element list.
        for (WeakReference<Fragment> ref : fragList) {
            Fragment f = ref.get();
            if (f != null && f.isVisible()) {
                ret.add(f);
            }
        }
        return ret;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 去掉系统状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The full-screen flag is set before super.onCreate, so it is already on the window when a
        // subclass sets its content view.
        super.onCreate(savedInstanceState);
        // 注册wup客户端
        mWupClient.register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ModuleManager.get(ReportModule.class).onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ModuleManager.get(ReportModule.class).onPause(this);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Each call replaces any earlier border, so calling setContentView twice leaves only the
        // border built for the latest content.
        mFocusBorder = new FocusBorder(this);
        mFocusBorder.attach();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        mFocusBorder = new FocusBorder(this);
        mFocusBorder.attach();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        mFocusBorder = new FocusBorder(this);
        mFocusBorder.attach();
    }

    /**
     * 使用findView来替代findViewById，不用写强制类型转换
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        return (T) findViewById(viewId);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId, Class<T> viewClass) {
        // The class argument only lets T be inferred and no runtime type check is made, so a wrong
        // type surfaces as a ClassCastException at the caller.
        return (T) findViewById(viewId);
    }

    /**
     * 主要是兼容低版本
     */
    @Override
    public boolean isDestroyed() {
        // From API 17 the platform tracks destruction; older versions rely on the flag set at the
        // start of onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return super.isDestroyed();
        }
        return mIsDestroyed;
    }

    @Override
    protected void onDestroy() {
        try {
            // The flag is set first and unregister failures are swallowed, so super.onDestroy
            // always runs.
            mIsDestroyed = true;
            // 反注册wup客户端
            mWupClient.unregister();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * 网络请求
     */
    public int newCall(WupProtocol... protocols) {
        // Returns the handle that cancelCall expects.
        return mWupClient.newCall(protocols);
    }

    public int newCall(String requestKey, WupProtocol... protocols) {
        return mWupClient.newCall(requestKey, protocols);
    }

    public int newCall(CachePolicy cachePolicy, String requestKey, WupProtocol... protocols) {
        return mWupClient.newCall(cachePolicy, requestKey, protocols);
    }

    /**
     * 取消网络请求
     */
    public void cancelCall(int handle) {
        mWupClient.cancelCall(handle);
    }

    /**
     * 焦点边框相关
     */
    public void attachFocusBorder(View view) {
        if (mFocusBorder != null) {
            mFocusBorder.attach(view);
        }
    }

    public void showFocusBorder(View view) {
        if (mFocusBorder != null) {
            mFocusBorder.showFocusBorder(view);
        }
    }

    public void showFocusBorder(int viewId) {
        if (mFocusBorder != null) {
            // The id is resolved against the whole activity hierarchy, not against a fragment's
            // view.
            View view = findViewById(viewId);
            mFocusBorder.showFocusBorder(view);
        }
    }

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

    public void requestTmpFocus() {
        if (mFocusBorder != null) {
            mFocusBorder.requestTmpFocus();
        }
    }

    public FocusBorder getFocusBorder() {
        return mFocusBorder;
    }
}
