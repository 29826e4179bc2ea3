/*
 * Provides the base fragment for the TV screens, which hooks the fragment into the activity stack
 * helper and the live event registry when its view is created and unhooks it when the view is
 * destroyed. It also throttles the onVisibleToUser hook: onResume and setUserVisibleHint call it
 * only when the fragment is visible, resumed and shown, and more than five minutes have passed
 * since the last refresh or since view creation. Subclasses override onVisibleToUser,
 * onInVisibleToUser and onNetworkStatusChanged.
 */
package com.duowan.kiwitv.tv.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.duowan.ark.def.Event;

import ryxq.ActivityStackHelper;
import ryxq.LiveEventRegistry;
import ryxq.Logger;
import ryxq.Subscribe;

@Subscribe(mode = 1)
public class TVBaseFragment extends Fragment {

    private static final String TAG = TVBaseFragment.class.getName();
    /**
     * Holds the runtime subclass name, not TVBaseFragment's.
     */
    protected final String BASE_CLASS_NAME = TVBaseFragment.this.getClass().getName();

    //刷新更新gap控制
    private boolean mIsVisibleToUser = true;

    /**
     * 1000 × 60 × 5 = 300000 ms, which is five minutes.
     */
    private long mRefreshGap = 1000 * 60 * 5;
    private long mPreRefreshTime = 0l;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Logger.info(TAG, "home-view create base view.");

        ActivityStackHelper.add(this, TAG);
        LiveEventRegistry.register(this);

        // The handler is named by a string, so renaming onNetworkStatusChanged means changing this
        // call and the one in onDestroyView.
        Event.NetworkStatusChanged.post(this, "onNetworkStatusChanged");

        // Starts the window at view creation, so the first onVisibleToUser can't fire until five
        // minutes later.
        mPreRefreshTime = System.currentTimeMillis();
    }

    /**
     * Has a side effect: a true result moves the stamp to now. For example, with creation at 0, a
     * call at 4 min returns false; one at 6 min returns true and restarts the window, so the next
     * true comes after 11 min.
     */
    boolean canRefresh() {
        boolean isRefresh = false;
        long now = System.currentTimeMillis();
        if (now - mPreRefreshTime > mRefreshGap) {
            mPreRefreshTime = now;
            isRefresh = true;
        }
        return isRefresh;
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.debug(this, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.debug(this, "onStop");
    }

    @Override
    public void onResume() {
        super.onResume();

        // canRefresh is evaluated only when the fragment is visible, so hidden resumes don't use
        // up the window.
        if (isVisibleToUser() && canRefresh()) {
            onVisibleToUser();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (!isVisibleToUser()) {
            onInVisibleToUser();
        }
    }

    public void onVisibleToUser() {
    }


    public void onInVisibleToUser() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.debug(this, "onDestroyView");

        ActivityStackHelper.remove(this, BASE_CLASS_NAME);
        LiveEventRegistry.unregister(this);

        Event.NetworkStatusChanged.postOnce(this, "onNetworkStatusChanged");
    }

    public void onNetworkStatusChanged(Boolean isConnected) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;

        // Every call that doesn't refresh goes to onInVisibleToUser, including a visible call
        // inside the five-minute window.
        if (isVisibleToUser() && canRefresh()) {
            onVisibleToUser();
        } else {
            onInVisibleToUser();
        }
    }


    /**
     * Above API 14 the hint is read back from the fragment; otherwise the field set in
     * setUserVisibleHint is used. The fragment counts as visible only if the hint, isResumed and
     * isVisible are all true.
     */
    protected boolean isVisibleToUser() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mIsVisibleToUser = getUserVisibleHint();
        }
        return mIsVisibleToUser && isResumed() && isVisible();
    }
}
