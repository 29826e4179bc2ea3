/*
 * Holds the state of one channel join: its status, join listener, ticket and LiveInfo. The
 * constructor creates the single LiveInfo kept for the session's whole life, sets INVALID and
 * installs an empty ticket. The status moves to JOIN_ING in join, to JOIN_SUCCESS in onJoinSuccess
 * and to QUIT in leave. resetData clears the LiveInfo in place and replaces the ticket, but leaves
 * the status untouched.
 */
package com.duowan.livechannel.module;

import com.duowan.ark.util.KLog;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.livechannel.api.ILiveTicket;
import com.duowan.livechannel.api.LiveChannelConstant;
import com.duowan.livechannel.data.LiveInfo;
import com.duowan.livechannel.data.LiveTicket;

/**
 * Join Channel session
 */

class ChannelSession {
    private static final String TAG = "LiveChannelModule";

    private LiveChannelConstant.ChannelStatus mChannelStatus;
    private ILiveChannelModule.JoinListener mJoinListener;
    private LiveTicket mLiveTicket;
    private LiveInfo mLiveInfo;

    public ChannelSession() {
        mLiveInfo = new LiveInfo();
        setChannelStatus(LiveChannelConstant.ChannelStatus.INVALID);
        resetData();
    }

    /**
     * Built from the instance hash code, so it stays the same for this session, though two
     * sessions could share a value.
     */
    public String getContext() {
        return String.valueOf(this.hashCode());
    }

    /**
     * Starts joining with the given ticket.
     * @param ticket live ticket
     * @param fromOutSide when false, live info is filled from the ticket
     */
    public void join(LiveTicket ticket, ILiveChannelModule.JoinListener listener, boolean fromOutSide) {
        setLiveTicket(ticket);
        setJoinListener(listener);
        setChannelStatus(LiveChannelConstant.ChannelStatus.JOIN_ING);

        KLog.debug(TAG, "isMobileLiveRoom %b", ticket.isMobileLiveRoom());

        if (!fromOutSide) {
            fillLiveInfo(ticket);
        }
    }

    public void fillLiveInfo(ILiveTicket ticket) {
        // The cast means any ILiveTicket passed here has to be a LiveTicket, or a
        // ClassCastException is thrown.
        mLiveInfo.copyFrom((LiveTicket) ticket);
    }

    public void leave() {
        setChannelStatus(LiveChannelConstant.ChannelStatus.QUIT);
    }


    public LiveChannelConstant.ChannelStatus getChannelStatus() {
        return mChannelStatus;
    }

    /**
     * True only between onJoinSuccess and the next status change; JOIN_ING, QUIT and INVALID all
     * give false.
     */
    public boolean isInChannel() {
        return mChannelStatus == LiveChannelConstant.ChannelStatus.JOIN_SUCCESS;
    }

    public void setChannelStatus(LiveChannelConstant.ChannelStatus mChannelStatus) {
        this.mChannelStatus = mChannelStatus;
    }

    public LiveTicket getLiveTicket() {
        return mLiveTicket;
    }

    public void setLiveTicket(LiveTicket mLiveTicket) {
        this.mLiveTicket = mLiveTicket;
    }

    public void setJoinListener(ILiveChannelModule.JoinListener mJoinListener) {
        this.mJoinListener = mJoinListener;
    }

    /**
     * Both listener callbacks are skipped when no listener was set, or when join received null.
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

    /**
     * The status is not reset here, so after a leave it stays QUIT; the same LiveInfo object is
     * reused, so anything holding it sees the cleared values.
     */
    public void resetData() {
        KLog.info(TAG, "resetData");
        mLiveInfo.reset();
        setLiveTicket(new LiveTicket());
    }

}
