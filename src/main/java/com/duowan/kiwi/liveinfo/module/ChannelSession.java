/*
 * Holds the state of one channel visit: status, ticket, join listener and the LiveInfo that
 * ChannelManager binds to. join moves the status to JOIN_ING, onJoinSuccess to JOIN_SUCCESS (the
 * only status isInChannel accepts) and leave to QUIT. resetData clears LiveInfo and the ticket but
 * keeps the status and listener.
 */
package com.duowan.kiwi.liveinfo.module;

import com.duowan.ark.util.KLog;
import com.duowan.kiwi.liveinfo.api.ILiveInfoModule;
import com.duowan.kiwi.liveinfo.api.ILiveTicket;
import com.duowan.kiwi.liveinfo.api.LiveChannelConstant;
import com.duowan.kiwi.liveinfo.data.LiveInfo;
import com.duowan.kiwi.liveinfo.data.LiveTicket;

class ChannelSession {
    private static final String TAG = "LiveInfoModule";

    private LiveChannelConstant.ChannelStatus mChannelStatus;
    private LiveTicket mLiveTicket;

    private ILiveInfoModule.JoinListener mJoinListener;

    private LiveInfo mLiveInfo = new LiveInfo();

    /**
     * Starts INVALID with an empty ticket, so getLiveTicket returns a ticket rather than null
     * before any join.
     */
    public ChannelSession() {
        setChannelStatus(LiveChannelConstant.ChannelStatus.INVALID);
        resetData();
    }

    /**
     * Identifies this session by its hash code.
     */
    public String getContext() {
        return String.valueOf(hashCode());
    }

    public void join(LiveTicket liveTicket, ILiveInfoModule.JoinListener joinListener, boolean fromOutSide) {
        setLiveTicket(liveTicket);
        setJoinListener(joinListener);

        setChannelStatus(LiveChannelConstant.ChannelStatus.JOIN_ING);
        KLog.debug(TAG, "isMobileLiveRoom %b", liveTicket.isMobileLiveRoom());

        //暂时不需要fill，必须等到外部来确定房间号的时候在进行填充
        if (!fromOutSide) {
            fillLiveInfo(liveTicket);
        }
    }

    public void fillLiveInfo(ILiveTicket liveTicket) {
        // The ticket must be a LiveTicket; any other ILiveTicket implementation fails this cast.
        mLiveInfo.copyFrom((LiveTicket) liveTicket);
    }

    /**
     * Only the status changes; ticket and LiveInfo stay until resetData.
     */
    public void leave() {
        setChannelStatus(LiveChannelConstant.ChannelStatus.QUIT);
    }

    public LiveChannelConstant.ChannelStatus getChannelStatus() {
        return mChannelStatus;
    }

    public boolean isInChannel() {
        return mChannelStatus == LiveChannelConstant.ChannelStatus.JOIN_SUCCESS;
    }

    public void setChannelStatus(LiveChannelConstant.ChannelStatus channelStatus) {
        mChannelStatus = channelStatus;
    }

    public LiveTicket getLiveTicket() {
        return mLiveTicket;
    }

    public void setLiveTicket(LiveTicket mLiveTicket) {
        this.mLiveTicket = mLiveTicket;
    }

    public void setJoinListener(ILiveInfoModule.JoinListener joinListener) {
        mJoinListener = joinListener;
    }

    /**
     * The listener is optional; with none set, start and success only update state.
     */
    public void onJoinStart() {
        if (mJoinListener != null) {
            mJoinListener.onJoinStart();
        }
    }

    public void onJoinSuccess() {
        setChannelStatus(LiveChannelConstant.ChannelStatus.JOIN_SUCCESS);
        if (mJoinListener != null) {
            mJoinListener.onJoinSuccess();
        }
    }

    public LiveInfo getLiveInfo() {
        return mLiveInfo;
    }

    public void resetData() {
        KLog.info(TAG, "resetData");
        mLiveInfo.reset();
        // A fresh ticket replaces the old object rather than clearing it, so anything still
        // holding the previous ticket keeps its values.
        setLiveTicket(new LiveTicket());
    }
}
