package com.dallevex.okplayer;

/**
 * A player that can hand its decoded audio to an OnHandleDecodedAudioDataListener.
 */
public interface IAllowCallbackDecodedAudioData {
    void allowCallbackDecodedAudioData(boolean allow);
}
