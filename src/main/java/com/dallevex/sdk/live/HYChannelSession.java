package com.dallevex.sdk.live;

// Stand-in for the multi-stream engine session that HYMedia drives: no native engine is shipped,
// so each call is logged and answered as ChannelSession answers without its library (false, 0).

import android.os.Handler;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.YCLog;

import java.util.Map;
import java.util.Vector;

/**
 * The session of an engine version that keys publishing, pulling and VOD calls by stream id.
 * Only the cellular network handle is kept; nothing is sent, received or drawn.
 */
public class HYChannelSession extends ChannelSession {

    private static final String TAG = "HYChannelSession";

    private final int mAppId;
    private long mCellNetwork = 0;

    public HYChannelSession(Handler callerThreadHandler, int appId, HYConstant.SignalClientInfo signalClientInfo,
                            HYConstant.MonitorReportInfo monitorReportInfo) {
        super(callerThreadHandler);
        mAppId = appId;
    }

    /** Milliseconds of the engine's clock; without the engine, the same monotonic clock as getTickCountLong. */
    public static long getTickCount() {
        return getTickCountLong();
    }

    private boolean noEngine(String call, long streamId) {
        YCLog.info(TAG, "[HYCall] %s appId:%d streamId:%d, no media engine", call, mAppId, streamId);
        return false;
    }

    public void setCellNetwork(long networkHandle) {
        mCellNetwork = networkHandle;
    }

    public void SetVirtualSpeakerVolume(int virtualVol) {
        noEngine("SetVirtualSpeakerVolume", 0);
    }

    public void SetAecType(int aecType) {
        noEngine("SetAecType", 0);
    }

    public void ReconnectOTGAudioDevice() {
        noEngine("ReconnectOTGAudioDevice", 0);
    }

    public boolean login(int appid, long sid, long uid, int wanIp, int wanIsp, int areaType, long imsi, byte[] token,
                         long groupId, long sponsorUid) {
        return login(appid, sid, uid, wanIp, wanIsp, areaType, imsi, token);
    }

    public boolean setUserInfo(int appid, long uid, int wanIp, int wanIsp, int areaType, long imsi, byte[] token, int tokenType) {
        return setUserInfo(appid, uid, wanIp, wanIsp, areaType, imsi, token);
    }

    public boolean updateToken(byte[] token, int tokenType) {
        return updateToken(token);
    }

    public boolean setVPListInfo(long sid, int loginType, byte[] data, byte[] streamName, int seqId, byte[] extParam) {
        return setVPListInfo(sid, loginType, data);
    }

    public boolean setStreamName(byte[] data, int seqId, byte[] extParam) {
        return setStreamName(data);
    }

    public boolean setOnUiBegin(boolean on, long timestamp, long streamId) {
        return setOnUiBegin(on);
    }

    public boolean setP2PConfigs(int appid, long streamId, Map<Integer, String> configs) {
        return setP2PConfigs(appid, configs);
    }

    public int setBitrate(long streamId, int btInKbps) {
        noEngine("setBitrate", streamId);
        return 0;
    }

    public boolean onRawFrameCount(long streamId, int frameLength, boolean isRaw, boolean isVideo) {
        return false;
    }

    public int getReceivedVideoCount(long streamId) {
        return 0;
    }

    public int getReceivedAudioCount(long streamId) {
        return 0;
    }

    public long getVideoRenderPts(long streamId) {
        return 0;
    }

    public boolean setUidMute(long streamId, int mute) {
        return noEngine("setUidMute", streamId);
    }

    public boolean startHuyaStream(long sid, Map<String, Long> streamInfo, int useCase, int codeRate, int clientType,
                                   String appSysName) {
        return noEngine("startHuyaStream " + streamInfo, sid);
    }

    public boolean stopHuyaStream() {
        return noEngine("stopHuyaStream", 0);
    }

    public boolean leaveVideoStream(long userGroupId, long streamId, String streamName) {
        return noEngine("leaveVideoStream " + streamName, streamId);
    }

    public boolean startSignalStream(String streamName, long anchorUid, long streamId) {
        return noEngine("startSignalStream " + streamName, streamId);
    }

    public boolean stopSignalStream(long streamId) {
        return noEngine("stopSignalStream", streamId);
    }

    public boolean setVoiceFadein(long uid, int speed) {
        return noEngine("setVoiceFadein", 0);
    }

    public boolean vodSeek(long streamId, long playbackTime, byte[] url) {
        return noEngine("vodSeek", streamId);
    }

    public boolean setPlaybackMode(long streamId, int playMode, byte[] url) {
        return noEngine("setPlaybackMode", streamId);
    }

    public boolean vodSetTrickPlaySpeed(long streamId, int playSpeed, byte[] url) {
        return noEngine("vodSetTrickPlaySpeed", streamId);
    }

    public boolean pauseVod(long streamId, boolean pause, byte[] url) {
        return noEngine("pauseVod", streamId);
    }

    public long vodGetParams(long streamId, int paramType, byte[] url) {
        noEngine("vodGetParams", streamId);
        return 0;
    }

    public boolean startPublish(long sid, int codeRate, boolean pureAudio, boolean is265, boolean isOpus, long seqId,
                                byte[] streamName, byte[] extParam, int clientType, long streamId, byte[] appSysName) {
        return noEngine("startPublish", streamId);
    }

    public boolean leaveAnchorRole(int appid, long streamId, String streamName) {
        return noEngine("leaveAnchorRole " + streamName, streamId);
    }

    public boolean setPublisherConfigs(int appid, long streamId, Map<Integer, Integer> configs) {
        return noEngine("setPublisherConfigs", streamId);
    }

    public boolean startMicPublish(long streamId) {
        return noEngine("startMicPublish", streamId);
    }

    public boolean stopMicPublish(long streamId) {
        return noEngine("stopMicPublish", streamId);
    }

    public boolean startCameraPublish(long streamId) {
        return noEngine("startCameraPublish", streamId);
    }

    public boolean stopCameraPublish(long streamId) {
        return noEngine("stopCameraPublish", streamId);
    }

    public boolean startRawVideoPublish(long streamId, int width, int height, int fps, int kbps, boolean isHard, boolean isHEVC) {
        return noEngine("startRawVideoPublish", streamId);
    }

    public boolean stopRawVideoPublish(long streamId) {
        return noEngine("stopRawVideoPublish", streamId);
    }

    public boolean pushRawVideoData(long streamId, byte[] data, int timestampInMs, int fmtType) {
        return false;
    }

    public boolean pushVideoTexture(long streamId, int textureId, int width, int height, int rotation, long timestamp,
                                    float[] matrix) {
        return false;
    }

    public boolean forceKeyFrame(long streamId) {
        return noEngine("forceKeyFrame", streamId);
    }

    public boolean encodedVideoLiveStart(long streamId, int appid, int encodeType, int roomType, int videoWidth,
                                         int videoHeight, int frameRate, int bitrate) {
        return noEngine("encodedVideoLiveStart", streamId);
    }

    public boolean encodedVideoLiveStop(long streamId, int appid) {
        return noEngine("encodedVideoLiveStop", streamId);
    }

    public boolean pushEncodedVideoData(long streamId, byte[] data, int len, int pts, int dts, int frameType, int encodeType) {
        return false;
    }

    public boolean encodedAudioLiveStart(long streamId, int channels, int sampleRate, int encodeQuality) {
        return noEngine("encodedAudioLiveStart", streamId);
    }

    public boolean encodedAudioLiveStop(long streamId) {
        return noEngine("encodedAudioLiveStop", streamId);
    }

    public boolean pushEncodedAudioData(long streamId, byte[] data, int len, int rawCodecId, int timeStamp) {
        return false;
    }

    public boolean pushPcmAudioData(long streamId, byte[] data, int len, int pathNum, int timeStamp, int denoiseEnable,
                                    int durationInMs) {
        return false;
    }

    public boolean updateCloudMix(String roomId, String streamName, int cloudMixType,
                                  Vector<HYConstant.cloudMixMediaInputInfo> mediaInputInfo,
                                  Vector<HYConstant.cloudMixResourceInputInfo> resourceInputInfo,
                                  HYConstant.CloudMixOutputInfo outputInfo) {
        return noEngine("updateCloudMix " + streamName, 0);
    }

    public boolean stopCloudMix() {
        return noEngine("stopCloudMix", 0);
    }

    /** @return the task's version, 0 as no engine takes the task. */
    public long cloudStreamTaskModify(HYConstant.CloudStreamTaskModifyReq req) {
        noEngine("cloudStreamTaskModify", 0);
        return 0;
    }
}
