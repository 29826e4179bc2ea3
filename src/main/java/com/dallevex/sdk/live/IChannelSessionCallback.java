package com.dallevex.sdk.live;

/**
 * Receives the media engine's events (a type and its marshalled data) for a ChannelSession.
 */
public interface IChannelSessionCallback {
    void onMediaEvent(int evtType, byte[] evtData);
}
