/*
 * Callback for link state changes and for pushes delivered as a raw uri and payload.
 */
package com.dallevex.hysignal.core;

public interface PushListener {
    void onLinkStateChange(int linkState);

    void onPush(int uri, byte[] msg);
}
