/*
 * Holds the payload classes posted for live channel changes. Each nested class is a plain carrier
 * whose public fields are set by its constructors, and several carry no data at all, so the type
 * alone is the message.
 */
package com.duowan.kiwi.liveinfo.api;

import com.duowan.HUYA.GameLiveInfo;

public class LiveChannelEvent {

    public static class EXOPlayerStatus {
        public int status;

        public EXOPlayerStatus(int status) {
            this.status = status;
        }
    }

    public static class OnUiBegin {
        public boolean hasMini;

        public OnUiBegin(boolean isShowMiniFloatView) {
            hasMini = isShowMiniFloatView;
        }
    }

    /**
     * Boxed Long fields can hold null, unlike the primitive uids used by OnLeaveChannel.
     */
    public static class SessionMicChanged {
        public Long oldPresenterUid;
        public Long newPresenterUid;

        public SessionMicChanged(Long oldPresenterUid, Long newPresenterUid) {
            this.oldPresenterUid = oldPresenterUid;
            this.newPresenterUid = newPresenterUid;
        }
    }

    /**
     * The constructor stores its aSid argument in subSid.
     */
    public static class OnChangeSubChannel {
        public Long subSid;

        public OnChangeSubChannel(Long aSid) {
            this.subSid = aSid;
        }
    }

    public static class ChangeChannelEvent {
        public final GameLiveInfo mGameLiveInfo;

        public ChangeChannelEvent(GameLiveInfo gameLiveInfo) {
            this.mGameLiveInfo = gameLiveInfo;
        }
    }

    /**
     * Because OnLeaveGroup extends OnLeaveLive, an instanceof check for OnLeaveLive also accepts
     * an OnLeaveGroup.
     */
    public static class OnLeaveGroup extends OnLeaveLive {
    }

    public static class OnLeaveLive {
        public OnLeaveLive() {

        }
    }

    public static class OnLeaveChannel {
        public final long sid;
        public final long subSid;
        public final long presenterUid;

        /**
         * tid goes to sid and aid goes to subSid; all three fields are final primitives.
         */
        public OnLeaveChannel(long tid, long aid, long presenterUid) {
            this.sid = tid;
            this.subSid = aid;
            this.presenterUid = presenterUid;
        }
    }

    public static class OnJoinChannelFail {
        public OnJoinChannelFail() {

        }
    }

    public static class OnJoinChannelSuccess {
        public OnJoinChannelSuccess() {

        }
    }

    public static class OnJoinGroupStart{
        public Long presenterUid;

        /**
         * The primitive ownerId is boxed into presenterUid, so this constructor never leaves it
         * null.
         */
        public OnJoinGroupStart(long ownerId ) {
            this.presenterUid = ownerId;
        }
    }

    public static class OnJoinChannelStart {
        public  Long sid;
        public  Long subSid;
        public  Boolean isMobielLivingRoom;

        /**
         * tid goes to sid, aid to subSid, and the boolean is boxed into isMobielLivingRoom.
         */
        public OnJoinChannelStart(Long tid, Long aid, boolean isMobilelivingRoom) {
            this.sid = tid;
            this.subSid = aid;
            this.isMobielLivingRoom = isMobilelivingRoom;
        }
    }


    public static class OnGoogleAdComplete
    {

    }

    public static class OnGoogleAdStart
    {

    }

    public static class onQueryLiveInfo
    {

    }

    public static class onAchorReturnBack {

    }

    public static class OnAnchorDiving {

    }

    public static class OnLiveEnd {

    }

    public static class OnLiveBegin {
        public final ILiveInfo liveInfo;
        public OnLiveBegin(ILiveInfo liveInfo) {this.liveInfo = liveInfo;};
    }


    public static class NeedKickOtherClient {
        public String context;

        public NeedKickOtherClient(String ctx) {
            this.context = ctx;
        }

    }

    public static class OnSessionKick {
        public LiveChannelConstant.SessionKick reason;

        public OnSessionKick(LiveChannelConstant.SessionKick reason) {
            this.reason = reason;
        }
    }

    public static class OnNoSupport {
        public OnNoSupport() {

        }
    }

    // null live information.
    public static class onNullLiveInfo {

    }

    /**
     * ILiveInfoModule.getLiveInfoChange returns this type, and bindingOnLiveInfoChange attaches
     * views to it. The two-argument constructor leaves mPresenterUid, mTopSid and mSubSid at 0 and
     * mIsFromBeginNotice false, while the six-argument one sets all of them.
     */
    public static class OnLiveInfoChange {
        public final ILiveInfo liveInfo;
        public final ILiveInfo mOldInfo;
        public long mPresenterUid = 0;
        public long mTopSid = 0;
        public long mSubSid = 0;
        public boolean mIsFromBeginNotice = false;

        public OnLiveInfoChange(ILiveInfo oldInfo, ILiveInfo newInfo) {
            this.liveInfo = newInfo;
            mOldInfo = oldInfo;
        }

        public OnLiveInfoChange(ILiveInfo oldInfo, ILiveInfo newInfo, long presenterUid, long topSid, long subSid, boolean isFromBeginNotice) {
            this.liveInfo = newInfo;
            mOldInfo = oldInfo;
            mPresenterUid = presenterUid;
            mTopSid = topSid;
            mSubSid = subSid;
            mIsFromBeginNotice = isFromBeginNotice;
        }
    }

    /**
     * Carries one live info and whether it came from a begin notice; unlike OnLiveInfoChange it
     * has no old info or ids.
     */
    public static class OnGetLivingInfo {
        public final ILiveInfo liveInfo;
        public boolean mIsFromBeginNotice = false;

        public OnGetLivingInfo(ILiveInfo newInfo, boolean isFromBeginNotice) {
            this.liveInfo = newInfo;
            mIsFromBeginNotice = isFromBeginNotice;
        }
    }

}
