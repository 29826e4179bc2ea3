/*
 * Receives player state changes and playback errors as MediaState code holders.
 */
package com.duowan.media.api;

public interface IPlayListener {
    void onPlayStateChanged(MediaState.PlayState state);

    void onPlayError(MediaState.PlayError errorType);
}
