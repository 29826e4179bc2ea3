package com.dallevex.hysignalwrapper;

/**
 * Starts and stops the p2p push stream of a group; handed in by the media layer.
 */
public interface P2pPushDelegate {
    void start(String streamName, long anchorUid, P2pPushListener listener);

    void stop(String streamName);
}
