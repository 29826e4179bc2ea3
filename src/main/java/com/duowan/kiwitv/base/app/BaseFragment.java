/*
 * Abstract fragment base whose sealed onCreateView registers a lifecycle-aware WUP client, asks
 * the subclass for its root view through onInitView, and hooks that view into the hosting
 * activity's focus border. The client is unregistered in onDestroyView, so it lives for one view
 * lifetime and is registered again on the next onCreateView. Focus-border calls are forwarded to
 * the host only when it is a BaseActivity and are ignored otherwise.
 */
package com.duowan.kiwitv.base.app;

import android.os.Bundle;
import android.os.Process;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.kiwitv.base.widget.FocusBorder;
import com.duowan.lang.wup.CachePolicy;
import com.duowan.lang.wup.LifecycleWupClient;
import com.duowan.lang.wup.WupProtocol;

/**
 * 所有Fragment的基类，统一管理wup请求和焦点边框
 */
public abstract class BaseFragment extends Fragment {
    private LifecycleWupClient mWupClient = new LifecycleWupClient();

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        try {
            mWupClient.register(this);
            view = onInitView(inflater, container, savedInstanceState);
            attachFocusBorder(view);
        } catch (Throwable e) {
            Process.killProcess(Process.myPid());
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        mWupClient.unregister();
        super.onDestroyView();
    }

    /**
     * 网络请求
     */
    public int newCall(WupProtocol... protocols) {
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

    public void attachFocusBorder(View view) {
        // A null root from onInitView is skipped, and without a BaseActivity host the view gets no
        // border.
        if (view != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).attachFocusBorder(view);
        }
    }

    public void showFocusBorder(View view) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showFocusBorder(view);
        }
    }

    public void showFocusBorder(int viewId) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showFocusBorder(viewId);
        }
    }

    public void showFocusBorderDelayed(View view) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showFocusBorderDelayed(view);
        }
    }

    public void showFocusBorderDelayed(int viewId) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showFocusBorderDelayed(viewId);
        }
    }

    public FocusBorder getFocusBorder() {
        // Null when the fragment is detached, because getActivity is then null, or when it is
        // hosted by another activity type.
        return getActivity() instanceof BaseActivity ? ((BaseActivity) getActivity()).getFocusBorder() : null;
    }

    public void requestTmpFocus() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).requestTmpFocus();
        }
    }

    /**
     * 初始化布局，在该方法内构建UI元素并返回根view
     */
    protected abstract View onInitView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * Returns false, meaning the key is not consumed; subclasses override this to handle keys.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

}
