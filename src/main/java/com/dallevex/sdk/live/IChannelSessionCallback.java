package com.dallevex.sdk.live;

import com.dallevex.sdk.api.IHYSignalStreamReqListener;

/**
 * Receives the media engine's events (a type and its marshalled data) for a ChannelSession.
 */
public interface IChannelSessionCallback {
    void onMediaEvent(int evtType, byte[] evtData);

    void setSignalStreamReqListener(long streamId, IHYSignalStreamReqListener listener);
}
