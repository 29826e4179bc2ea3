package com.duowan.livechannel.transimit.api;

/**
 * Joins and leaves a presenter's channel on the signal link.
 */
public interface IChannelMsgPusher {
    void joinChannel(long pid, String password, JoinChannelListener joinChannelListener);

    void leaveChannel(long presenterUid);
}
