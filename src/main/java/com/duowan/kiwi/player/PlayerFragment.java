/*
 * Shows one live video view inside an HYMVideoLayout, created through the live player module when
 * the view is built and destroyed with it. The stored player id ties creation, scale mode,
 * re-creation on resume, pause checks and destruction together. In multi-window mode onStart and
 * onStop drive resume and pause instead of onResume and onPause, because a visible window there
 * need not be resumed. After creation and after each resume, a paused video player is detached on
 * the main thread.
 */
package com.duowan.kiwi.player;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.ark.util.KLog;
import com.duowan.base.app.BaseFragment;
import com.dallevex.sdk.live.video.harddecode.HYMVideoLayout;

public class PlayerFragment extends BaseFragment {
    public static final String TAG = "PlayerFragment";
    public static final String ARGUMENT_SCALE_MODE = "scale_mode";

    private long mPlayerId;
    private int mScaleMode;
    private HYMVideoLayout mPlayerContainer;
    /**
     * True until the first resume, which skips createVideoView because onInitView has just created
     * the view.
     */
    private boolean mFirstResume = true;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().onPlayerCreated(0L);
    }

    @Override
    protected View onInitView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            mScaleMode = getArguments().getInt(ARGUMENT_SCALE_MODE, 0);
        }
        mPlayerContainer = new HYMVideoLayout(getActivity());
        // The id returned here is kept in mPlayerId and used for every later module call on this
        // view.
        mPlayerId = ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().createVideoView(0L,
                getActivity(), mPlayerContainer);
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().switchScaleMode(mPlayerId, mScaleMode);
        removeAndBackupPlayerContainer();
        return mPlayerContainer;
    }

    @Override
    public void onDestroyView() {
        KLog.info(TAG, "onDestroyView");
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().destroyVideoView(mPlayerId,
                mPlayerContainer);
        super.onDestroyView();
    }

    public void resume() {
        KLog.info(TAG, "onResume");
        if (!mFirstResume) {
            ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().createVideoView(mPlayerId,
                    getActivity(), mPlayerContainer);
        }
        mFirstResume = false;
        removeAndBackupPlayerContainer();
    }

    public void pause() {

    }

    @Override
    public void onResume() {
        // In multi-window mode onStart and onStop already call resume and pause, so these
        // callbacks skip them to avoid a second call.
        if (!isInMultiWindowMode(getActivity())) {
            resume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (!isInMultiWindowMode(getActivity())) {
            pause();
        }
        super.onPause();
    }

    @Override
    public void onStart() {
        if (isInMultiWindowMode(getActivity())) {
            resume();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (isInMultiWindowMode(getActivity())) {
            pause();
        }
        super.onStop();
    }

    @TargetApi(Build.VERSION_CODES.N)
    private boolean isInMultiWindowMode(Activity activity) {
        // Below Android N, or with no activity attached, this is false and the onResume/onPause
        // path is used.
        return activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode();
    }

    private void removeAndBackupPlayerContainer() {
        BaseApp.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread after the current work, so a player that is paused by
                // then is detached from its container.
                if (ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().isVideoPause(mPlayerId)) {
                    KLog.info(TAG, "removeAndBackupPlayerContainer");
                    ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().detachVideoPlayer(mPlayerId);
                }
            }
        });
    }
}
