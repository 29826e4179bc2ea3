package com.duowan.livechannel.api;

/**
 * Channel status, kick and join-failure constants; the enums stand in the liveinfo version.
 */
public class LiveChannelConstant extends com.duowan.kiwi.liveinfo.api.LiveChannelConstant {
}
