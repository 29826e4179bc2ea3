/*
 * Callbacks for a player's play state changes, play errors and video size changes.
 */
package com.dallevex.sdk.live.video.media.api;

public interface IPlayListener {
    void onPlayStateChanged(MediaState.PlayState state);

    void onPlayError(MediaState.PlayError errorType);

    void onVideoSizeChanged(int width, int height);
}
