package com.duowan.kiwi.player;

/**
 * Gets the audio being played, while playback audio recording runs.
 */
public interface ILivePlayerAudioDataListener {

    void onAudioPlaybackData(int channel, long samples, byte[] data);
}
