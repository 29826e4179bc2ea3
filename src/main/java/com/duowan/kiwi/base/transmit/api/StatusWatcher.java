/*
 * Callback told of a push channel's connection state and its channel type.
 */
package com.duowan.kiwi.base.transmit.api;

public interface StatusWatcher {
    void onStatus(Status status, int channelType);
}
