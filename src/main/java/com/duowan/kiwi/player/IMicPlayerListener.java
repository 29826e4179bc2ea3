package com.duowan.kiwi.player;

/**
 * Told of the link-mic streams the mic player plays.
 */
public interface IMicPlayerListener {

    void onMicVolumeChanged(long uid, int volume);

    /** streamName is null when the listener is added while a stream already plays. */
    void onStreamArrived(String streamName);

    void onStreamStopped(String streamName);

    void onPause();

    void onResume();
}
