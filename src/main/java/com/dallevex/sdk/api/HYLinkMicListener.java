package com.dallevex.sdk.api;

/**
 * Told of each player that a link-mic session creates for one of its streams.
 */
public interface HYLinkMicListener {

    void onLivePlayerCreated(String streamName, HYLivePlayer livePlayer);
}
