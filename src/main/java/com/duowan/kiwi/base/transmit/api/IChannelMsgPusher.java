package com.duowan.kiwi.base.transmit.api;

/**
 * Joins a presenter's push groups and hands their pushes to the subscribed dispatchers.
 */
public interface IChannelMsgPusher {
    void joinChannel(long pid, String password, JoinChannelListener joinChannelListener);

    void leaveChannel(long presenterUid);

    void subscribe(IDispatcher dispatcher);

    void unSubscribe(IDispatcher dispatcher);
}
