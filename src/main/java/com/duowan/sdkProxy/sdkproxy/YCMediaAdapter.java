/*
 * Adapts the IMediaVideo interface onto the YC-backed methods inherited from YCMediaProxy, and
 * exposes one lazily created shared instance. Most methods pass their arguments unchanged to the
 * matching ...ByYc superclass method. Others convert values first: camera and rotation enums
 * become ints, watermark origin codes become YCConstant.WaterMarkOrigin, Long uid sets become
 * Integer sets, a url string becomes bytes, and proxy render notifications become MediaInvoke
 * ones. Interface methods with no backing either do nothing, return a fixed value, or call
 * CrashUtil.crashIfDebug with a message. join records the session parameters before logging in,
 * and setInChannel and isInChannel share the channel flag under the instance lock.
 */
package com.duowan.sdkProxy.sdkproxy;

import android.os.Handler;

import com.duowan.ark.util.KLog;
import com.duowan.sdkProxy.sdkproxy.MediaProxy.MediaProxyInvoke;
import com.duowan.sdkProxy.sdkproxy.MediaProxy.SelfDiagnoseNotify;
import com.duowan.sdkProxy.sdkproxy.util.CrashUtil;
import com.dallevex.sdk.live.MediaInvoke;
import com.dallevex.sdk.live.YCConstant;
import com.dallevex.sdk.live.video.CameraClient;
import com.dallevex.sdk.live.video.RenderFrameBuffer;
import com.dallevex.sdk.live.video.YCSpVideoView;
import com.dallevex.sdk.live.video.YCVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class YCMediaAdapter extends YCMediaProxy implements IMediaVideo {

	/**
	 * Declared volatile so that the double-checked locking in instance() publishes a fully
	 * constructed object to other threads.
	 */
	private static volatile YCMediaAdapter mInstance = null;
	private static String TAG = "YCMediaAdapter";
	/**
	 * setYCConfig passes this value as the app id. Nothing in this class assigns it, so it stays
	 * 0.
	 */
	private static int AppId = 0;
	/**
	 * Written by join and again by setInChannel, so it holds whichever of the two ran last.
	 */
	private long mSid = 0;
	private long mSubSid = 0;
	private int mWanIp;
	private int mIsp;
	private int mAreaType;
	private byte[] mToken;
	private int mAppid;
	private long mUid;
	/**
	 * Read and written only inside synchronized methods, which hold the instance lock.
	 */
	private boolean mInChannel = false;
	private boolean mInactivate = false;

	private YCMediaAdapter() {}

	/**
	 * The outer null check skips locking once the instance exists. The inner check, under the
	 * class lock, stops two racing threads from each creating an instance.
	 */
	public static YCMediaAdapter instance() {
		if (mInstance == null) {
			synchronized (YCMediaAdapter.class) {
				if (mInstance == null) {
					mInstance = new YCMediaAdapter();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Every parameter is stored before loginByYc runs. The token field keeps a reference to the
	 * caller's array.
	 */
	@Override
	public void join(int appid, long sid, long uid, int wanIp,
			int isp, int areaType, byte[] token) {
		mAppid = appid;
		mSid = sid;
		mUid = uid;
		mWanIp = wanIp;
		mIsp = isp;
		mAreaType = areaType;
		mToken = token;
		super.loginByYc(appid, sid, uid, wanIp, isp, areaType, token);
	}

	/**
	 * This overload ignores all of its arguments, performs no join and always returns 0.
	 */
	@Override
	public long join(long uid, long sid, long subSid, List<String> streamNames) {
		return 0L;
	}
	
	@Override
	public void joinMedia() {
	}
	
	/**
	 * Logs out first. It then sends config key 309 with value 0 for app id 0 through setConfigs,
	 * which forwards to setConfigByYc.
	 */
	@Override
	public void leave() {
		super.logoutByYc();
		Map<Integer, Integer> config = new HashMap<Integer, Integer>();
		config.put(309, 0);
		setConfigs(0, config);
	}

	@Override
	public void startVideo(long userGroupId, long streamId) {
		 super.startSubscribeVideoByYc(userGroupId, streamId);
	}

	@Override
	public void stopVideo(long userGroupId, long streamId) {
		 super.stopSubscribeVideoByYc(userGroupId, streamId);
	}

	@Override
	public void switchVoice(boolean enable) {
		 super.muteAudioByYc(enable);
	}

	@Override
	public void diagnoseAudio(int nDiagnose) {
		 super.audioDiagnoseByYc(nDiagnose);
	}

	/**
	 * The instanceof test means only YCVideoView instances reach the SDK. Any other type, and
	 * null, is silently ignored. Exceptions thrown by the SDK are logged with their message and
	 * swallowed.
	 */
	@Override
	public <T> void addVideoView(T view) {
		try {
			if (view instanceof YCVideoView) {
				super.addVideoViewByYc((YCVideoView) view);
			}
		} catch (Exception e) {
			KLog.error(TAG, "addVideoView err:%s", e.getMessage());
		}
	}

	@Override
	public <T> void removeVideoView(T view) {
		try {
			if (view instanceof YCVideoView) {
				super.removeVideoViewByYc((YCVideoView) view);
			}
		} catch (Exception e) {
			KLog.error(TAG, "removeVideoView err:%s", e.getMessage());
		}
	}

	/**
	 * Same pattern as addVideoView, but for YCSpVideoView. Other types and null are ignored, and
	 * SDK exceptions are logged and swallowed.
	 */
	@Override
	public <T> void addSpVideoView(T view) {
		try {
			if (view instanceof YCSpVideoView) {
				super.addSpVideoViewByYc((YCSpVideoView) view);
			}
		} catch (Exception e) {
			KLog.error(TAG, "addSpVideoView err:%s", e.getMessage());
		}
	}

	@Override
	public <T> void removeSpVideoView(T view) {
		try {
			if (view instanceof YCSpVideoView) {
				super.removeSpVideoViewByYc((YCSpVideoView) view);
			}
		} catch (Exception e) {
			KLog.error(TAG, "removeSpVideoView err:%s", e.getMessage());
		}
	}
	/**
	 * The appid argument is not forwarded; only the code rate reaches the SDK.
	 */
	@Override
	public void changeCodeRate(int codeRate, int appid) {
		 super.changeVideoCodeRateByYc(codeRate);
	}

	@Override
	public void onAppBackground(boolean toBackground) {
		 super.onAppBackgroundByYc(toBackground);
	}

	/**
	 * No YC method backs this call. It only invokes CrashUtil.crashIfDebug with a message, and the
	 * arguments are unused.
	 */
	@Override
	public void notifyRtmpStream(int appId, boolean bStart, Map<String, String> cdn) {
		CrashUtil.crashIfDebug("YCloudSDK not found the method ,notifyRtmpStream(appId,bStart,cdn)");
	}

	@Override
	public void startRtmpPublish(int appId, String url,
			String playPath) {
		CrashUtil.crashIfDebug("YCloudSDK not found the method ,startRtmpPublish(appId,url,playPath)");
	}

	@Override
	public void openMic() {
		 super.openMicByYc();
	}

	@Override
	public void closeMic() {
		 super.closeMicByYc();
	}

	@Override
	public void queryMicState() {
		 super.queryMicStateByYc();
	}

	@Override
	public void setAudioMode(boolean isModeNormal) {
		 super.setAudioModeByYc(isModeNormal);
	}

	@Override
	public void startRecorderAudio(String fileName) {
		 super.startRecorderAudioByYc(fileName);
	}

	@Override
	public void stopRecorderAudio(String fileName) {
		 super.stopRecorderAudioByYc(fileName);
	}

	@Override
	public void startPlayAudio(String fileName) {
		 super.startPlayAudioByYc(fileName);
	}

	@Override
	public void stopPlayAudio() {
		 super.stopPlayAudioByYc();
	}

	@Override
	public void startEncodedVideoLive(int appid, int videoCodecId,int videoWidth, int videoHeight, int fps, int bitrate) {
		 super.startEncodedVideoLiveByYc(appid, videoCodecId, videoWidth, videoHeight, fps, bitrate);
	}

	@Override
	public void stopEncodedVideoLive(int appid) {
		 super.stopEncodedVideoLiveByYc(appid);
	}

	@Override
	public void startEncodedAudioLive(int channels, int sampleRate) {
		 super.startEncodedAudioLiveByYc(channels, sampleRate);
	}

	@Override
	public void stopEncodedAudioLive() {
		 super.stopEncodedAudioLiveByYc();
	}

	@Override
	public boolean resumeEncode() {
		// The superclass name is spelled resumeEncodByYc, without the "e", and is called as it
		// stands.
		return super.resumeEncodByYc();
	}

	@Override
	public boolean pauseEncode() {
		return super.pauseEncodeByYc();
	}

	@Override
	public void pushEncodedAudioData(byte[] data, int iDataLen, int iRawCodecId, int timeStamp) {
		 super.pushEncodedAudioDataByYc(data, iDataLen, iRawCodecId, timeStamp)	;
	}

	/**
	 * The length comes from data.length, so the whole array is always passed. A null array throws
	 * NullPointerException before the SDK is reached.
	 */
	@Override
	public void pushPcmAudioData(byte[] data, int pathNum ,int timeStamp, int denoiseEnable){
		   super.pushPcmAudioDataByYc(data, data.length, pathNum, timeStamp, denoiseEnable);
	}

	/**
	 * The argument order changes: mixType moves to the last position and a fixed 0 fills the
	 * second slot.
	 */
	@Override
	public void PushOuterAudioData(byte[] data, int mixType,int sampleRate, int channel) {
		super.pushOuterAudioDataByYc(data, 0, sampleRate, channel, mixType);
	}

	@Override
	public void EnableReverb(boolean enable) {
		super.EnableReverbByYc(enable);
	}

	@Override
	public void EnableVoiceChanger(boolean enable) {
		super.EnableVoiceChangerByYc(enable);
	}

	@Override
	public void SetVoiceChangeSemitone(int val) {
		super.SetVoiceChangeSemitoneByYc(val);
	}

	@Override
	public void SetReverbMode(int mode) {
		super.SetReverbModeByYc(mode);
	}

	@Override
	public void setConfigs(int appId, Map<Integer, Integer> configs) {
		 super.setConfigByYc(appId, configs);
	}

	/**
	 * After crashIfDebug it returns 0 whatever key is asked for.
	 */
	@Override
	public int getConfig(int configKey) {
		CrashUtil.crashIfDebug("YCloudSDK not found the method :getConfig(configKey)");
		return 0;
	}

	@Override
	public int getRunningData(int configKey) {
		return super.getRunningDataByYc(configKey);
	}

	@Override
	public void addMsgHandler(Handler msgHandler) {
		 super.addMsgHandlerByYc(msgHandler);
	}

	@Override
	public void removeMsgHandler(Handler msgHandler) {
		 super.removeMsgHandlerByYc(msgHandler);
	}

	@Override
	public void onNetworkStateChange(int netState) {}

	/**
	 * T is erased, so the RenderFrameBuffer cast is checked at run time inside the try. A wrong
	 * type raises ClassCastException, which is logged and swallowed. A null buf passes the cast
	 * unchanged.
	 */
	@Override
	public <T> void addRenderFrameBuffer(T buf) {
		try {
			super.addRenderFrameBufferByYc((RenderFrameBuffer) buf);
		} catch (Exception e) {
			KLog.error(TAG, "addRenderFrameBuffer err:%s", e.getMessage());
		}
	}

	@Override
	public <T> void removeRenderFrameBuffer(T buf) {
		try {
			super.removeRenderFrameBufferByYc((RenderFrameBuffer) buf);
		} catch (Exception e) {
			KLog.error(TAG, "removeRenderFrameBuffer err:%s", e.getMessage());
		}
	}

	@Override
	public void notifyPlayStatus(long userGroupId, long streamId, int status) {
		 super.notifyPlayStatusByYc(userGroupId, streamId, status);
	}

	@Override
	public void notifyEncodeSlow(float realFps) {
		super.notifyEncodeSlowByYc(realFps);
	}

	@Override
	public void notifyHardwareCodecConfigured(boolean h264DecodeOn, boolean h264EncodeOn, boolean h265DecodeOn, boolean h265EncodeOn) {
		super.notifyHardwareCodecConfiguredByYc(h264DecodeOn, h264EncodeOn, h265DecodeOn, h265EncodeOn);
	}

	@Override
	public void onViewPlayEventNotify(long userGroupId, long streamId,
			int eventType, long happenTime) {
		 super.onViewPlayEventNotifyByYc(userGroupId, streamId, eventType, happenTime);
	}

	/**
	 * Copies user group id, stream id, pts and render stamp from each proxy notification into a
	 * MediaInvoke.VideoRenderNotify. A null list still produces an empty list, so the SDK is
	 * called either way. A null element throws inside the loop, and the catch logs it so nothing
	 * is forwarded.
	 */
	@Override
	public void onVideoRenderNotify(ArrayList<MediaProxyInvoke.VideoRenderNotify> notifys) {
		try {
			ArrayList<MediaInvoke.VideoRenderNotify> _notifys = new ArrayList<MediaInvoke.VideoRenderNotify>();
			if (notifys != null) {
				for (MediaProxyInvoke.VideoRenderNotify videoRenderNotify : notifys) {
					_notifys.add(new MediaInvoke.VideoRenderNotify(
							videoRenderNotify.mUserGroupId,
							videoRenderNotify.mStreamId,
							videoRenderNotify.mPts,
							videoRenderNotify.mRenderStamp));
				}
			}
			super.onVideoRenderNotifyByYc(_notifys);
		} catch (Exception e) {
			KLog.error(TAG, "onVideoRenderNotify err:%s", e.getMessage());
		}
	}

	@Override
	public void onFirstFrameRenderNotify(long userGroupId, long streamId,
                                         long currentSystemMilliSecond, long firstFrameToRenderInMilliSec, int eatenFrames) {
		super.onFirstFrameRenderNotifyByYc(userGroupId, streamId, currentSystemMilliSecond, firstFrameToRenderInMilliSec, eatenFrames);
	}

	@Override
	public void onCoefficientOfVariationOfRenderInterval(
			long userGroupId, long streamId, long intervalMilliTs, double coef) {
		super.onCoefficientOfVariationOfRenderIntervalByYc(userGroupId, streamId, intervalMilliTs, coef);
	}

	/**
	 * liveQuality is ignored. FACING_BACK maps to 0 and FACING_FRONT to 1, and any other constant
	 * keeps the default 0. A null camera type throws NullPointerException at the switch.
	 */
	@Override
	public void videoLivePrepare(int liveQuality,
			MediaProxyInvoke.CameraType _cameraType) {
		int cameraType = 0;
		switch(_cameraType) {
		case FACING_BACK:cameraType = 0;break;
		case FACING_FRONT:cameraType = 1;break;
		default:break;
		}
		super.startCameraByYc(cameraType);
	}
	
	/**
	 * Camera mapping works as in videoLivePrepare. Rotation maps to degrees, for example
	 * ROTATION_270 becomes 270, and an unlisted constant stays 0.
	 */
	@Override
	public void videoLivePrepareCustom(int _videoWidth, int _videoHeight,
			int _frameRate, int _bitrate, int _encodePreset,
			MediaProxyInvoke.CameraType _cameraType, MediaProxyInvoke.RotationAngle _encodeRotation) {
		int cameraType = 0;
		switch(_cameraType) {
		case FACING_BACK:cameraType = 0;break;
		case FACING_FRONT:cameraType = 1;break;
		default:break;
		}
		
		int encodeRotation = 0;
		switch(_encodeRotation) {
		case ROTATION_0:encodeRotation = 0;break;
		case ROTATION_90:encodeRotation = 90;break;
		case ROTATION_180:encodeRotation = 180;break;
		case ROTATION_270:encodeRotation = 270;break;
		default:break;
		}
		
		super.startCameraCustomByYc(_videoWidth, _videoHeight, _frameRate, _bitrate, _encodePreset, cameraType, encodeRotation);
	}

	/**
	 * Closing live video pauses the camera through onPauseCameraByYc rather than stopping it.
	 */
	@Override
	public void videoLiveClose() {
		super.onPauseCameraByYc();
	}

	/**
	 * appId is not used; publishing starts without it.
	 */
	@Override
	public void videoLiveStart(int appId) {
		super.startPublishVideoByYc();
	}

	@Override
	public void videoLiveStop(int appId) {
		super.stopPublishVideoByYc();
	}

	/**
	 * appId is ignored. Each Long uid is narrowed with intValue, keeping only the low 32 bits, so
	 * 4294967297L becomes 1 and may merge with an existing uid 1 in the set. A null set becomes an
	 * empty set that is still forwarded.
	 */
	@Override
	public void startVideoServerRecord(int appId, int mode, String businessId,
			Set<Long> recordUidSet) {
		Set<Integer> copyRecordUidSet = new HashSet<Integer>();
		if (recordUidSet!=null) {
			for(Long l:recordUidSet) {
				copyRecordUidSet.add(l.intValue());
			}
		}
		super.startServerRecordByYc(mode, businessId, copyRecordUidSet);
	}

	@Override
	public void stopVideoServerRecord(int appId) {
		super.stopServerRecordByYc();
	}

	@Override
	public void setExtraMetaData(
			Map<Byte, Integer> metaDatas) {
		super.setExtraMetaDataByYc(metaDatas);
	}

	@Override
	public void setExtraAnchorBroadcastData(
			Map<Integer, Integer> intDatas,
			Map<Integer, String> stringDatas) {
		super.setExtraAnchorBroadcastDataByYc(intDatas, stringDatas);
	}

	@Override
	public boolean switchCamera(int cameraType) {
		return super.switchCameraByYc(cameraType);
	}

	/**
	 * Any nonzero mode turns the torch on. For example, 2 becomes true and 0 becomes false.
	 */
	@Override
	public boolean setCameraTorchMode(int touchMode) {
		return super.changeTorchModeByYc(touchMode != 0);
	}

	@Override
	public boolean setVideoWaterMark(byte[] data, int width, int height) {
		return super.setVideoWaterMarkByYc(data, width, height);
	}

	/**
	 * Origin codes map as 0 LeftTop, 1 LeftBottom, 2 RightTop and 3 RightBottom. Any other code,
	 * such as 7, keeps the RightBottom default.
	 */
	@Override
	public boolean setVideoWaterMarkWithOrigin(byte[] data, int width,
                                               int height, int offsetX, int offsetY, int origin) {
		YCConstant.WaterMarkOrigin ycWaterMarkOrigin = YCConstant.WaterMarkOrigin.RightBottom;
		switch(origin) {
		case 1:ycWaterMarkOrigin = YCConstant.WaterMarkOrigin.LeftBottom;break;
		case 0:ycWaterMarkOrigin = YCConstant.WaterMarkOrigin.LeftTop;break;
		case 3:ycWaterMarkOrigin = YCConstant.WaterMarkOrigin.RightBottom;break;
		case 2:ycWaterMarkOrigin = YCConstant.WaterMarkOrigin.RightTop;break;
		default:break;
		}
		return super.setVideoWaterMarkWithOriginByYc(data, width, height, offsetX, offsetY, ycWaterMarkOrigin);
	}

	@Override
	public void switchGpuRender(boolean bIsGpuRender) {
		super.switchGpuRenderByYc(bIsGpuRender);
	}

	/**
	 * Goes straight to the static CameraClient.enableGpuRender instead of a superclass method, so
	 * no instance state is involved.
	 */
	@Override
	public void enableGpuRender(boolean isGpuRenderEnabled) {
		CameraClient.enableGpuRender(isGpuRenderEnabled);
	}

	@Override
	public void updateByAppGround(boolean isByAppGround) {
		super.updateByAppGroundByYc(isByAppGround);
	}

	/**
	 * The long tick count is cast to int, keeping the low 32 bits. If the SDK throws, the error is
	 * logged and 0 is returned.
	 */
	@Override
	public int getTickCount() {
		int tickCount = 0;
		try {
			tickCount = (int) super.getTickCountByYc();
		} catch (Exception e) {
			KLog.error(TAG, "getTickCount err:" + e);
		}
		return tickCount;
	}

	@Override
	public int getActuallyBitrate() {
		return super.getActuallyBitrateByYc();
	}

	@Override
	public int getActuallyFps() {
		return super.getActuallyFpsByYc();
	}

	/**
	 * Returns 0 whatever the SDK did with the bitrate.
	 */
	@Override
	public int setBitRate(int bitRateInKbps) {
		super.setBitrateByYc(bitRateInKbps);
		return 0;
	}
	
	@Override
	public boolean SetVirtualSpeakerVolume(int volume) {
		return super.adjustSystemVolByYc(volume);
	}

	/**
	 * Returns true regardless of the outcome of the volume call.
	 */
	@Override
	public boolean SetVirtualMicVolume(int volume) {
		super.SetVirtualMicVolumeByYc(volume);
		return true;
	}

	@Override
	public boolean setLoudspeakerStatus(boolean enable) {
		return super.setLoudspeakerStatusByYc(enable);
	}

	@Override
	public boolean getLoudspeakerStatus() {
		return super.getLoudspeakerStatusByYc();
	}

	/**
	 * getBytes uses the platform default charset. A null url throws inside the try, is logged, and
	 * the SDK is not called.
	 */
	@Override
	public void setFlvParam(int appId, long uid, int publishId,
			int flvId, String url, int codeRate, int proxyType, List<String> flvIpList,
			boolean bHasFastAccess, Map<String, String> p2pMap) {
		try {
			byte[] _url = url.getBytes();
			super.setFlvParamByYc(appId, uid, publishId, flvId, _url,
					codeRate, proxyType, flvIpList, bHasFastAccess, p2pMap);
		} catch (Exception e) {
			KLog.error(TAG, "setFlvParam err:" + e);
		}

	}

	@Override
	public void changeVideoBroadCastGroup(int appid, long channelId) {
		CrashUtil.crashIfDebug("YCloudSDK not found the method :changeVideoBroadCastGroup(appid,channelId)");
	}

	@Override
	public void setChannelMetaData(int appId,
			Map<Long, MediaProxyInvoke.ChannelMetaData> channelIdToMetaDatas) {
		CrashUtil.crashIfDebug("YCloudSDK not found the method :setChannelMetaData(appid,channelIdToMetaDatas)");
	}

	/**
	 * The long uid is narrowed to int before the call, for example 4294967297L becomes 1. SDK
	 * exceptions are logged and swallowed.
	 */
	@Override
	public void muteAudioByUid(long uid, int enable) {
		int _uid = (int)uid;
		try {
			super.muteAudioByUidByYc(_uid, enable);
		} catch (Exception e) {
			KLog.error(TAG, "muteAudioByUid err:" + e);
		}
	}

	@Override
	public void setAVDeviceSelfDiagnoseCallback(
			SelfDiagnoseNotify noitfy) {
		CrashUtil.crashIfDebug("YCloudSDK not found the method :setAVDeviceSelfDiagnoseCallback(noitfy)");
	}

	@Override
	public void startAVDeviceSelfDiagnoseTest() {
		CrashUtil.crashIfDebug("YCloudSDK not found the method :startAVDeviceSelfDiagnoseTest()");
	}

	@Override
	public void stopAVDeviceSelfDiagnoseTest() {
		CrashUtil.crashIfDebug("YCloudSDK not found the method :stopAVDeviceSelfDiagnoseTest()");
	}

	@Override
	public boolean updateToken(byte[] token) {
		return super.updateTokenByYc(token);
	}

	@Override
	public boolean sendChatText(String text, int color, int fontSize) {
		return super.sendChatTextByYc(text, color, fontSize);
	}

	/**
	 * Single-notification overload. It forwards the fields directly, with none of the list
	 * conversion done by the other onVideoRenderNotify.
	 */
	@Override
	public void onVideoRenderNotify(long userGroupId, long streamId, long pts,
                                    long renderTimeStamp) {
		super.onVideoRenderNotifyByYc(userGroupId, streamId, pts, renderTimeStamp);
	}
	
	@Override
	public int getZoom() {
		return super.getZoomByYc();
	}

	@Override
	public int getMaxZoom() {
		return super.getMaxZoomByYc();
	}

	@Override
	public boolean isZoomSupported() {
		return super.isZoomSupportedByYc();
	}

	@Override
	public void setZoom(int value) {
		super.setZoomByYc(value);
	}
	
	@Override
	public boolean detectMicPermission() {
		return super.detectMicPermissionByYc();
	}
	
	@Override
	public boolean ConnectMic() {
		return super.ConnectMicByYc();
	}
	
	@Override
	public boolean DisConnectMic() {
		return super.DisConnectMicByYc();
	}
	
	@Override
	public boolean StartAudioSaver(String path) {
		return super.StartAudioSaverByYc(path);
	}
	
	@Override
	public boolean StopAudioSaver() {
		return super.StopAudioSaverByYc();
	}

	@Override
	public boolean isAudioMuted() {
		return super.isAudioMutedByYc();
	}

	@Override
	public boolean isCameraStarted() {
		return super.isCameraStartedByYc();
	}

	@Override
	public boolean getTorchMode() {
		return super.getTorchModeByYc();
	}

	@Override
	public void onSignal2MediaEvent(int interuptPosition, int appId, byte[] dat) {}

	@Override
	public int getSpeakerVolumeRange() {
		return super.getSpeakerVolumeRangeByYc();
	}
	@Override
	public boolean startPlaybackAudioRecord() {
		return super.startPlaybackAudioRecordByYc();
	}

	@Override
	public boolean stopPlaybackAudioRecord() {
		return super.stopPlaybackAudioRecordByYc();
	}

	@Override
	public void leaveStream(long userGroupId, long streamId)
	{
		super.leaveStreamByYc(userGroupId, streamId);
	}

	/**
	 * 设置硬解码
	 * @param enableHardDecode
	 */
	public void setEnableHardDecode(boolean enableHardDecode) {
		// Maps the flag to 1 or 0 under config key 123, sent through setYCConfig.
		KLog.info(this, "setEnableHardDecode  %b", enableHardDecode);
		setYCConfig(123, enableHardDecode ? 1 : 0);
	}

	/**
	 * Wraps one key/value pair in a new map and sends it with the static AppId through setConfigs,
	 * which reaches setConfigByYc.
	 */
	public void setYCConfig(int key, int val) {
		Map<Integer, Integer> configs = new HashMap<Integer, Integer>();
		configs.put(key, val);
		this.setConfigs(AppId, configs);
	}

	public void setPreferBitrate(int bitrate) {
	}

    /**
     * Synchronized together with isInChannel so the flag and the ids are updated under one lock.
     * It overwrites the mSid that join stored.
     */
    public synchronized void setInChannel(boolean isInChannel, long sid,
            long subSid) {
        KLog.info(TAG, "setInChannel = %b ", isInChannel);
        mInChannel = isInChannel;
        mSid = sid;
        mSubSid = subSid;
    }

    public synchronized boolean isInChannel() {
        return mInChannel;
    }

    public void setInactivate(boolean inactivate) {
        KLog.info(TAG, "setInactivate = %b", inactivate);
        mInactivate = inactivate;
    }
}
