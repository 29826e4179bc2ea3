package com.duowan.kiwi.player;

/**
 * Told of the mic stream the publisher module publishes, by stream name.
 */
public interface ILivePublishListener {

    void onReady(String streamName);

    void onAudioPublishStatus(String streamName, int status);

    void onAudioCaptureVolume(String streamName, int volume);
}
