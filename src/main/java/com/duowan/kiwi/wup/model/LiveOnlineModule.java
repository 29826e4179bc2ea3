/*
 * Reports the viewer's channel presence to the "onlineui" service through WupSender. Joining a
 * channel, leaving one or changing sub-channel each produce one OnUserEvent request, and a
 * repeating timer drives OnUserHeartBeat requests. Both request kinds read the channel ids,
 * subscribed speaker, video flag and user id at send time from AppDataHolder and UserIdUtil, so
 * they carry whatever state is current when they fire. sendHeartBeat starts the heartbeat and
 * stopHeartBeat halts it, and both act on the one timer the module owns.
 */
package com.duowan.kiwi.wup.model;

import com.duowan.HUYA.UserEventReq;
import com.duowan.HUYA.UserHeartBeatReq;
import com.duowan.HUYA.UserId;
import com.duowan.ark.module.ArkModule;
import com.duowan.sdk.def.Event_Biz;

import ryxq.AppConfig;
import ryxq.AppDataHolder;
import ryxq.HeartBeatTask;
import ryxq.HeartBeatTimer;
import ryxq.Logger;
import ryxq.SubSidConverter;
import ryxq.UserEventType;
import ryxq.UserIdUtil;
import ryxq.UserUtil;
import ryxq.WupSender;

public class LiveOnlineModule extends ArkModule {

    private static final String TAG = "LiveOnlineModule";
    /**
     * Lower bound, in seconds, for any interval passed to sendHeartBeat.
     */
    private static final int HEART_BEAT_INTERVAL_MIN = 6;
    /**
     * The single timer used by both sendHeartBeat and stopHeartBeat. It is created with the
     * module, so it exists before either method is called.
     */
    private HeartBeatTimer mUserHeartTimer = new HeartBeatTimer();
    private static final String SERVANT_NAME = "onlineui";

    public LiveOnlineModule() {
        // The handlers are named here as strings, so these strings must match the method names
        // below.
        Event_Biz.JoinChannel.register(this, "onJoinChannel");
        Event_Biz.LeaveChannel.register(this, "onLeaveChannel");
        Event_Biz.ChangeSubChannel.register(this, "onChangeSubChannel");
    }

    public void onJoinChannel() {
        sendOnUserEvent(UserEventType.JOIN_CHANNEL);
    }

    public void onLeaveChannel() {
        sendOnUserEvent(UserEventType.LEAVE_CHANNEL);
    }

    public void onChangeSubChannel(Integer subchannel) {
        sendOnUserEvent(UserEventType.CHANGE_SUB_CHANNEL);
    }

    /**
     * Fills in the current channel ids from AppDataHolder. tid and sid are converted here, while
     * asid is passed raw and converted inside the public overload.
     */
    private void sendOnUserEvent(UserEventType op) {
        sendOnUserEvent(SubSidConverter.convert(AppDataHolder.tid.getValue()),
                SubSidConverter.convert(AppDataHolder.sid.getValue()),
                AppDataHolder.asid.get(), op);
    }

    /**
     * Builds one UserEventReq from the given ids and operation plus the current user, speaker,
     * video flag and login state. It then sends the request with no callback, so the reply is not
     * handled here.
     */
    public void sendOnUserEvent(long tid, long sid, int asid, UserEventType op) {
        UserEventReq userEvent = new UserEventReq();
        UserId userId = UserIdUtil.getUserId();
        userEvent.setUserId(userId);
        userEvent.setTid(tid);
        userEvent.setSid(sid);
        // Only asid is converted at this point, so callers must pass tid and sid already
        // converted, as the private overload does.
        userEvent.setAsid(SubSidConverter.convert(asid));
        userEvent.setEventType(op.getValue());
        userEvent.setClientType(AppConfig.CLIENT_TYPE);
        userEvent.setPlatform(2);
        userEvent.setSpeaker(AppDataHolder.subscribeUid.get());
        userEvent.setHasVideo(AppDataHolder.hasVideo.get());
        // Users who are not logged in are marked anonymous.
        userEvent.setAnonymous(!UserUtil.isLoggedIn());

        // This logging runs only in debug builds, and it prints asid before conversion.
        if (AppConfig.DEBUG) {
            Logger.log(TAG, "sendOnUserEvent: (uid, guid, ua) = (%d, %s, %s)", userId.getUid(), userId.getGuid(), userId.getUa());
            String operation = op.toString();
            Logger.log(TAG, "sendOnUserEvent: (tid, sid, asid, op, speaker, hasVideo, anonymous) = (%d, %d, %d, %s, %d, %b, %b)",
                    tid, sid, asid, operation, AppDataHolder.subscribeUid.get(), AppDataHolder.hasVideo.get(), !UserUtil.isLoggedIn());
        }
        WupSender.send(userEvent, SERVANT_NAME, "OnUserEvent", null);
    }

    /**
     * Stop send heart beat
     */
    protected void stopHeartBeat() {
        mUserHeartTimer.stop();
    }


    /**
     * continuously send heart beat.
     */
    protected void sendHeartBeat(int interval) {
        Logger.log(TAG, "sendHeartBeat: interval = %d", interval);
        // Short intervals are raised to the minimum: sendHeartBeat(3) runs every 6 seconds, while
        // 10 stays 10.
        if (interval < HEART_BEAT_INTERVAL_MIN) {
            interval = HEART_BEAT_INTERVAL_MIN;
        }

        // The interval is in seconds but the timer takes milliseconds, so 6 becomes 6000. The task
        // is given this module.
        mUserHeartTimer.start(interval * 1000, new HeartBeatTask(this));
    }

    /**
     * send on heart beat
     */
    public void sendOnUserHeartBeat() {
        // tid and sid are read and converted once and used for both the request and the log line.
        // asid is logged raw and converted for the request.
        long tid = SubSidConverter.convert(AppDataHolder.tid.getValue());
        long sid = SubSidConverter.convert(AppDataHolder.sid.getValue());
        int asid = AppDataHolder.asid.get();
        UserHeartBeatReq heartBeat = new UserHeartBeatReq();
        heartBeat.setTid(tid);
        heartBeat.setSid(sid);
        heartBeat.setAsid(SubSidConverter.convert(asid));
        heartBeat.setHasVideo(AppDataHolder.hasVideo.get());
        heartBeat.setSpeaker(AppDataHolder.subscribeUid.get());
        heartBeat.setUserId(UserIdUtil.getUserId());
        heartBeat.setFps(AppDataHolder.fps.get());
        Logger.log(TAG, "sendOnUserHeartBeat: （tid, sid, asid, hasVideo, speaker, fps) = (%d, %d, %d, %b, %d, %d)",
                tid, sid, asid, AppDataHolder.hasVideo.get(), AppDataHolder.subscribeUid.get(), AppDataHolder.fps.get());
        WupSender.send(heartBeat, SERVANT_NAME, "OnUserHeartBeat", null);
    }


}
