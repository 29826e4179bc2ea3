/*
 * Adapts the IYCMediaVideo interface onto the YCMedia singleton, so callers reach the media SDK
 * through one object that keeps no media state of its own. Each method first writes an info line
 * under TAG, then goes one of two ways. It either wraps its arguments in the matching
 * YCMediaRequest subtype and returns requestMethod's boolean unchanged, or it calls a like-named
 * method on YCMedia directly and returns or drops that result. Every call resolves
 * YCMedia.getInstance() afresh, so handlers, listeners, camera and publish status live in that
 * shared instance. The login and FLV paths take their app id from ProxyValue.sAppKey rather than
 * from their own argument.
 */
package com.duowan.sdkProxy.sdkproxy;

import android.os.Handler;

import com.duowan.ark.util.KLog;
import com.duowan.sdkProxy.sdkproxy.util.ProxyValue;
import com.dallevex.sdk.live.IChannelSessionCallback;
import com.dallevex.sdk.live.MediaInvoke;
import com.dallevex.sdk.live.YCConstant;
import com.dallevex.sdk.live.YCMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.file.FileRecorder;
import com.dallevex.sdk.live.video.RenderFrameBuffer;
import com.dallevex.sdk.live.video.YCCameraStatusListener;
import com.dallevex.sdk.live.video.YCSpVideoView;
import com.dallevex.sdk.live.video.YCVideoView;

import hy.co.cyberagent.android.gpuimage.GPUImageFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Package-private, so only code in this package can construct it directly; everything else reaches
 * it through IYCMediaVideo. The class holds no fields besides TAG, so two instances behave
 * identically and act on the same YCMedia session.
 */
class YCMediaProxy implements IYCMediaVideo {

    /**
     * Every log line this class writes is filed under this tag, so filtering the log by it shows
     * the calls that went through the proxy. The calls are shown in the order they arrived, with
     * the few arguments that individual methods print.
     */
    private final String TAG = "[SolleTix]YCMediaProxy";

    @Override
    public boolean setConfigByYc(int appId, Map<Integer, Integer> configInfo) {
        KLog.info(TAG,"setConfig") ;
        // One log line is written per map entry, after the header line. An empty map logs only the
        // header, and a null map throws NullPointerException here, before any request is built or
        // sent.
        for (Map.Entry<Integer, Integer> entry : configInfo.entrySet()) {
            KLog.info(TAG,"key:%d,value:%d", entry.getKey() , entry.getValue());
        }
        // The request gets the same map reference that was just logged, together with appId;
        // unlike loginByYc, this method uses the appId argument itself.
        YCMediaRequest.YCSetConfigs request = new YCMediaRequest.YCSetConfigs(appId, configInfo);
        // The boolean from requestMethod is returned as is, as in every request-based method here.
        // The proxy adds no check or retry, so its meaning is whatever YCMedia assigns to it.
        return YCMedia.getInstance().requestMethod(request);
    }

    @Override
    public boolean updateTokenByYc(byte[] token) {
        KLog.info(TAG,"updateToken");
        YCMediaRequest.YCUpdateToken data = new YCMediaRequest.YCUpdateToken(token);
        return YCMedia.getInstance().requestMethod(data);
    }

    @Override
    public boolean onAppBackgroundByYc(boolean isInBackground) {
        KLog.info(TAG, "onAppBackground:%b", isInBackground);
        // The background flag travels as a request object. updateByAppGroundByYc reports a similar
        // flag through a direct YCMedia call instead, so the two paths stay separate and callers
        // pick one by which YCMedia entry point they need.
        YCMediaRequest.YCAppBackgroud data = new YCMediaRequest.YCAppBackgroud(isInBackground);
        return YCMedia.getInstance().requestMethod(data);
    }

    @Override
    public boolean loginByYc(int appid, long sid , long uid , int wanIp, int isp, int areaType, byte[] token) {
        // Both the log and the request use ProxyValue.sAppKey; the appid parameter is never read
        // in this method. The log therefore shows the app key that is actually sent, not the
        // caller's argument.
        KLog.info(TAG,"login(appid:%d,sid:%d,uid:%d,wanIp:%d,isp:%d,areaType:%d)",
                ProxyValue.sAppKey , sid , uid , wanIp, isp, areaType);

        // Arguments go to the request in the same order they are logged (app key, sid, uid, wanIp,
        // isp, areaType), followed by the token, so a log line can be matched field by field with
        // what was sent.
        YCMediaRequest.YCLogin data = new YCMediaRequest.YCLogin(ProxyValue.sAppKey,sid ,uid, wanIp, isp, areaType, token);
        return YCMedia.getInstance().requestMethod(data);
    }

    @Override
    public boolean logoutByYc() {
        KLog.info(TAG,"logout");
        // Logout takes no arguments; the session it ends is whatever YCMedia itself holds, since
        // this proxy stores nothing between calls.
        YCMediaRequest.YCLogout data = new YCMediaRequest.YCLogout();
        return YCMedia.getInstance().requestMethod(data);
    }

    @Override
    public boolean openMicByYc() {
        KLog.info(TAG,"openMic");
        YCMediaRequest.YCOpenMic data = new YCMediaRequest.YCOpenMic();
        return YCMedia.getInstance().requestMethod(data);
    }

    @Override
    public boolean closeMicByYc() {
        KLog.info(TAG,"closeMic");
        YCMediaRequest.YCCloseMic data = new YCMediaRequest.YCCloseMic();
        return YCMedia.getInstance().requestMethod(data);
    }

    @Override
    public boolean muteAudioByYc(boolean enable) {
        // The flag is logged with %b, so the log shows true or false for each call. Per-user
        // muting is a separate request in muteAudioByUidByYc.
        KLog.info(TAG,"muteAudio:%b", enable);
        YCMediaRequest.YCMuteAudio data = new YCMediaRequest.YCMuteAudio(enable);
        return YCMedia.getInstance().requestMethod(data);
    }

    @Override
    public boolean audioDiagnoseByYc(int nDiagnose) {
        KLog.info(TAG,"audioDiagnose");
        YCMediaRequest.YCAudioDiagnose data = new YCMediaRequest.YCAudioDiagnose(nDiagnose);
        return YCMedia.getInstance().requestMethod(data);
    }

    @Override
    public boolean sendChatTextByYc(String chatText, int textAreaColor, int position) {
        KLog.info(TAG,"sendChatText");
        // Text, colour and position go into one request in that order. Only the method name is
        // logged, not the chat text.
        YCMediaRequest.YCSendChatText data = new YCMediaRequest.YCSendChatText(chatText,
                textAreaColor, position);
        return YCMedia.getInstance().requestMethod(data);
    }

    @Override
    public boolean addVideoViewByYc(YCVideoView surfaceView) {
        KLog.info(TAG,"addVideoView");
        YCMediaRequest.YCAddVideoView data = new YCMediaRequest.YCAddVideoView(surfaceView);
        return YCMedia.getInstance().requestMethod(data);
    }

    @Override
    public boolean removeVideoViewByYc(YCVideoView surfaceView) {
        KLog.info(TAG,"removeVideoView");
        YCMediaRequest.YCRemoveVideoView data = new YCMediaRequest.YCRemoveVideoView(surfaceView);
        return YCMedia.getInstance().requestMethod(data);
    }

    @Override
    public boolean addSpVideoViewByYc(YCSpVideoView surfaceView) {
        KLog.info(TAG,"addSpVideoView");
        YCMediaRequest.YCAddSpVideoView data = new YCMediaRequest.YCAddSpVideoView(surfaceView);
        return YCMedia.getInstance().requestMethod(data);
    }

    @Override
    public boolean removeSpVideoViewByYc(YCSpVideoView surfaceView) {
        KLog.info(TAG,"removeSpVideoView");
        YCMediaRequest.YCRemoveSpVideoView data = new YCMediaRequest.YCRemoveSpVideoView(surfaceView);
        return YCMedia.getInstance().requestMethod(data);
    }

    @Override
    public boolean startCameraByYc(int cameraId) {
        KLog.info(TAG,"startCamera");
        YCMediaRequest.YCStartCamera data = new YCMediaRequest.YCStartCamera(cameraId);
        return YCMedia.getInstance().requestMethod(data);
    }

    /**
     * The seven custom parameters are passed positionally into YCStartCameraCustom. Because all
     * are ints, swapping two arguments compiles but changes the meaning, so keep the order width,
     * height, frame rate, bitrate, preset, camera type, rotation.
     */
    @Override
    public boolean startCameraCustomByYc(int _videoWidth, int _videoHeight, int _frameRate, int _bitrate,
                                         int _encodePreset, int _cameraType, int _encodeRotation) {
        KLog.info(TAG,"startCameraCustom");
        YCMediaRequest.YCStartCameraCustom data = new YCMediaRequest.YCStartCameraCustom(_videoWidth,_videoHeight,
                _frameRate,_bitrate,_encodePreset,_cameraType, _encodeRotation);
        return YCMedia.getInstance().requestMethod(data);
    }

    @Override
    public boolean stopCameraByYc() {
        KLog.info(TAG,"stopCamera");
        YCMediaRequest.YCStopCamera data = new YCMediaRequest.YCStopCamera();
        return YCMedia.getInstance().requestMethod(data);
    }

    @Override
    public boolean resumeEncodByYc() {
        KLog.info(TAG,"resumeEncod");
        YCMediaRequest.YCResumeEncode data = new YCMediaRequest.YCResumeEncode();
        return YCMedia.getInstance().requestMethod(data);
    }

    @Override
    public boolean pauseEncodeByYc() {
        KLog.info(TAG,"pauseEncode");
        YCMediaRequest.YCPauseEncode data = new YCMediaRequest.YCPauseEncode();
        return YCMedia.getInstance().requestMethod(data);
    }

    @Override
    public boolean changeTorchModeByYc(boolean useTorch) {
        KLog.info(TAG,"changeTorchMode");
        YCMediaRequest.YCChangeTorchMode data = new YCMediaRequest.YCChangeTorchMode(useTorch);
        return YCMedia.getInstance().requestMethod(data);
    }

    /**
     * Switching cameras is its own request with a cameraId, separate from stopping and restarting
     * the camera through stopCameraByYc and startCameraByYc.
     */
    @Override
    public boolean switchCameraByYc(int cameraId) {
        KLog.info(TAG,"switchCamera");
        YCMediaRequest.YCSwitchCamera data = new YCMediaRequest.YCSwitchCamera(cameraId);
        return YCMedia.getInstance().requestMethod(data);
    }

    @Override
    public boolean startPublishVideoByYc() {
        KLog.info(TAG,"startPublishVideo");
        YCMediaRequest.YCStartPublishVideo data = new YCMediaRequest.YCStartPublishVideo();
        return YCMedia.getInstance().requestMethod(data);
    }

    @Override
    public boolean stopPublishVideoByYc() {
        KLog.info(TAG,"stopPublishVideo");
        YCMediaRequest.YCStopPublishVideo data = new YCMediaRequest.YCStopPublishVideo();
        return YCMedia.getInstance().requestMethod(data);
    }

    @Override
    public boolean startSubscribeVideoByYc(long userGroudId, long streamId) {
        KLog.info(TAG,"startSubscribeVideo(userGroupId:%d,streamId:%d)",
                userGroudId, streamId);
        YCMediaRequest.YCStartSubscribeVideo data = new YCMediaRequest.YCStartSubscribeVideo(userGroudId, streamId);
        return YCMedia.getInstance().requestMethod(data);
    }

    @Override
    public boolean stopSubscribeVideoByYc(long userSId , long StreamId) {
        // The parameters are named userSId and StreamId, but they are logged under the same
        // userGroupId and streamId labels as the subscribe call and forwarded in the same order.
        KLog.info(TAG,"stopSubscribeVideo(userGroupId:%d,streamId:%d)",
                userSId, StreamId);
        YCMediaRequest.YCStopSubscribeVideo data = new YCMediaRequest.YCStopSubscribeVideo(userSId, StreamId);
        return YCMedia.getInstance().requestMethod(data);

    }

    @Override
    public boolean startServerRecordByYc(int mode, String businessId, Set<Integer> uids) {
        KLog.info(TAG,"startServerRecord");
        YCMediaRequest.YCStartServerRecord data = new YCMediaRequest.YCStartServerRecord(mode, businessId, uids);
        return YCMedia.getInstance().requestMethod(data);
    }

    @Override
    public boolean stopServerRecordByYc() {
        KLog.info(TAG,"stopServerRecord");
        YCMediaRequest.YCStopServerRecord data = new YCMediaRequest.YCStopServerRecord();
        return YCMedia.getInstance().requestMethod(data);
    }

    @Override
    public boolean changeVideoCodeRateByYc(int nCodeRate) {
        KLog.info(TAG,"changeVideoCodeRate");
        YCMediaRequest.YCChangeVideoCodeRate data = new YCMediaRequest.YCChangeVideoCodeRate(nCodeRate);
        return YCMedia.getInstance().requestMethod(data);
    }

    @Override
    public boolean setExtraMetaDataByYc(Map<Byte, Integer> extraMetaData) {
        KLog.info(TAG,"setExtraMetaData");
        YCMediaRequest.YCSetExtraMetaData data = new YCMediaRequest.YCSetExtraMetaData(extraMetaData);
        return YCMedia.getInstance().requestMethod(data);
    }

    @Override
    public boolean muteAudioByUidByYc(long uid, int isMute) {
        KLog.info(TAG,"muteAudioByUid");
        YCMediaRequest.YCMuteAudioByUid data = new YCMediaRequest.YCMuteAudioByUid(uid, isMute);
        return YCMedia.getInstance().requestMethod(data);
    }

    @Override
    public boolean startEncodedVideoLiveByYc(int appid, int encodeType, int width, int height, int fps, int bps) {
        KLog.info(TAG,"startEncodedVideoLive");
        YCMediaRequest.YCStartEncodedVideoLive data = new YCMediaRequest.YCStartEncodedVideoLive(appid, encodeType,
                width, height, fps, bps);
        return YCMedia.getInstance().requestMethod(data);
    }

    @Override
    public boolean stopEncodedVideoLiveByYc(int appid) {
        KLog.info(TAG,"stopEncodedVideoLive");
        YCMediaRequest.YCStopEncodedVideoLive data = new YCMediaRequest.YCStopEncodedVideoLive(appid);
        return YCMedia.getInstance().requestMethod(data);
    }

    @Override
    public boolean pushEncodedVideoDataByYc(byte[] data, int length, int pts, int dts, int frameType, int encodeType) {
        KLog.info(TAG,"pushEncodedVideoData");
        YCMediaRequest.YCPushEncodedVideoData source = new YCMediaRequest.YCPushEncodedVideoData(data, length,
                pts, dts, frameType, encodeType);
        return YCMedia.getInstance().requestMethod(source);
    }

    @Override
    public boolean startEncodedAudioLiveByYc(int channels, int sampleRate) {
        KLog.info(TAG,"startEncodedAudioLive");
        YCMediaRequest.YCStartEncodedAudioLive data = new YCMediaRequest.YCStartEncodedAudioLive(channels, sampleRate);
        return YCMedia.getInstance().requestMethod(data);
    }

    @Override
    public boolean stopEncodedAudioLiveByYc() {
        KLog.info(TAG,"stopEncodedAudioLive");
        YCMediaRequest.YCStopEncodedAudioLive data = new YCMediaRequest.YCStopEncodedAudioLive();
        return YCMedia.getInstance().requestMethod(data);
    }

    @Override
    public boolean pushEncodedAudioDataByYc(byte[] data, int length, int rawCodecId, int timeStamp) {
        KLog.info(TAG,"pushEncodedAudioData");
        YCMediaRequest.YCPushEncodedAudioData source = new YCMediaRequest.YCPushEncodedAudioData(data, length,
                rawCodecId, timeStamp);
        return YCMedia.getInstance().requestMethod(source);
    }

    @Override
    public boolean pushPcmAudioDataByYc(byte[] data, int length, int pathNum, int timeStamp, int denoiseEnable) {
        KLog.info(TAG,"pushPcmAudioData");
        YCMediaRequest.YCPushPcmAudioData source = new YCMediaRequest.YCPushPcmAudioData(data, length, pathNum, timeStamp, denoiseEnable);
        return YCMedia.getInstance().requestMethod(source);
    }

    @Override
    public boolean pushOuterAudioDataByYc(byte[] data, int length, int sampleRate, int channel, int enable) {
        KLog.info(TAG,"pushOuterAudioData");
        YCMediaRequest.YCPushOuterAudioData source = new YCMediaRequest.YCPushOuterAudioData(data, length, sampleRate,
                channel, enable);
        return YCMedia.getInstance().requestMethod(source);
    }

    @Override
    public boolean setLoudspeakerStatusByYc(boolean enable) {
        KLog.info(TAG,"setLoudspeakerStatus");
        return YCMedia.getInstance().setLoudspeakerStatus(enable);
    }

    @Override
    public boolean getLoudspeakerStatusByYc() {
        KLog.info(TAG,"getLoudspeakerStatus");
        return YCMedia.getInstance().getLoudspeakerStatus();
    }

    @Override
    public void addMsgHandlerByYc(final Handler mHandler) {
        KLog.info(TAG,"addMsgHandler");
        YCMedia.getInstance().addMsgHandler(mHandler);
    }

    @Override
    public void removeMsgHandlerByYc(final  Handler mHandler) {
        KLog.info(TAG,"removeMsgHandler");
        YCMedia.getInstance().removeMsgHandler(mHandler);
    }

    @Override
    public void onViewPlayEventNotifyByYc(long userGroupId, long streamId, int type, long happenTime) {
        KLog.info(TAG,"onViewPlayEventNotify");
        YCMedia.getInstance().onViewPlayEventNotify(userGroupId, streamId, type, happenTime);
    }

    @Override
    public void onVideoRenderNotifyByYc(long userGroudId, long streamId, long timeTamp, long renderTimeStamp) {
        KLog.info(TAG,"onVideoRenderNotify");
        YCMedia.getInstance().onVideoRenderNotify(userGroudId, streamId, timeTamp, renderTimeStamp);
    }

    @Override
    public void onVideoRenderNotifyByYc(ArrayList<MediaInvoke.VideoRenderNotify> notifys) {
        KLog.info(TAG,"onVideoRenderNotify");
        YCMedia.getInstance().onVideoRenderNotify(notifys);
    }

    @Override
    public void notifyPlayStatusByYc(long userGroudId, long evenid, int status) {
        YCMedia.getInstance().notifyPlayStatus(userGroudId, evenid, status);
    }

    @Override
    public void onCoefficientOfVariationOfRenderIntervalByYc(long userGroudId, long evenid, long timeTamp, double coefficient) {
        KLog.info(TAG,"onCoefficientOfVariationOfRenderInterval");
        YCMedia.getInstance().onCoefficientOfVariationOfRenderInterval(userGroudId, evenid, timeTamp, coefficient);
    }

    @Override
    public int getZoomByYc() {
        KLog.info(TAG,"getZoom");
        return YCMedia.getInstance().getZoom();
    }

    @Override
    public int getMaxZoomByYc() {
        KLog.info(TAG,"getMaxZoom");
        return YCMedia.getInstance().getMaxZoom();
    }

    @Override
    public boolean isZoomSupportedByYc() {
        KLog.info(TAG,"isZoomSupported");
        return YCMedia.getInstance().isZoomSupported();
    }

    @Override
    public void setZoomByYc(int value) {
        KLog.info(TAG,"setZoom");
        YCMedia.getInstance().setZoom(value);
    }

    @Override
    public int getActuallyBitrateByYc() {
        KLog.info(TAG,"getActuallyBitrate");
        return YCMedia.getInstance().getActuallyBitrate();
    }

    @Override
    public int getActuallyFpsByYc() {
        KLog.info(TAG,"getActuallyFps");
        return YCMedia.getInstance().getActuallyFps();
    }

    @Override
    public boolean detectMicPermissionByYc() {
        KLog.info(TAG,"detectMicPermission");
        return YCMedia.getInstance().detectMicPermission();
    }

    @Override
    public boolean ConnectMicByYc() {
        KLog.info(TAG,"ConnectMic");
        return YCMedia.getInstance().ConnectMic();
    }

    @Override
    public boolean DisConnectMicByYc() {
        KLog.info(TAG,"DisConnectMic");
        return YCMedia.getInstance().DisConnectMic();
    }

    @Override
    public void EnableReverbByYc(boolean blEnable) {
        KLog.info(TAG,"EnableReverb");
        YCMedia.getInstance().EnableReverb(blEnable);
    }

    @Override
    public void EnableVoiceChangerByYc(boolean blEnable) {
        KLog.info(TAG,"EnableVoiceChanger");
        YCMedia.getInstance().EnableVoiceChanger(blEnable);
    }

    @Override
    public void SetVirtualMicVolumeByYc(int nVolume) {
        KLog.info(TAG,"SetVirtualMicVolume");
        YCMedia.getInstance().SetVirtualMicVolume(nVolume);
    }

    @Override
    public void SetReverbModeByYc(int nMode) {
        KLog.info(TAG,"SetReverbMode");
        YCMedia.getInstance().SetReverbMode(nMode);
    }

    @Override
    public void SetVoiceChangeSemitoneByYc(int nSemitone) {
        KLog.info(TAG,"SetVoiceChangeSemitone");
        YCMedia.getInstance().SetVoiceChangeSemitone(nSemitone);
    }

    @Override
    public boolean StartAudioSaverByYc(String strFilePath) {
        KLog.info(TAG,"StartAudioSaver");
        return YCMedia.getInstance().StartAudioSaver(strFilePath);
    }

    @Override
    public boolean StopAudioSaverByYc() {
        KLog.info(TAG,"StopAudioSaver");
        return YCMedia.getInstance().StopAudioSaver();
    }

    @Override
    public void setBitrateByYc(int video_bps) {
        KLog.info(TAG,"setBitrate");
        YCMedia.getInstance().setBitrate(video_bps);
    }

    @Override
    public void setGPUImageFilterByYc(GPUImageFilter filter){
        KLog.info(TAG,"setGPUImageFilter");
        YCMedia.getInstance().setGPUImageFilter(filter);
    }

    @Override
    public void switchGpuRenderByYc(boolean openGpu){
        KLog.info(TAG,"switchGpuRender");
        YCMedia.getInstance().switchGpuRender(openGpu);
    }

    @Override
    public boolean onPauseCameraByYc(){
        KLog.info(TAG,"onPauseCamera");
        return YCMedia.getInstance().onPauseCamera();
    }

    @Override
    public long getTickCountByYc(){
        KLog.info(TAG,"getTickCount");
        return YCMedia.getTickCount();
    }

    @Override
    public boolean isAudioMutedByYc(){
        KLog.info(TAG,"isAudioMuted");
        return YCMedia.getInstance().isAudioMuted();
    }

    @Override
    public void queryMicStateByYc(){
        KLog.info(TAG,"queryMicState");
        YCMedia.getInstance().queryMicState();
    }

    @Override
    public void setAudioModeByYc(boolean bMode){
        KLog.info(TAG,"setAudioMode");
        YCMedia.getInstance().setAudioMode(bMode);
    }

    @Override
    public void setCameraStatusListenerByYc(YCCameraStatusListener listener){
        KLog.info(TAG,"setCameraStatusListener");
        YCMedia.getInstance().setCameraStatusListener(listener);
    }

    @Override
    public void addRenderFrameBufferByYc(final RenderFrameBuffer frameBufferCallback) {
        KLog.info(TAG,"addRenderFrameBuffer");
        YCMedia.getInstance().addRenderFrameBuffer(frameBufferCallback);
    }

    @Override
    public void removeRenderFrameBufferByYc(RenderFrameBuffer frameBufferCallback) {
        KLog.info(TAG,"removeRenderFrameBuffer");
        YCMedia.getInstance().removeRenderFrameBuffer(frameBufferCallback);
    }

    @Override
    public void startRecorderAudioByYc(String recorderPath) {
        KLog.info(TAG,"startRecorderAudio");
        YCMedia.getInstance().startRecorderAudio(recorderPath);
    }

    @Override
    public void startRecorderAudioByYc(String recorderPath, FileRecorder.IRecordLocalFileListener iRecordLocalFileListener) {
        KLog.info(TAG,"startRecorderAudio");
        YCMedia.getInstance().startRecorderAudio(recorderPath , iRecordLocalFileListener);
    }

    @Override
    public void stopRecorderAudioByYc(String recorderPath) {
        KLog.info(TAG,"stopRecorderAudio");
        YCMedia.getInstance().stopRecorderAudio(recorderPath);
    }

    @Override
    public void startPlayAudioByYc(String playPath) {
        KLog.info(TAG,"startPlayAudio");
        YCMedia.getInstance().startPlayAudio(playPath);
    }

    @Override
    public void stopPlayAudioByYc() {
        KLog.info(TAG,"stopPlayAudio");
        YCMedia.getInstance().stopPlayAudio();
    }

    @Override
    public boolean isCameraStartedByYc() {
        KLog.info(TAG,"isCameraStarted");
        return YCMedia.getInstance().isCameraStarted();
    }

    @Override
    public boolean getTorchModeByYc() {
        KLog.info(TAG,"getTorchMode");
        return YCMedia.getInstance().getTorchMode();
    }

    @Override
    public int getSpeakerVolumeRangeByYc() {
        KLog.info(TAG,"getSpeakerVolumeRange");
        return YCMedia.getInstance().getSpeakerVolumeRange();
    }

    @Override
    public boolean adjustSystemVolByYc(int speakerVolume) {
        KLog.info(TAG,"adjustSystemVol");
        return YCMedia.getInstance().adjustSystemVol(speakerVolume);
    }

    @Override
    public boolean setVideoWaterMarkByYc(byte[] content , int width, int height) {
        KLog.info(TAG,"setVideoWaterMark");
        YCMediaRequest.YCSetVideoWaterMark data = new YCMediaRequest.YCSetVideoWaterMark(content, width, height);
        return YCMedia.getInstance().requestMethod(data);
    }

    @Override
    public boolean setVideoWaterMarkWithOriginByYc(byte[] content, int width, int height, int paddingX, int paddingY,
                                                   YCConstant.WaterMarkOrigin origin) {
        KLog.info(TAG,"setVideoWaterMarkWithOrigin");
        YCMediaRequest.YCSetVideoWaterMarkWithOrigin data =
                new YCMediaRequest.YCSetVideoWaterMarkWithOrigin(content, width, height, paddingX, paddingY, origin);
        return YCMedia.getInstance().requestMethod(data);
    }

    @Override
    public void setChannelSessionCallbackByYc(IChannelSessionCallback callback) {
        KLog.info(TAG,"setChannelSessionCallback");
        YCMedia.getInstance().setChannelSessionCallback(callback);
    }

    @Override
    public int getRunningDataByYc(int runningDataType) {
        KLog.info(TAG,"getRunningData");
        return YCMedia.getInstance().getRunningData(runningDataType);
    }

    @Override
    public void notifyEncodeSlowByYc(float realFps) {
        KLog.info(TAG,"notifyEncodeSlow");
        YCMedia.getInstance().notifyEncodeSlow(realFps);
    }

    @Override
    public void notifyHardwareCodecConfiguredByYc(boolean h264Decode , boolean h264Encode , boolean h265Decode, boolean h265Encode){
        KLog.info(TAG,"notifyHardwareCodecConfigured");
        YCMedia.getInstance().notifyHardwareCodecConfigured(h264Decode,h264Encode,h265Decode,h265Encode);
    }

    @Override
    public void onFirstFrameRenderNotifyByYc(long userGroudId, long streamId, long currentSystemMilliSecond, long firstFrameToRenderInMilliSec, int eatenFrames) {
        KLog.info(TAG, "onFirstFrameRenderNotify");
        YCMedia.getInstance().onFirstFrameRenderNotify(userGroudId, streamId, currentSystemMilliSecond, firstFrameToRenderInMilliSec, eatenFrames);
    }

    @Override
    public boolean setExtraAnchorBroadcastDataByYc(Map<Integer, Integer> intDataMap,
                                                   Map<Integer, String> strDataMap) {
        KLog.info(TAG, "setExtraAnchorBroadcastData");
        // The int map and the string map travel in one request, so both sets of extra data are
        // sent together in a single call.
        YCMediaRequest.YCExtraAnchorBroadcastData data =
                new YCMediaRequest.YCExtraAnchorBroadcastData(intDataMap, strDataMap);
        return YCMedia.getInstance().requestMethod(data);
    }

    @Override
    public void updateByAppGroundByYc(boolean isBackground) {
        KLog.info(TAG, "updateByAppGround");
        YCMedia.getInstance().updateByAppGround(isBackground);
    }

    @Override
    public boolean setFlvParamByYc(int _appid, long _uid, int _publishId, int _flvId, byte[] _url,
                                   int _coderate, int _proxyType, List<String> _flvIpList, boolean _bHasFastAccess, Map<String, String> _p2pMap) {
        // new String(_url) decodes the bytes with the platform default charset for the log only;
        // the request gets the raw bytes. A null _url throws NullPointerException here, before
        // anything is sent.
        KLog.info(TAG, "setFlvParam appId=%d, uid=%d, publishId=%d, flvId=%d, url=%s, coderate=%d, proxyType=%d",
                ProxyValue.sAppKey, _uid, _publishId, _flvId, new String(_url), _coderate, _proxyType);
        // As in loginByYc, the app id sent is ProxyValue.sAppKey and the _appid argument is not
        // read. The remaining nine arguments are forwarded in their declared order.
        YCMediaRequest.YCSetFlvParam data = new YCMediaRequest.YCSetFlvParam(ProxyValue.sAppKey,
                _uid,
                _publishId,
                _flvId,
                _url,
                _coderate,
                _proxyType,
                _flvIpList,
                _bHasFastAccess,
                _p2pMap);
        return YCMedia.getInstance().requestMethod(data);
    }

    @Override
    public boolean startPlaybackAudioRecordByYc() {
        // Unlike most log lines here, this text keeps the ByYc suffix; it maps onto the
        // capitalised SDK method StartPlaybackAudioRecord, and the stop call below does the same.
        KLog.info(TAG, "startPlaybackAudioRecordByYc");
        return YCMedia.getInstance().StartPlaybackAudioRecord();
    }

    @Override
    public boolean stopPlaybackAudioRecordByYc() {
        KLog.info(TAG, "stopPlaybackAudioRecordByYc");
        return YCMedia.getInstance().StopPlaybackAudioRecord();
    }

    @Override
    public void leaveStreamByYc(long groudId , long streaming) {
        KLog.info(TAG, "leaveStreamByYc");
    }
}
