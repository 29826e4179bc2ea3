package com.duowan.kiwi.liveinfo.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.duowan.ark.bind.ViewBinder;

/**
 * Entry point for joining and leaving a live channel and reading its info. getLiveInfo may return
 * null, for example before any room is joined.
 */
public interface ILiveInfoModule {

    /**
     * <p>
     * join a living room, if it is already in another live room, quit the old room first if the new room is not the same one.
     * </p>
     *
     * @param liveTicket live ticket to join.
     * @param listener   callback when channel changing happened.
     */
    void join(@NonNull ILiveTicket liveTicket, @Nullable JoinListener listener, boolean anonymousjoin);

    /**
     * send queryLiveInfo wup
     */
    void queryLiveInfo(@NonNull ILiveTicket liveTicket);

    /**
     * Same query, with a trace source and an optional callback that reports success or a result
     * code.
     */
    void queryLiveInfo(@NonNull ILiveTicket liveTicket, @NonNull String traceSource, @Nullable GetLivingInfoCallBack callBack);

    /**
     * <p>
     * handle exception to quit live channel
     * </p>
     */
    void leave();

    /**
     * check if is in live channel.
     *
     * @return true if is in live room.
     */
    boolean isInChannel();

    /**
     * get live channel join status.
     *
     * @return live channel join status.
     */
    LiveChannelConstant.ChannelStatus getChannelStatus();

    /**
     * get current join ticket, it may be null if quit live channel.
     *
     * @return current join ticket, it may be null if quit live channel.
     */
    @Nullable
    ILiveTicket getLiveTicket();

    /**
     * get live information.
     *
     * @return live information.
     */
    @Nullable
    ILiveInfo getLiveInfo();

    /**
     * bind onLiveInfoChange event with UI updater.
     *
     * @param viewBinder UI updater.
     * @param <V>        type of UI parent.
     */
    <V> void bindingOnLiveInfoChange(V view, ViewBinder<V, LiveChannelEvent.OnLiveInfoChange> viewBinder);

    <V> void unbindingOnLiveInfoChange(V view);


    /**
     * fill live information from current live ticket
     */
    void fillLiveInfo(ILiveTicket liveInfo);

    /**
     * Returns the live-info change event this module holds.
     */
    LiveChannelEvent.OnLiveInfoChange getLiveInfoChange();




    /**
     * Receives join progress: start, then success. This listener has no failure callback.
     */
    public interface JoinListener {
        void onJoinStart();

        void onJoinSuccess();
    }

    /**
     * onError gets the integer result code of a failed live-info query.
     */
    public interface GetLivingInfoCallBack {

        void onSuccess();

        void onError(int resultCode);
    }
}
