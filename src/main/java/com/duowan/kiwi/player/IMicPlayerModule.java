package com.duowan.kiwi.player;

import java.util.List;

/**
 * Plays the link-mic streams of a channel beside the live stream.
 */
public interface IMicPlayerModule {

    void addListener(IMicPlayerListener listener);

    void removeListener(IMicPlayerListener listener);

    void setVirtualSpeakerVolume(int volume);

    boolean isPlaying();

    boolean isPause();

    void startPlay(List<String> streamNameList, int liveUseCase);

    void retryStartPlay();

    void pausePlay();

    void resumePlay();

    void stopPlay();

    void stopPlayOneStream(String streamName);

    void release();
}
