// A stand-in for the YY media SDK's channel session (a renderer/decoder/encoder is not rebuilt): keeps what it is told, plays and sends nothing.
package com.duowan.mobile.mediaproxy;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.duowan.mobile.Constant;
import com.duowan.sdkProxy.sdkproxy.MediaProxy.FrameNode;
import com.norletix.video.IChannelSessionCallback;
import com.norletix.video.IVideoLiveCallback;

import hy.co.cyberagent.android.gpuimage.GPUImageFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChannelSession {
    public int mLastPingTs;

    private final Handler mHandler;
    private final Map<Integer, Integer> mConfigs = new HashMap<Integer, Integer>();
    private final List<YVideoView> mVideoViews = new ArrayList<YVideoView>();
    private final List<RenderFrameBuffer> mFrameBuffers = new ArrayList<RenderFrameBuffer>();
    private final Map<Integer, Boolean> mDeviceStatus = new HashMap<Integer, Boolean>();
    private IChannelSessionCallback mCallback;
    private IVideoLiveCallback mVideoLiveCallback;
    private GPUImageFilter mFilter;
    private boolean mGpuRender;
    private boolean mPrepared;
    private boolean mMicOpened;
    private boolean mLoudspeaker;
    private boolean mVoiceEnabled = true;
    private boolean mEncodePaused;
    private int mSid;
    private int mSubSid;
    private int mBitrate;

    public ChannelSession(Handler handler) {
        mHandler = handler;
    }

    public synchronized void deinitialize() {
        mPrepared = false;
        mVideoViews.clear();
        mFrameBuffers.clear();
        mCallback = null;
        mVideoLiveCallback = null;
    }

    public synchronized boolean prepare(int uid, int topSid, int subSid, byte[] cookie, int wanIp, int isp, int networkType, int fastFetch) {
        mPrepared = true;
        return true;
    }

    public synchronized boolean Unprepare() {
        mPrepared = false;
        return true;
    }

    public synchronized boolean isPrepared() {
        return mPrepared;
    }

    public synchronized void setJoinChannelParam(int sid, int subSid) {
        mSid = sid;
        mSubSid = subSid;
    }

    public void join(int uid, int sid, int subSid) {
        setJoinChannelParam(sid, subSid);
    }

    public void leave(int uid, int sid, int subSid) {
        Unprepare();
    }

    public boolean switchSubChannel(int subSid, int parentSid) {
        setJoinChannelParam(parentSid, subSid);
        return true;
    }

    public synchronized void setChannelSessionCallback(IChannelSessionCallback callback) {
        mCallback = callback;
    }

    public synchronized void setVideoLiveCallback(IVideoLiveCallback callback) {
        mVideoLiveCallback = callback;
    }

    public synchronized void setConfigs(int appId, Map<Integer, Integer> configs) {
        if (configs != null) {
            mConfigs.putAll(configs);
        }
    }

    public synchronized int getConfig(int key) {
        Integer v = mConfigs.get(key);
        return v == null ? -1 : v;
    }

    public int getRunningData(int key) {
        return 0;
    }

    public synchronized boolean setLoudspeakerStatus(boolean on) {
        mLoudspeaker = on;
        return true;
    }

    public synchronized boolean getLoudspeakerStatus() {
        return mLoudspeaker;
    }

    public synchronized boolean openMicphone() {
        mMicOpened = true;
        return true;
    }

    public synchronized boolean closeMicphone() {
        mMicOpened = false;
        return true;
    }

    public synchronized boolean isMicphoneOpened() {
        return mMicOpened;
    }

    public synchronized boolean switchChannelVoice(boolean enable) {
        mVoiceEnabled = enable;
        return true;
    }

    public synchronized void setDeviceStatus(int deviceId, boolean on) {
        mDeviceStatus.put(deviceId, on);
    }

    public synchronized boolean addVideoView(YVideoView view) {
        return !mVideoViews.contains(view) && mVideoViews.add(view);
    }

    public synchronized boolean removeVideoView(YVideoView view) {
        return mVideoViews.remove(view);
    }

    public synchronized void addRenderFrameBuffer(RenderFrameBuffer buffer) {
        if (!mFrameBuffers.contains(buffer)) {
            mFrameBuffers.add(buffer);
        }
    }

    public synchronized void removeRenderFrameBuffer(RenderFrameBuffer buffer) {
        mFrameBuffers.remove(buffer);
    }

    public synchronized void setGPUImageFilter(GPUImageFilter filter) {
        mFilter = filter;
    }

    public synchronized void switchGpuRender(boolean enable) {
        mGpuRender = enable;
    }

    public boolean openVideoStream(long userGroupId, long streamId) {
        return true;
    }

    public boolean closeVideoStream(long userGroupId, long streamId) {
        return true;
    }

    public synchronized void changeCodeRate(int codeRate, int appId) {
        mBitrate = codeRate;
    }

    public synchronized int setBitrate(int bitrate) {
        mBitrate = bitrate;
        return 0;
    }

    public int getActuallyBitrate() {
        return 0;
    }

    public int getActuallyFps() {
        return 0;
    }

    public int getTickCount() {
        return (int) SystemClock.elapsedRealtime();
    }

    public synchronized boolean pauseEncode() {
        mEncodePaused = true;
        return true;
    }

    public synchronized boolean resumeEncode() {
        mEncodePaused = false;
        return true;
    }

    public boolean setCameraTorchMode(int mode) {
        return false;
    }

    public boolean setVideoWaterMark(byte[] data, int width, int height) {
        return false;
    }

    public boolean setVideoWaterMarkWithOrigin(byte[] data, int width, int height, int x, int y, Constant.WaterMarkOrigin origin) {
        return false;
    }

    public boolean setVirtualSpeakerVolume(int volume) {
        return true;
    }

    public boolean SetVirtualMicVolume(int volume) {
        return true;
    }

    public boolean videoLivePrepare(Context context, int quality) {
        return false;
    }

    public boolean videoLivePrepareCustom(Context context, int width, int height, int frameRate, int bitrate, int preset, int camera, int rotation) {
        return false;
    }

    public boolean videoLiveStart(int appId) {
        return false;
    }

    public boolean videoLiveStop(int appId) {
        return true;
    }

    public boolean videoLiveClose() {
        return true;
    }

    public void switchCamera(int cameraType) {
    }

    public boolean setFlvParam(int appId, int uid, int publishId, int flvId, String url, int codeRate, int proxyType) {
        return true;
    }

    public boolean changeVideoBroadCastGroup(int appId, int channelId) {
        return true;
    }

    public boolean setChannelMetaData(int appId, Map<Integer, MediaInvoke.ChannelMetaData> metaData) {
        return true;
    }

    public void setExtraMetaData(Map<Byte, Integer> metaData) {
    }

    public void setExtraAnchorBroadcastData(Map<Integer, Integer> intData, Map<Integer, String> strData) {
    }

    public void notifyRtmpStream(int appId, boolean start, Map<String, String> cdn) {
    }

    public void startVideoServerRecord(int appId, String businessId, int mode, Set<Integer> uids) {
    }

    public void stopVideoServerRecord(int appId) {
    }

    public void encodedVideoLiveStart(int appId, int encodeType, int roomType, int width, int height, int frameRate, int bitrate) {
    }

    public void encodedVideoLiveStop(int appId) {
    }

    public void encodedAudioLiveStart(int channels, int sampleRate) {
    }

    public void encodedAudioLiveStop() {
    }

    public void pushEncodedVideoData(FrameNode node) {
    }

    public void pushEncodedAudioData(byte[] data, int length, int rawCodecId, int timeStamp) {
    }

    public void pushPcmAudioData(byte[] data, int pathNum, int timeStamp, int denoiseEnable) {
    }

    public void PushOuterAudioData(byte[] data, int mixType, int sampleRate, int channel) {
    }

    public void signal2Media(int uri, byte[] data) {
    }

    public void onProtoLinkConnected(int wanIp) {
    }

    public void onServiceLinkConnected() {
    }

    public void onServiceType(int type) {
    }

    public void onNetworkStateChange(int netState) {
    }

    public void updateLbsWanIp(int wanIp, int isp) {
    }

    public void updateWifiInfo(int rssi) {
    }

    public void onPingSdkRes(int rssi, int javaReqTime, int cppRecvTime, int cppResTime, int javaRecvTime) {
    }

    public void onMedia2SignalPingRes(int stamp, long javaRecvReq, long cppRecvReq, long javaRecvRsp, long mediaJavaRecvRsp) {
    }

    public void onApPingRttInfo(int rtt, int apIp, int recvTime, int innerUri) {
    }

    public void notifyPlayStatus(long userGroupId, long streamId, int status) {
    }

    public void onViewPlayEventNotify(long userGroupId, long streamId, int eventType, long happenTime) {
    }

    public void onVideoRenderNotify(ArrayList<MediaInvoke.VideoRenderNotify> notifies) {
    }

    public void onCatchError(String where, Throwable error) {
    }
}
