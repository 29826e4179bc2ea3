/*
 * Adds playback state, hardware decode switching, a state listener and release on top of the
 * render controls it extends.
 */
package com.duowan.media.api;

public interface IPlayerController extends IRenderController {

    boolean isPlaying();

    MediaState.PlayState getMediaPlayState();

    void enableHardwareDecode(boolean on);

    void switchHardwareDecode(boolean swOn, boolean manual);

    void setOnPlayStateChangedListener(IPlayListener onPlayStateChangedListener);

    void release();

    void switchRenderType(int renderType);
}
