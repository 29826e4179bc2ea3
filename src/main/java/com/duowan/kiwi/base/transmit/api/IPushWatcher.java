package com.duowan.kiwi.base.transmit.api;

/**
 * Gets the decoded pushes of the message types it registered for (null when none is decoded).
 */
public interface IPushWatcher {
    void onCastPush(int type, Object msg);
}
