/*
 * Contract for a live-channel module: join with a ticket and a listener, query or fill the room's
 * info, leave, and read the status, ticket, info and last info-change event, with view binders to
 * follow info changes.
 */
package com.duowan.livechannel;

import com.duowan.ark.bind.ViewBinder;
import com.duowan.livechannel.api.ILiveTicket;
import com.duowan.livechannel.api.LiveChannelConstant;
import com.duowan.livechannel.api.LiveChannelEvent;

/**
 * Joins and leaves a live channel and holds its info. getLiveInfo may be null before init.
 */
public interface ILiveChannelModule {

    void join(ILiveTicket liveTicket, JoinListener listener, boolean useExisted);

    void queryLiveInfo(ILiveTicket liveTicket);

    void queryLiveInfo(ILiveTicket liveTicket, String password, GetLivingInfoCallBack callBack);

    void leave();

    boolean isInChannel();

    LiveChannelConstant.ChannelStatus getChannelStatus();

    ILiveTicket getLiveTicket();

    ILiveInfo getLiveInfo();

    <V> void bindingOnLiveInfoChange(V view, ViewBinder<V, LiveChannelEvent.OnLiveInfoChange> viewBinder);

    <V> void unbindingOnLiveInfoChange(V view);

    void fillLiveInfo(ILiveTicket liveTicket);

    LiveChannelEvent.OnLiveInfoChange getLiveInfoChange();

    /**
     * Has only start and success callbacks; failures do not reach this listener.
     */
    interface JoinListener {
        void onJoinStart();

        void onJoinSuccess();
    }

    interface GetLivingInfoCallBack {
        void onSuccess();

        /**
         * Failure comes with an int result code; success carries no data.
         */
        void onError(int resultCode);
    }
}
