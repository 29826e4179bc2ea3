/*
 * Adds a push callback that takes the whole HySignalMessage, so the listener also gets the group
 * id, message id and source flags.
 */
package com.dallevex.hysignal.core;

public interface PushListener2 extends PushListener {
    void onPush(HySignalMessage message);
}
