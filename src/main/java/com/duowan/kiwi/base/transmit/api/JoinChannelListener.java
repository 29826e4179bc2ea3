/*
 * Callback for the outcome of joining a channel, with separate success and failure callbacks for
 * password joins.
 */
package com.duowan.kiwi.base.transmit.api;

public interface JoinChannelListener {
    void onJoinSucceed();
    void onJoinPasswordSucceed();
    void onJoinFailed();
    void onJoinPasswordFailed();
}
