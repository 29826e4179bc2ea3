/*
 * Declares what a hosted stream view offers beyond IRenderController. That covers its Android
 * views, a RenderAgent with a lifecycle callback, a render listener, and hooks for create, stop,
 * pause, resume and release. It also covers video and parent sizes, orientation, play state and
 * its listener, and switching hardware decode and render type.
 */
package com.dallevex.sdk.live.video.media.media.videoView;

import android.view.View;

import com.dallevex.sdk.live.video.media.api.IPlayListener;
import com.dallevex.sdk.live.video.media.api.IRenderController;
import com.dallevex.sdk.live.video.media.api.MediaState;
import com.dallevex.sdk.live.video.media.media.proxy.RenderAgent;

/**
 * A view that shows one stream; PlayerContainer hosts one and forwards to it.
 */
public interface IVideoView extends IRenderController {
    void init(boolean enableHardDecode);

    View getView();

    View getRealView();

    RenderAgent getRenderAgent();

    void setLifeCycleCallback(RenderAgent.LifeCycleCallback lifeCycleCallback);

    void setRenderListener(IRenderListener renderListener);

    void onViewLifeCreate();

    void onViewLifeStop();

    void onViewLifePause();

    void onViewLifeResume();

    void onViewLifeRelease();

    int getVideoWidth();

    int getViedoHeight();

    void setParentSize(int width, int height);

    void setPortrait(boolean isPortrait);

    boolean isPlaying();

    MediaState.PlayState getMediaPlayState();

    void release();

    void setOnPlayStateChangedListener(IPlayListener listener);

    void enableHardwareDecode(boolean enable);

    void switchHardwareDecode(boolean enableHardwareDecode, boolean force);

    void switchRenderType(int type);
}
