/*
 * Contract of the media module. It is itself an audio-state listener, hands out the video action,
 * video info and config objects, makes players and their containers, and accepts a listener
 * through setMediaModuleListener.
 */
package com.duowan.media.api;

import android.content.Context;
import android.view.ViewGroup;

import com.dallevex.sdk.live.video.media.api.IMediaConfig;
import com.dallevex.sdk.live.video.media.api.IVideoPlayer;
import com.dallevex.sdk.live.video.media.api.MediaState;

/**
 * The live video module: players, their container, config and audio state.
 */
public interface IMediaModule extends IMediaModuleListener {
    MediaState.AudioState getAudioState();

    IMediaVideoAction getMediaVideoAction();

    IVideoInfo getVideoInfo();

    IMediaConfig getMediaConfig();

    IVideoPlayer createVideoPlayer();

    ViewGroup createPlayerContainer(Context context, boolean isPortrait);

    void setMediaModuleListener(IMediaModuleListener listener);
}
