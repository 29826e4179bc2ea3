/*
 * Reports the user's channel presence to the "onlineui" service. Join, leave and sub-channel
 * change events are registered in the constructor, and each one sends an OnUserEvent request. A
 * repeating timer carries the heartbeat: sendHeartBeat starts it with a HeartBeatTask bound to
 * this module, and stopHeartBeat stops it. Both request builders read tid, sid, asid, speaker and
 * video state from RuntimeConfig at send time, so they describe whichever channel is current at
 * that moment. Neither request passes a callback to WupRequestSender.
 */
package com.duowan.biz.wup.model;

import com.duowan.HUYA.UserEventReq;
import com.duowan.HUYA.UserHeartBeatReq;
import com.duowan.HUYA.UserId;
import com.duowan.ark.module.ArkModule;
import com.duowan.sdk.YY;
import com.duowan.sdk.def.Event_Biz;

import ryxq.AppContext;
import ryxq.AppLogger;
import ryxq.HeartBeatTask;
import ryxq.HeartBeatTimer;
import ryxq.IdConverter;
import ryxq.RuntimeConfig;
import ryxq.UserEventType;
import ryxq.UserIdProvider;
import ryxq.WupRequestSender;

/**
 * 用户进出频道及在线心跳;
 * 
 * 
 */
public class LiveOnlineModule extends ArkModule {

	private static final String TAG = "LiveOnlineModule";
	private static final String SERVANT_NAME = "onlineui"; // onlineui服务

	private static final int HEART_BEAT_INTERVAL_MIN = 6; // 心跳频率，六秒

	private HeartBeatTimer mUserHeartTimer = new HeartBeatTimer();

	public LiveOnlineModule() {
		// Handlers are registered by name, so these strings must match the public method names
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

	/**
	 * Reports the change using the ids currently held in RuntimeConfig.
	 */
	public void onChangeSubChannel(Integer subChannel) {
		sendOnUserEvent(UserEventType.CHANGE_SUB_CHANNEL);
	}

	// 回调使用
	private void sendOnUserEvent(UserEventType eventType) {
		// tid and sid are converted here, while asid stays an int and is converted in the public
		// overload, so each path converts it exactly once.
		long tid = IdConverter.convert(RuntimeConfig.TID.getValue().intValue());
		long sid = IdConverter.convert(RuntimeConfig.SID.getValue().intValue());
		int asid = RuntimeConfig.ASID.get().intValue();

		sendOnUserEvent(tid, sid, asid, eventType);
	}

	// 手动使用
	public void sendOnUserEvent(long tid, long sid, int asid, UserEventType eventType) {
		UserEventReq req = new UserEventReq();
		UserId userId = UserIdProvider.getUserId();
		req.setUserId(userId);
		req.setTid(tid);
		req.setSid(sid);
		req.setAsid(IdConverter.convert(asid));
		req.setEventType(eventType.getValue());
		req.setGuid(AppContext.getGuid());
		req.setSource(2);
		req.setSpeaker(RuntimeConfig.SPEAKER.get().intValue());
		req.setHasVideo(RuntimeConfig.HAS_VIDEO.get().booleanValue());
		// The request is marked anonymous whenever no user is logged in.
		req.setAnonymous(!YY.isLoggedIn());
		// Detailed request logging happens only in debug builds.
		if (AppContext.isDebug()) {
			AppLogger.debug(TAG,
					"sendOnUserEvent: (uid, guid, ua) = (%d, %s, %s)",
					userId.getUid(), userId.getGuid(), userId.getUa());
			String s = eventType.toString();
			AppLogger.debug(
					TAG,
					"sendOnUserEvent: (tid, sid, asid, op, speaker, hasVideo, anonymous) = (%d, %d, %d, %s, %d, %b, %b)",
					tid, sid, asid, s, RuntimeConfig.SPEAKER.get(),
					RuntimeConfig.HAS_VIDEO.get(), !YY.isLoggedIn());
		}

		WupRequestSender.send(req, SERVANT_NAME, "OnUserEvent", null);
	}

	/**
	 * Stops the timer started by sendHeartBeat.
	 */
	protected void stopHeartBeat() {
		mUserHeartTimer.stop();
	}

	/**
	 * 开始心跳
	 * 
	 * @param min
	 *            单位：秒
	 */
	protected void sendHeartBeat(int min) {
		AppLogger.debug(TAG, "sendHeartBeat: interval = %d", min);
		// Clamps short intervals: min = 3 becomes 6, giving a 6000 ms period, while min = 10 gives
		// 10000 ms.
		if (min < HEART_BEAT_INTERVAL_MIN) { // 容错
			min = HEART_BEAT_INTERVAL_MIN;
		}
		// The timer takes milliseconds, so the seconds value is multiplied by 1000.
		mUserHeartTimer.start(min * 1000, new HeartBeatTask(this));
	}

	/**
	 * 更新用户心跳，用于刷新当前在线人数;
	 * 
	 */
	public void sendOnUserHeartBeat() {
		long tid = IdConverter.convert(RuntimeConfig.TID.getValue().intValue());
		long sid = IdConverter.convert(RuntimeConfig.SID.getValue().intValue());
		int asid = RuntimeConfig.ASID.get().intValue();

		UserHeartBeatReq req = new UserHeartBeatReq();
		req.setTid(tid);
		req.setSid(sid);
		req.setAsid(IdConverter.convert(asid));
		req.setHasVideo(RuntimeConfig.HAS_VIDEO.get().booleanValue());
		req.setSpeaker(RuntimeConfig.SPEAKER.get().intValue());

		req.setUserId(UserIdProvider.getUserId());
		// Only the heartbeat carries the current frame rate.
		int fps = RuntimeConfig.FPS.get().intValue();
		req.setFps(fps);
		// 打印所有变量
		AppLogger.debug(
				TAG,
				"sendOnUserHeartBeat: （tid, sid, asid, hasVideo, speaker, fps) = (%d, %d, %d, %b, %d, %d)",
				tid, sid, asid, RuntimeConfig.HAS_VIDEO.get(),
				RuntimeConfig.SPEAKER.get(), RuntimeConfig.FPS.get());

		// 没有回调
		WupRequestSender.send(req, SERVANT_NAME, "OnUserHeartBeat", null);
	}

}
