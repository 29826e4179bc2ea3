/*
 * Declares the contract for a stream player: callers pass a URL to start, control playback with
 * pause, resume, seekTo and stop, and free it with release. Events reach them through the listener
 * interfaces set on the player.
 */
package com.dallevex.okplayer;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

/**
 * A player of a stream URL with its render view: the system player (type 0) or exo (type 1).
 */
public interface OkPlayer {

    interface OnInfoListener {
        /** what 1: rendering started, 2: buffering. */
        void onInfo(OkPlayer player, int what, int extra);
    }

    interface OnErrorListener {
        /**
         * Called when playback fails; what and extra carry the failure codes.
         */
        void onError(OkPlayer player, int what, int extra);
    }

    interface OnCompletionListener {
        void onCompletion(OkPlayer player);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(OkPlayer player, int width, int height);
    }

    interface OnHandleDecodedAudioDataListener {
        /**
         * Receives one buffer of decoded audio along with its presentation timestamp pts.
         */
        void onHandleDecodedAudioData(ByteBuffer buffer, long pts);
    }

    /** Where the player's log lines go (level as in android.util.Log). */
    interface ILog {
        void log(int level, Object tag, Object msg, Throwable tr);
    }

    /**
     * Returns which implementation is behind this interface, as one of the two type numbers named
     * above.
     */
    int getPlayerType();

    void start(String url);

    void stop();

    void pause();

    void resume();

    void release();

    void seekTo(int pos);

    boolean isPlaying();

    int getDuration();

    int getCurrentPosition();

    void setVolume(float volume);

    void setDomain2IpMap(Map<String, List<String>> domain2IpMap);

    void setOnInfoListener(OnInfoListener infoListener);

    void setOnErrorListener(OnErrorListener errorListener);

    void setOnCompletionListener(OnCompletionListener completionListener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener videoSizeChangedListener);

    void setOnHandleDecodedAudioDataListener(OnHandleDecodedAudioDataListener handleDecodedAudioDataListener);
}
