// A stand-in for the YY media SDK's media interface (a renderer/decoder/encoder is not rebuilt): one ChannelSession, mic and capture state; plays and sends nothing.
package com.duowan.mobile.mediaproxy;

import android.content.Context;
import android.os.Handler;

import com.duowan.mobile.Constant;
import com.duowan.sdkProxy.sdkproxy.MediaProxy.FrameNode;
import com.yyproto.outlet.LoginEvent;
import com.yyproto.outlet.SessEvent;
import com.norletix.video.DeviceInfoInter;
import com.norletix.video.IChannelSessionCallback;
import com.norletix.video.JNICall;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class MediaInterface {
    public static final String KEY_SID = "sid";
    public static final String KEY_SUBSID = "subsid";

    private Context mContext;
    private String mLogPath;
    private ChannelSession mSession;
    private boolean mCaptureWorking;
    private boolean mBackground;
    private int mWanIp;
    private int mIsp;

    public synchronized void initialize(Context context, String logPath) {
        mContext = context;
        mLogPath = logPath;
    }

    public synchronized void deinitialize() {
        mSession = null;
        mCaptureWorking = false;
    }

    public void uninitialize() {
        deinitialize();
    }

    public synchronized ChannelSession getChannelSession(Handler handler, int signalPort) {
        if (mSession == null) {
            mSession = new ChannelSession(handler);
        }
        return mSession;
    }

    public ChannelSession getChannelSession(Handler handler) {
        return getChannelSession(handler, 0);
    }

    public synchronized void setChannelSession(ChannelSession session) {
        mSession = session;
    }

    public void setChannelSessionCallback(IChannelSessionCallback callback, ChannelSession session) {
        if (session != null) {
            session.setChannelSessionCallback(callback);
        }
    }

    public boolean prepareChannel(JNICall call, ChannelSession session, int networkType) {
        return session.prepare(call.uid, call.sid, 0, call.cookie, call.wanIp, call.isp, networkType, call.joinType);
    }

    public void unprepareChannel(ChannelSession session) {
        session.Unprepare();
    }

    public void joinChannel(Map<String, String> config, ChannelSession session) {
    }

    public void channelSubChange(int subSid, int topSid, ChannelSession session) {
        session.switchSubChannel(subSid, topSid);
    }

    public synchronized void openFirstDeviceAudio(ChannelSession session) {
        mCaptureWorking = true;
    }

    public synchronized boolean isCaptureDeviceWorking() {
        return mCaptureWorking;
    }

    public void switchCaptureDevice(int open, ChannelSession session) {
        if (session == null) {
            return;
        }
        if (open == 1) {
            session.openMicphone();
        } else {
            session.closeMicphone();
        }
    }

    public synchronized void closeAllDevice(ChannelSession session) {
        session.closeMicphone();
        mCaptureWorking = false;
    }

    public DeviceInfoInter[] getPlayerDeviceList() {
        return new DeviceInfoInter[0];
    }

    public void onNetworkStateChange(int netState, ChannelSession session) {
        session.onNetworkStateChange(netState);
    }

    public synchronized void onLoginWanIp(int wanIp, int isp) {
        mWanIp = wanIp;
        mIsp = isp;
    }

    public void onServiceType(int type, ChannelSession session) {
        session.onServiceType(type);
    }

    public void onSessProtoPacket(SessEvent.ETSessProtoPacket packet) {
    }

    public void onTransmit(LoginEvent.ETLoginTransmitData data) {
    }

    public synchronized void onAppBackground(boolean background, ChannelSession session) {
        mBackground = background;
    }

    public void handleAppBackgroundEvent() {
        onAppBackground(true, mSession);
    }

    public void handleAppForegroundEvent() {
        onAppBackground(false, mSession);
    }

    public void startVideo(long userGroupId, long streamId, ChannelSession session) {
        session.openVideoStream(userGroupId, streamId);
    }

    public void stopVideo(long userGroupId, long streamId, ChannelSession session) {
        session.closeVideoStream(userGroupId, streamId);
    }

    public void updateCodeRate(int codeRate, int appId, ChannelSession session) {
        session.changeCodeRate(codeRate, appId);
    }

    public void setConfig(int configType, int key, byte[] value, ChannelSession session) {
    }

    public void setChannelMetaData(int appId, Map<Integer, MediaInvoke.ChannelMetaData> metaData, ChannelSession session) {
        session.setChannelMetaData(appId, metaData);
    }

    public void notifyRtmpStream(int appId, boolean start, Map<String, String> config, ChannelSession session) {
    }

    public void startVideoServerRecord(int appId, int mode, String businessId, Set<Integer> uids, ChannelSession session) {
    }

    public void stopVideoServerRecord(int appId, ChannelSession session) {
    }

    public void onViewPlayEventNotify(long userGroupId, long streamId, int eventType, long happenTime) {
    }

    public void onVideoRenderNotify(ArrayList<MediaInvoke.VideoRenderNotify> notifies) {
    }

    public void startVideoLiveEncode(ChannelSession session, int cameraType) {
    }

    public void fastStartVideoLiveEncode(ChannelSession session, Constant.CameraType cameraType, Constant.RotationAngle rotation,
                                         int width, int height, int fps, int bitRate, int codecType) {
    }

    public void stopVideoLiveEncode(ChannelSession session) {
    }

    public void startVideoLive(int appId, ChannelSession session) {
    }

    public void stopVideoLive(int reason, ChannelSession session) {
    }

    public void switchCamera(int cameraId, ChannelSession session) {
    }

    public void setRtmpParams(int audioSampleRate, int audioChannels, ChannelSession session) {
    }

    public void setChannelForVideoLivePush(int channelId, int subChannel, ChannelSession session) {
    }

    public void startEncodedVideoLive(int fps, int bps, int width, int height, int codecType, int profile) {
    }

    public void stopEncodedVideoLive(int reason) {
    }

    public void pushEncodedVideoFrame(FrameNode frame) {
    }

    public void startEncodedAudioLive(int sampleRate, int channelCount) {
    }

    public void stopEncodedAudioLive() {
    }

    public void pushEncodedAudioData(byte[] data, int size, int bitLength, int codecType) {
    }

    public void pushPcmAudioData(byte[] data, int size, int sampleRate, int sampleBit) {
    }

    public void PushOuterAudioData(byte[] data, int size, int timestamp, int dataType) {
    }

    public void setExtraMetaData(Map<Byte, Integer> metaData) {
    }

    public void setExtraAnchorBroadcastData(Map<Integer, Integer> intData, Map<Integer, String> strData) {
    }
}
