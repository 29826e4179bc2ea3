// A stand-in for the YY media SDK's media interface (a renderer/decoder is not rebuilt): what MediaVideoImp implements.
package com.yyproto.outlet;

import android.os.Handler;

import com.duowan.mobile.Constant;
import com.duowan.mobile.media.FileRecorder;
import com.duowan.mobile.mediaproxy.MediaInvoke;
import com.duowan.mobile.mediaproxy.RenderFrameBuffer;
import com.duowan.mobile.mediaproxy.YSpVideoView;
import com.duowan.mobile.mediaproxy.YVideoView;
import com.duowan.sdkProxy.sdkproxy.MediaProxy.FrameNode;
import com.norletix.video.IChannelSessionCallback;
import com.norletix.video.IVideoLiveCallback;

import hy.co.cyberagent.android.gpuimage.GPUImageFilter;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public interface IMediaVideo {
    boolean setLoudspeakerStatus(boolean on);

    boolean getLoudspeakerStatus();

    void addMsgHandler(Handler handler);

    void removeMsgHandler(Handler handler);

    void onSignal2MediaEvent(int mtype, int stype, byte[] payload);

    void switchVoice(boolean bopen);

    void openMic();

    void closeMic();

    void queryMicState();

    void setAudioMode(boolean isLoudSpeaker);

    void setGPUImageFilter(GPUImageFilter filter);

    void enableGpuRender(boolean isEnable);

    void updateByAppGround(boolean isBackground);

    void switchGpuRender(boolean isEnable);

    void addVideoView(YVideoView videoView);

    void removeVideoView(YVideoView videoView);

    void addSpVideoView(YSpVideoView spVideoView);

    void removeSpVideoView(YSpVideoView spVideoView);

    void startVideo(long userid, long mediaid);

    void stopVideo(long userid, long mediaid);

    void changeCodeRate(int codeRate, int appId);

    void notifyRtmpStream(int appId, boolean isStart, Map<String, String> config);

    void onAppBackground(boolean isBackGround);

    void startVideoServerRecord(int subsid, int mode, String businessId, Set<Integer> set);

    void stopVideoServerRecord(int subsid);

    void join(int sid, int subsid);

    void joinMedia();

    void leave();

    void setVideoLiveCallback(IVideoLiveCallback videoLiveCallback);

    void videoLivePrepare(int cameraType);

    void videoLivePrepareCustom(int width, int height, int fps, int bitRate, int videoCodecType, Constant.CameraType cameraType, Constant.RotationAngle rotationAngle);

    void videoLiveClose();

    boolean switchCamera(int captureId);

    boolean setCameraTorchMode(int mode);

    boolean setVideoWaterMark(byte[] data, int width, int height);

    boolean setVideoWaterMarkWithOrigin(byte[] data, int width, int height, int x, int y, Constant.WaterMarkOrigin origin);

    void videoLiveStart(int subsid);

    void videoLiveStop(int reason);

    void setFlvParam(int videoWidth, int videoHeight, int videoBitrate, int fps, String pushUrl, int audioSamplePreSec, int audioChannels);

    void changeVideoBroadCastGroup(int channelId, int subChannel);

    void setChannelMetaData(int appId, Map<Integer, MediaInvoke.ChannelMetaData> metaDataMap);

    void addRenderFrameBuffer(RenderFrameBuffer renderFrameBuffer);

    void removeRenderFrameBuffer(RenderFrameBuffer renderFrameBuffer);

    void startRecorderAudio(String fileName);

    void startRecorderAudio(String fileName, FileRecorder.IRecordLocalFileListener recordLocalFileListener);

    void stopRecorderAudio(String fileName);

    void stopPlayAudio();

    void startPlayAudio(String fileName);

    void setConfigs(int subsid, Map<Integer, Integer> configMap);

    int getConfig(int key);

    int getRunningData(int key);

    void onNetworkStateChange(int status);

    void notifyPlayStatus(long userId, long streamId, int type);

    void notifyEncodeSlow(float inSpeedRate);

    void notifyHardwareCodecConfigured(boolean isH264DecodeConfigEnabled, boolean isH264EncodeConfigEnabled, boolean isH265DecodeConfigEnabled, boolean isH265EncodeConfigEnabled);

    void onFirstFrameRenderNotify(long userId, long streamId, long currentSystemMilliSecond, long firstFrameToRenderInMilliSec, int eatenFrames);

    void setChannelSessionCallback(IChannelSessionCallback channelSessionCallback);

    void startEncodedVideoLive(int fps, int bps, int width, int height, int videoCodecType, int videoProfile);

    void stopEncodedVideoLive(int reason);

    void pushEncodedVideoData(FrameNode frameNode);

    void startEncodedAudioLive(int sampleRate, int channelCount);

    void stopEncodedAudioLive();

    boolean resumeEncode();

    boolean pauseEncode();

    void pushEncodedAudioData(byte[] audioData, int size, int bitLength, int audioCodecType);

    void pushPcmAudioData(byte[] audioData, int size, int inSapmleRate, int inSapmleBit);

    boolean SetVirtualSpeakerVolume(int volume);

    boolean SetVirtualMicVolume(int volume);

    void PushOuterAudioData(byte[] buffer, int size, int timestamp, int dataType);

    int getTickCount();

    int getActuallyBitrate();

    int getActuallyFps();

    int setBitRate(int bitrate);

    void setExtraMetaData(Map<Byte, Integer> keyValues);

    void setExtraAnchorBroadcastData(Map<Integer, Integer> one, Map<Integer, String> two);

    void onViewPlayEventNotify(long userGroupId, long streamId, int eventType, long happenTime);

    void onVideoRenderNotify(ArrayList<MediaInvoke.VideoRenderNotify> videoRenderNotifies);
}
