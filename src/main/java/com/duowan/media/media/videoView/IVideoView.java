/*
 * Common contract for the video views here: init is called first with the hard-decode choice,
 * after which a view exposes its Android View, render agent, host lifecycle hooks and parent size
 * alongside the player controls it inherits.
 */
package com.duowan.media.media.videoView;

import android.view.View;

import com.duowan.media.api.IPlayerController;
import com.duowan.media.media.proxy.RenderAgent;

public interface IVideoView extends IPlayerController {
    void init(boolean enableHardDecode);

    View getView();

    View getRealView();

    RenderAgent getRenderAgent();

    void setLifeCycleCallback(RenderAgent.LifeCycleCallback lifeCycleCallback);

    void onViewLifeCreate();

    void onViewLifeStop();

    void onViewLifePause();

    void onViewLifeResume();

    void onViewLifeRelease();
    /**
     * 设置父Layout的大小.
     * @param width
     * @param height
     */
    void setParentSize(int width, int height);
}
