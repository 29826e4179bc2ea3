/*
 * Holds plain event classes describing channel join and leave, live start and end, live info
 * updates, player status, ads and session kicks. Each class only carries the values given to its
 * constructor, in public fields that are mostly set once. Classes without fields signal by their
 * type alone.
 */
package com.duowan.livechannel.api;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.livechannel.ILiveInfo;

public class LiveChannelEvent {
    public static class EXOPlayerStatus {
        public int status;

        public EXOPlayerStatus(int status) {
            this.status = status;
        }
    }

    public static class OnUiBegin {
        public boolean hasMini;

        public OnUiBegin(boolean hasMini) {
            this.hasMini = hasMini;
        }
    }

    public static class SessionMicChanged {
        /**
         * These are boxed types, so either uid may be null when a caller passes null.
         */
        public Long oldPresenterUid;
        public Long newPresenterUid;

        public SessionMicChanged(Long oldPresenterUid, Long newPresenterUid) {
            this.oldPresenterUid = oldPresenterUid;
            this.newPresenterUid = newPresenterUid;
        }
    }

    public static class OnChangeSubChannel {
        public Long subSid;

        public OnChangeSubChannel(Long subSid) {
            this.subSid = subSid;
        }
    }

    public static class ChangeChannelEvent {

        /**
         * Final, so the game info reference stays fixed for the life of the event.
         */
        public final GameLiveInfo mGameLiveInfo;

        public ChangeChannelEvent(GameLiveInfo gameLiveInfo) {
            mGameLiveInfo = gameLiveInfo;
        }
    }

    /**
     * Because this is a subclass of OnLeaveLive, any instanceof OnLeaveLive check also matches a
     * group leave.
     */
    public static class OnLeaveGroup extends OnLeaveLive {

    }

    public static class OnLeaveLive {

    }

    public static class OnLeaveChannel {
        public final long sid;
        public final long subSid;
        public final long presenterUid;

        /**
         * The parameter presentUid is stored in the field presenterUid.
         */
        public OnLeaveChannel(long sid, long subSid, long presentUid) {
            this.sid = sid;
            this.subSid = subSid;
            this.presenterUid = presentUid;
        }
    }

    public static class OnJoinChannelFail {

    }

    public static class OnJoinChannelSuccess {

    }


    public static class OnJoinGroupStart {
        public Long presenterUid;
        /**
         * The primitive argument is boxed into the Long field, so presenterUid is never null here.
         */
        public OnJoinGroupStart(long presenterUid) {
            this.presenterUid = presenterUid;
        }
    }

    public static class OnJoinChannelStart {
        public Long sid;
        public Long subSid;
        public Boolean isMobielLivingRoom;

        /**
         * Unlike sid and subSid, the flag arrives as a primitive and is boxed, so it is never
         * null.
         */
        public OnJoinChannelStart(Long sid, Long subSid, boolean isMobielLivingRoom) {
            this.sid = sid;
            this.subSid = subSid;
            this.isMobielLivingRoom = isMobielLivingRoom;
        }
    }

    public static class OnGoogleAdComplete {

    }

    public static class OnGoogleAdStart {

    }

    public static class onQueryLiveInfo {

    }

    public static class onAchorReturnBack {

    }

    public static class OnAnchorDiving {

    }


    public static class OnLiveEnd {

    }

    public static class OnLiveBegin {
        public final ILiveInfo liveInfo;
        public OnLiveBegin(ILiveInfo liveInfo) {
            this.liveInfo = liveInfo;
        }
    }

    public static class NeedKickOtherClient {
        public String context;
        public NeedKickOtherClient(String context) {
            this.context = context;
        }
    }

    public static class OnSessionKick {
        public LiveChannelConstant.SessionKick reason;
        public OnSessionKick(LiveChannelConstant.SessionKick reason) {
            this.reason = reason;
        }
    }

    public static class onNullLiveInfo {

    }

    public static class OnLiveInfoChange {
        public final ILiveInfo liveInfo;
        public final ILiveInfo mOldInfo;
        public long mPresenterUid = 0;
        public long mTopSid = 0;
        public long mSubSid = 0;
        public boolean mIsFromBeginNotice = false;

        /**
         * This form leaves the presenter uid and both sids at 0, and marks the change as not
         * coming from a begin notice.
         */
        public OnLiveInfoChange(ILiveInfo oldInfo, ILiveInfo liveInfo) {
            this.liveInfo = liveInfo;
            this.mOldInfo = oldInfo;
        }

        /**
         * The old info comes first and the new one second; liveInfo holds the new info and
         * mOldInfo the old.
         */
        public OnLiveInfoChange(ILiveInfo oldInfo, ILiveInfo liveInfo, long presenterUid, long topSid, long subSid, boolean isFromBeginNotice) {
            this.liveInfo = liveInfo;
            this.mOldInfo = oldInfo;
            this.mPresenterUid = presenterUid;
            this.mTopSid = topSid;
            this.mSubSid = subSid;
            this.mIsFromBeginNotice = isFromBeginNotice;
        }
    }

    public static class OnGetLivingInfo {
        public final ILiveInfo liveInfo;
        public boolean mIsFromBeginNotice = false;

        /**
         * The flag is always taken from the argument, replacing its default of false.
         */
        public OnGetLivingInfo(ILiveInfo liveInfo, boolean isFromBeginNotice) {
            this.liveInfo = liveInfo;
            mIsFromBeginNotice = isFromBeginNotice;
        }
    }
}
