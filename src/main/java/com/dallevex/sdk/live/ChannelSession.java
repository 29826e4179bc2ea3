/*
 * Bridges an Android live-audio/video API to a native media library loaded by loadLibraries. Most
 * methods wrap their arguments in a MediaInvoke event and pass it through handleInvoke, together
 * with the native context handle created in the constructor; a native result of 1 becomes true. A
 * few audio settings call dedicated native methods instead. Login stores appid, uid and sid, which
 * later calls such as changeCodeRate and the record methods reuse. Camera methods own one
 * CameraClient at a time, and media events are posted to the caller's Handler. The stream-id
 * overloads near the end only log through noEngine and return false or 0.
 */
package com.dallevex.sdk.live;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.util.Log;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.CameraClient;
import com.dallevex.sdk.live.video.RenderFrameBuffer;
import com.dallevex.sdk.live.video.YCCameraStatusListener;
import com.dallevex.sdk.live.video.YCSpVideoView;
import com.dallevex.sdk.live.video.YCVideoView;
import com.dallevex.sdk.live.video.glvideo.YCGLVideoView;

import hy.co.cyberagent.android.gpuimage.GPUImageFilter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Any native call made before loadLibraries has succeeded throws UnsatisfiedLinkError;
 * handleInvoke catches that error and returns 0, so such calls report failure rather than crash.
 */
public class ChannelSession {

    /**
     * Values accepted by setCameraTorchMode; only kCameraTorchModeTorchOn turns the torch on, and
     * any other int is treated as off.
     */
    public static final int kCameraTorchModeTorchOff = 0;
    public static final int kCameraTorchModeTorchOn = 1;

    /**
     * Handler for the caller's thread; camera filter changes and media events are posted to it, so
     * that code runs on that thread.
     */
    private Handler callerThreadHandler = null;
    /**
     * Native session handle returned by the create event and passed to every HandleInvokeEvent
     * call; 0 means creation failed or the instance was finalized.
     */
    private long context = 0;
    /**
     * Login flag, read and written under this object's lock by login, logout and isPrepared;
     * setFlvParam and setFlacVideoParam also set it directly.
     */
    private boolean isPrepared = false;
    private int mAppid = 0;
    private long mUid = 0;
    private long mSid = 0;
    /**
     * Network details from the last successful login call; they are stored but not sent again by
     * other methods in this class.
     */
    private int mWanIp = 0;
    private int mWanIsp = 0;
    private int mAreaType = 0;

    private CameraClient camera = null;
    private YCCameraStatusListener mCameraStatusListener = null;

    /**
     * Defaults for the preferred encode size and frame rate; handleSeverVideoEncConfig overwrites
     * the working copies below.
     */
    private final int kPreferVideoWidth = 320;
    private final int kPreferVideoHeight = 240;
    private final int kPreferFrameRate = 10;
    private int mPreferFrameRate = kPreferFrameRate;
    private int mPreferVideoWidth = kPreferVideoWidth;
    private int mPreferVideoHeight = kPreferVideoHeight;

    private AudioRecPermissionDet audioRecPermissionDet = null;

    /**
     * Shared by every instance, so the four native libraries are loaded at most once per process
     * after a success.
     */
    private static boolean mInit = false;

    AudioManager audiomanager;

    private final String TAG = "ChannelSession";

    /**
     * Guard that lets switchCamera skip a switch while another thread is still inside one.
     */
    AtomicBoolean mSwitchingCamera = new AtomicBoolean(false);

    /**
     * Receiver for native media events; handleMediaEvent reads it on the caller thread when the
     * posted task runs, not when the event arrives.
     */
    private IChannelSessionCallback mCallback = null;


    /**
     * Loads the four libraries in order; if one fails, mInit stays false and the next call retries
     * the whole sequence, reloading any library that had already loaded.
     */
    public static boolean loadLibraries() {
        if (mInit == false) {
            try {
                System.loadLibrary("hyaudioengine");
                System.loadLibrary("ffmpeg-neon");
                System.loadLibrary("hymediatrans");
                System.loadLibrary("YCloudLive");
                mInit = true;
            } catch (UnsatisfiedLinkError err) {
                mInit = false;
                YCLog.error(ChannelSession.class, "ChannelSession LoadLibrary failed " + err.getMessage());
            }
        }
        return mInit;
    }

    /**
     * Asks the native side for a session with a create event; a failure is only logged, so the
     * object still exists with context 0.
     */
    public ChannelSession(Handler callerThreadHandler) {
        super();

        this.callerThreadHandler = callerThreadHandler;

        context = handleInvoke(MediaInvoke.createInfo(0));

        if (context == 0) {
            YCLog.error(this, "channelsession create failed");
        }
    }

    /**
     * Releases the native session when the garbage collector finalizes this object, then clears
     * the handle so later calls pass 0.
     */
    @Override
    public void finalize() throws Throwable {
        YCLog.info(this, "channelsession release");
        handleInvoke(MediaInvoke.releaseInfo());
        context = 0;
        super.finalize();
    }

    /**
     * Returns true at once if already logged in, even when uid or sid differ; the stored ids are
     * then not replaced, so callers must logout before logging in as someone else.
     */
    public boolean login(int appid, long sid, long uid, int wanIp, int wanIsp, int areaType, long imsi, byte[] token) {

        YCLog.info(this, "[HYCall] session login appid=%d sid =%d, uid=%d, wanIp=%d, wanIsp=%d, areaType=%d, imsi=%d start", appid, sid, uid, wanIp, wanIsp, areaType, imsi);

        if (isPrepared()) {
            if (uid == mUid && sid == mSid) {
                YCLog.info(this, "[HYCall] Channel session has logined uid =%d,sid=%d", uid, sid);
            } else {
                YCLog.info(this, "[HYCall] Channel session has logined but uinfo changed uid =%d %d,topSid=%d %d", uid, mUid, sid, mSid);
            }
            return true;
        }
        // Marked prepared before the native call so a concurrent or repeated login takes the early
        // return above; the flag is then set from the real result.
        synchronized (this) {
            isPrepared = true;
        }

        mAppid = appid;
        mUid = uid;
        mSid = sid;
        mWanIp = wanIp;
        mWanIsp = wanIsp;
        mAreaType = areaType;

        long ret = handleInvoke(MediaInvoke.loginInfo(mAppid, mUid, mSid, mWanIp, mWanIsp, mAreaType, imsi, token));
        YCLog.info(this, "channelsession appid=%d sid =%d, uid=%d, wanIp=%d, wanIsp=%d, areaType=%d, result=%d", appid, sid, uid, wanIp, wanIsp, areaType, ret);
        // Only a native result of 1 counts as logged in; for example, 0 from a failed or missing
        // native call leaves isPrepared false.
        isPrepared = (ret == 1);

        return isPrepared;
    }

    /**
     * The camera is checked now and again on the handler thread, because stopCamera may clear it
     * before the posted task runs.
     */
    public void setGPUImageFilter(final GPUImageFilter filterName) {
        if (this.camera != null) {
            callerThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (camera != null) {
                        camera.setGPUImageFilter(filterName);
                    }
                }
            });
        }
    }

    /**
     * Plain holder for stream video parameters; as an inner class, each instance is tied to a
     * ChannelSession.
     */
    public class VideoSPSInfo {
        public int appId = 0;
        public long streamId = 0;
        public int fps = 0;
        public int width = 0;
        public int height = 0;
    }

    public void switchGpuRender(boolean isSwitchGpuRender) {
    }

    public boolean isPrepared() {
        synchronized (this) {
            return isPrepared;
        }
    }

    /**
     * Returns true when not logged in, so repeated logouts succeed. The flag and ids are cleared
     * before the native call, so the session counts as logged out even if that call returns
     * something other than 1.
     */
    public boolean logout() {
        if (!isPrepared()) {
            YCLog.error(this, "channelsession Unprepare failed, channel session is not prepared");
            return true;
        }

        synchronized (this) {
            isPrepared = false;
        }

        YCLog.info(this, "channelsession Unprepare.");

        mUid = 0;
        mSid = 0;

        if (handleInvoke(MediaInvoke.unPrepareInfo()) != 1) {
            return false;
        }

        return true;

    }

    public boolean leaveAnchorRole(int appid) {
        Log.i("hysdk.out", "===========leaveAnchorRole.....");
        return handleInvoke(MediaInvoke.leaveAnchorRole(appid)) == 1;
    }

    public boolean setVPListInfo(long sid, int loginType, byte[] data) {
        Log.i("hysdk.out", "===========setVPListInfo, sid:" + sid + " loginType:" + loginType);
        return handleInvoke(MediaInvoke.setVPList(sid, loginType, data)) == 1;
    }

    public boolean setVPStatistics(byte[] data){
        Log.i("hysdk.out", "===========setVPStatistics.....");
        return handleInvoke(MediaInvoke.setVPStat(data)) == 1;
    }

    public boolean setStreamName(byte[] data){
        Log.i("hysdk.out", "===========setStreamName.....");
        return handleInvoke(MediaInvoke.setStreamName(data)) == 1;
    }

    public boolean setAPState(long sid, int state){
        return handleInvoke(MediaInvoke.APStateNotify(sid,state)) == 1;
    }
    public boolean switchChannelVoice(boolean enable) {
        return handleInvoke(MediaInvoke.switchChannelVoiceInfo(enable)) == 1;
    }

    public boolean diagnoseAudioIssue(int nDiagnose) {
        return handleInvoke(MediaInvoke.diagnoseAudioIssueInfo(nDiagnose)) == 1;
    }


    public boolean isChannelVoiceEnabled() {
        return handleInvoke(MediaInvoke.isChannelVoiceEnabledInfo()) == 1;
    }

    public boolean openMicphone() {
        return handleInvoke(MediaInvoke.openMicInfo()) == 1;
    }

    public boolean closeMicphone() {
        return handleInvoke(MediaInvoke.closeMicphoneInfo()) == 1;
    }

    public boolean ConnectMic(int mode) {
        return handleInvoke(MediaInvoke.ConnectMic()) == 1;
    }

    /**
     * All of the following wrappers share one rule: true only when the native event returns
     * exactly 1; a null event or a missing library yields 0, which is false.
     */
    public boolean encodedVideoLiveStart(int appid, int encodeType, int roomType, int videoWidth, int videoHeight, int frameRate, int bitrate) {
        return handleInvoke(MediaInvoke.startEncodedVideoLive(appid, encodeType, roomType, videoWidth, videoHeight, frameRate, bitrate)) == 1;
    }

    public boolean encodedVideoLiveStop(int appid) {
        return handleInvoke(MediaInvoke.stopEncodedVideoLive(appid)) == 1;
    }

    public boolean pushEncodedVideoData(byte[] data, int len, int pts, int dts, int frameType, int encodeType) {
        // frameType is passed in the argument slot the local name calls dwFourCC, and encodeType
        // in the slot called bIsKeyFrame, matching MediaInvoke.pushEncodedVideoData's order.
        int dwFourCC = frameType;
        int bIsKeyFrame = encodeType;

        return handleInvoke(MediaInvoke.pushEncodedVideoData(dwFourCC, bIsKeyFrame, pts, dts, data)) == 1;
    }

    public boolean encodedAudioLiveStart(int channels, int sampleRate) {
        return handleInvoke(MediaInvoke.startEncodedAudioLive(channels, sampleRate)) == 1;
    }

    public boolean encodedAudioLiveStop() {
        return handleInvoke(MediaInvoke.stopEncodedAudioLive()) == 1;
    }

    /**
     * 音视频软件编解码相关接口
     */

    public boolean pushEncodedAudioData(byte[] data, int iDataLen, int iRawCodecId, int ts){
        // iDataLen is not forwarded; the native side receives the whole data array.
        return handleInvoke(MediaInvoke.pushEncodedAudioData(iRawCodecId,ts, data)) == 1;
    }

    public boolean pushPcmAudioData(byte[] data, int iDataLen, int pathNum, int timeStamp, int denoiseEnable){
        return handleInvoke(MediaInvoke.pushPcmAudioData(timeStamp, pathNum, data, denoiseEnable)) == 1;
    }
    /**
     *
     * @param data
     *PCM数据，小端序，存储格式为2字节小端序,为字节交错存储
     * @param length
     * 数据长度
     * @param sampleRate
     * 采样率
     * @param channel
     * 输入声道数
     */
    public boolean PushOuterAudioData(byte[] data, int length, int sampleRate, int channel, int enable) {
        // length is not forwarded, so the whole array is pushed; the enable flag goes before
        // sampleRate and channel in the event.
        return handleInvoke(MediaInvoke.pushOuterAudioData(data, enable, sampleRate, channel)) == 1;
    }

    public boolean DisConnectMic() {
        return handleInvoke(MediaInvoke.DisConnectMic()) == 1;
    }

    public boolean isMicphoneOpened() {
        return handleInvoke(MediaInvoke.isMicphoneOpenedInfo()) == 1;
    }

    /**
     * Speaker volume and loudspeaker calls go straight to dedicated native methods instead of
     * through handleInvoke, so a missing library throws UnsatisfiedLinkError here.
     */
    public boolean setSpeakerVolume(int speakerVolume) {
        return NativeSetSpeakerVolume(speakerVolume);
    }

    public int getSpeakerVolumeRange() {
        return NativeGetSpeakerVolumeRange();
    }

    public boolean setVoiceVolume(long uid, int volume) {
        return handleInvoke(MediaInvoke.setVoiceVolume(uid, volume)) == 1;
    }

    public boolean setLoudspeakerStatus(boolean enable) {
        return NativeSetLoudspeakerStatus(enable);
    }

    public void signal2Media(int msgId, byte[] data) {
        handleInvoke(MediaInvoke.signal2MediaInfo(msgId, data));
    }

    public void signalBroadcast(byte[] data) {
        handleInvoke(MediaInvoke.signalBroadcast(data));
    }

    public void onMedia2SignalPingRes(int stamp, long signalJavaRecvReqStamp, long signalCppRecvSReqtamp, long signalJavaRecvRspStamp, long mediaJavaRecvRspStamp) {
        handleInvoke(MediaInvoke.media2SignalPingRes(stamp, signalJavaRecvReqStamp, signalCppRecvSReqtamp, signalJavaRecvRspStamp, mediaJavaRecvRspStamp));
    }

    public boolean getLoudspeakerStatus() {
        return NativeGetLoudspeakerStatus();
    }

    public int getSpeakerVolume() {
        return NativeGetSpeakerVolume();
    }

    public void onProtoLinkConnected(int wanIp) {
        handleInvoke(MediaInvoke.onProtoLinkConnectedInfo(wanIp));
    }

    public boolean addVideoView(YCVideoView videoView) {
        // A null videoView throws NullPointerException here, unlike removeVideoView, which returns
        // false without calling native code.
        return handleInvoke(MediaInvoke.addVideoViewInfo(videoView.getViewContext())) == 1;
    }

    public boolean removeVideoView(YCVideoView videoView) {
        long result = 0;
        if (videoView != null) {
            result = handleInvoke(MediaInvoke.removeVideoViewInfo(videoView.getViewContext()));
        }
        return (1 == result);
    }

    /**
     * Dispatches on the view's type: GL views register their RenderFrameBuffer, surface views
     * register as YCVideoView; any other type returns true without calling native code.
     */
    public boolean addSpVideoView(YCSpVideoView videoView) {

        boolean result = true;
        if(YCSpVideoView.ViewType.GLView == videoView.getViewType()) {
            YCGLVideoView glView = (YCGLVideoView) videoView;
            RenderFrameBuffer rfb = glView.getRenderFrameBuffer();
            result = addRenderFrameBuffer(rfb);

        }
        else if(YCSpVideoView.ViewType.SFView == videoView.getViewType()) {
            YCVideoView yvView = (YCVideoView)videoView;
            result = addVideoView(yvView);
        }
        return result;
    }

    /**
     * Mirrors addSpVideoView, so a view should be removed through the same path by which it was
     * added.
     */
    public boolean removeSpVideoView(YCSpVideoView videoView) {
        boolean result = true;
        if(YCSpVideoView.ViewType.GLView == videoView.getViewType()) {
            YCGLVideoView glView = (YCGLVideoView) videoView;
            RenderFrameBuffer rfb = glView.getRenderFrameBuffer();
            result = removeRenderFrameBuffer(rfb);

        }
        else if(YCSpVideoView.ViewType.SFView == videoView.getViewType()) {
            YCVideoView yvView = (YCVideoView)videoView;
            result = removeVideoView(yvView);

        }
        return result;
    }

    public boolean addRenderFrameBuffer(RenderFrameBuffer buf) {
        return handleInvoke(MediaInvoke.addRenderFrameBufferInfo(buf.getContext())) == 1;
    }

    /**
     * A null buffer returns false without a native call.
     */
    public boolean removeRenderFrameBuffer(RenderFrameBuffer buf) {
        long res = 0;
        if (null != buf) {
            res = handleInvoke(MediaInvoke.removeRenderFrameBufferInfo(buf.getContext()));
        }
        return (1 == res);
    }

    public void onNetworkStateChange(int netState) {
        handleInvoke(MediaInvoke.onNetworkStateChangeInfo(netState));
    }

    public boolean startSubcribeVideo(long userGroupId, long streamId) {
        return handleInvoke(MediaInvoke.openVideoStreamInfo(userGroupId, streamId)) == 1;
    }

    public boolean stopSubcribeVideo(long userGroupId, long streamId) {
        return handleInvoke(MediaInvoke.closeVideoStreamInfo(userGroupId, streamId)) == 1;
    }

    public boolean leaveVideoStream(long userGroupId, long streamId) {
        return handleInvoke(MediaInvoke.leaveVideoStreamInfo(userGroupId, streamId)) == 1;
    }

    /**
     * Uses the appid stored at login, which is 0 if login has not run.
     */
    public void changeCodeRate(int codeRate) {
        handleInvoke(MediaInvoke.changeCodeRateInfo(codeRate, mAppid));
    }

    /**
     * Copies the Integer uid set into a long array in iteration order; a null or empty set sends a
     * null array. A null businessId throws, and its bytes use the platform default charset.
     */
    public boolean startServerRecord(int mode, String businessId, Set<Integer> recordUids) {
        long[] dstPushUids = null;
        if (recordUids != null && !recordUids.isEmpty()) {
            dstPushUids = new long[recordUids.size()];
            Iterator<Integer> iterator = recordUids.iterator();

            int index = 0;
            while (iterator.hasNext()) {
                Integer tmpUid = iterator.next();
                dstPushUids[index] = tmpUid;
                index++;
            }
        }

        return handleInvoke(MediaInvoke.startVideoRecordInfo(mAppid, businessId.getBytes(), mode, dstPushUids)) == 1;
    }

    public boolean stopServerRecord() {
        return handleInvoke(MediaInvoke.stopVideoRecordInfo(mAppid)) == 1;
    }

    public boolean setVideoWaterMark(byte[] rgbData, int width, int height) {
        return handleInvoke(MediaInvoke.setVideoWaterMarkInfo(rgbData, width, height, 0, 0, 3)) == 1;
    }

    /**
     * Maps the origin enum to 0 for LeftTop, 1 for LeftBottom, 2 for RightTop and 3 for
     * RightBottom; for example, RightTop sends 2. Any other value keeps 3, the same corner
     * setVideoWaterMark uses at x=0, y=0.
     */
    public boolean setVideoWaterMarkWithOrigin(byte[] rgbData, int width, int height, int x, int y, YCConstant.WaterMarkOrigin origin) {
        int orig = 3;
        switch (origin) {
            case LeftTop:
                orig = 0;
                break;
            case LeftBottom:
                orig = 1;
                break;
            case RightTop:
                orig = 2;
                break;
            case RightBottom:
                orig = 3;
                break;
            default:
                break;
        }

        return handleInvoke(MediaInvoke.setVideoWaterMarkInfo(rgbData, width, height, x, y, orig)) == 1;
    }

    public boolean setExtraAnchorBroadcastData(Map<Integer, Integer> intData, Map<Integer, String> strData) {
        return handleInvoke(MediaInvoke.setExtraAnchorBroadcastData(intData, strData)) == 1;
    }

    /**
     * Only stored here; the listener reaches a camera when startCamera or startCameraCustom
     * creates one, so setting it afterwards does not affect a running camera.
     */
    public void setCameraStatusListener(YCCameraStatusListener cameraStatusListener) {
        this.mCameraStatusListener = cameraStatusListener;
    }

    /**
     * Releases any previous CameraClient first so only one exists, then attaches the listener
     * before opening video live natively with width and height 0.
     */
    public boolean startCamera(Context context, int clientType) {
        if (camera != null) {
            camera.release();
            camera = null;
        }

        camera = new CameraClient(context, callerThreadHandler);
        if (mCameraStatusListener != null) {
            camera.setStatusListener(mCameraStatusListener);
        }

        return (handleInvoke(MediaInvoke.videoLiveOpenInfo(0, 0, clientType)) == 1);
    }

    /**
     * Same camera replacement as startCamera, but passes the caller's size, rate, bitrate and
     * rotation to the native open.
     */
    public boolean startCameraCustom(Context context, int videoWidth, int videoHeight,
                                     int frameRate, int bitrate, int opencomp, int type, int rotation) {
        if (camera != null) {
            camera.release();
            camera = null;
        }

        camera = new CameraClient(context, callerThreadHandler);
        if (mCameraStatusListener != null) {
            camera.setStatusListener(mCameraStatusListener);
        }

        return handleInvoke(MediaInvoke.videoLiveOpenCustomInfo(0, videoWidth, videoHeight,
                frameRate, bitrate, opencomp, 0, type, rotation)) == 1;
    }

    /**
     * Closes native video first, then detaches the listener before releasing the camera so no
     * status callbacks arrive during release. The result reflects only the native close.
     */
    public boolean stopCamera() {
        long ret = handleInvoke(MediaInvoke.videoLiveCloseInfo());
        if (camera != null) {
            camera.setStatusListener(null);
            camera.release();
            camera = null;
        }
        return ret == 1;
    }

    /**
     * Zoom queries return 0 or false, and setZoom does nothing, while no camera exists.
     */
    public int getZoom() {
        return (camera != null) ? camera.getZoom() : 0;
    }

    public int getMaxZoom() {
        return (camera != null) ? camera.getMaxZoom() : 0;
    }

    public boolean isZoomSupported() {
        return (camera != null) ? camera.isZoomSupported() : false;
    }

    public void setZoom(int zoom) {
        if (camera != null) {
            camera.setZoom(zoom);
        }
    }

    /**
     * Turns voice activity detection off while publishing video; stopPublishVideo turns it back
     * on. Both use the appid stored at login.
     */
    public boolean startPublishVideo() {
        NativeSetVADEnable(false);
        return (handleInvoke(MediaInvoke.videoLiveStartInfo(mAppid)) == 1);
    }

    public boolean stopPublishVideo() {
        NativeSetVADEnable(true);
        return (handleInvoke(MediaInvoke.videoLiveStopInfo(mAppid)) == 1);
    }

    public boolean updateToken(byte[] token) {
        return handleInvoke(MediaInvoke.updateTokenInfo(token)) == 1;
    }

    /**
     * Builds a log string such as {1:5,2:7} by appending a comma after each entry and trimming the
     * last character. With an empty map the trim removes the opening brace, so } is logged. A null
     * map throws.
     */
    public boolean setConfigs(int appid, Map<Integer, Integer> params) {
        String log = new String();
        log = "{";
        Set<Integer> keys = params.keySet();
        for (Integer key : keys) {
            Integer value = params.get(key);
            log += key;
            log += ":";
            log += value;
            log += ",";
        }
        log = log.substring(0, log.length() - 1);
        log += "}";

        YCLog.info(this, "[call] channelSession setConfigs appid & values :%d { %s }", appid, log);
        return (handleInvoke(MediaInvoke.setConfigsInfo(appid, params)) == 1);
    }

    /**
     * Same logging as setConfigs, for string values; the log line reuses the setConfigs label.
     */
    public boolean setP2PConfigs(int appid, Map<Integer, String> pconfigs) {
        String log = new String();
        log = "{";
        Set<Integer> keys = pconfigs.keySet();
        for (Integer key : keys) {
            String value = pconfigs.get(key);
            log += key;
            log += ":";
            log += value;
            log += ",";
        }
        log = log.substring(0, log.length() - 1);
        log += "}";

        YCLog.info(this, "[call] channelSession setConfigs appid & values :%d { %s }", appid, log);

        return (handleInvoke(MediaInvoke.setP2PConfigsInfo(appid, pconfigs)) == 1);
    }

    /**
     * Encodes the text as UTF-16LE, two bytes per BMP character; for example, "hi" becomes four
     * bytes. An encoding error is logged and returns false.
     */
    public boolean sendChatText(String msg, int b, int c) {
        long result = 0;

        try {
            byte[] text = msg.getBytes("utf-16LE");
            result = handleInvoke(MediaInvoke.sendChatTextInfo(b, c, text));

        } catch (UnsupportedEncodingException e) {
            YCLog.error(this, e);
        }

        return (1 == result);
    }


    public boolean switchCamera(int camId) {
        boolean ret = false;

        // compareAndSet lets only one thread in: if a switch is already running, the body is
        // skipped and false is returned. The break makes the loop run at most once, and the flag
        // is reset before returning.
        while (mSwitchingCamera.compareAndSet(false, true)) {
            mSwitchingCamera.set(true);

            // camId 1 selects true; any other id, including 0, selects false.
            long evtRet = handleInvoke(MediaInvoke.switchCameraInfo(camId == 1 ? true : false));

            mSwitchingCamera.set(false);

            ret = (evtRet == 1);
            break;
        }

        return ret;
    }

    /**
     * Sends a single-entry map through setConfigs with the appid stored at login; the native
     * result is not returned.
     */
    public void setCommonConfig(int key, int value) {
        YCLog.info(this, "[HYCall] channelSession setCommonConfig key:" + key + ", value:" + value);
        Map<Integer, Integer> params = new HashMap<>();
        params.put(key, value);
        setConfigs(mAppid, params);
    }

    public int getCommonConfig(int key) {
        // Passes -1 with the key; the native return value is cast to int, so results outside the
        // int range are truncated.
        return (int) handleInvoke(MediaInvoke.getCommonConfigInfo(key, -1));
    }

    public int getActuallyBitrate() {
        return (int) handleInvoke(MediaInvoke.getActuallyBitrateInfo());
    }

    public int getActuallyFps() {
        return (int) handleInvoke(MediaInvoke.getActuallyFps());
    }

    public long getStreamID(int streamType, long uid, int codecRate, Map<String, String> p2pMap) {
        return handleInvoke(MediaInvoke.getStreamID(streamType, uid, codecRate, p2pMap));
    }

    public int setBitrate(int btInKbps) {
        return (int) handleInvoke(MediaInvoke.pushBitrate(btInKbps));
    }

    public int setExtraMetaData(Map<Byte, Integer> metaDatas) {
        return (int) handleInvoke(MediaInvoke.SetExtraMetaData(metaDatas));
    }

    public int switchVoiceByUid(long uid, int enable) {
        return (int) handleInvoke(MediaInvoke.switchChannelVoiceByUidInfo(uid, enable > 0));
    }

    /**
     * Converts the monotonic nanosecond clock to milliseconds; for example, 5,000,000,000 ns gives
     * 5000. The value is unrelated to wall-clock time.
     */
    public static long getTickCountLong() {
        return (System.nanoTime() / 1000000);
    }

    public void onViewPlayEventNotify(long userGroupId, long streamId, int EventType, long happenTime) {
        YCLog.info(this, "[HYCall] channelSession onViewPlayEventNotify userGroupId:%d streamId:%d eventType:%d happenTime:%d", userGroupId, streamId, EventType, happenTime);
        handleInvoke(MediaInvoke.viewPlayEvent(userGroupId, streamId, EventType, happenTime));
    }

    public void onVideoRenderNotify(long userGroupId, long streamId, long renderPts, long renderTimestamp) {
        handleInvoke(MediaInvoke.videoRenderNotify(userGroupId, streamId, renderPts, renderTimestamp));
    }

    public void onVideoRenderNotify(ArrayList<MediaInvoke.VideoRenderNotify> renders) {
        handleInvoke(MediaInvoke.videoRenderEvent(renders));
    }

    public void onCoefficientOfVariationOfRenderInterval(long userGroupId, long streamId, long intervalMilliTs, double coefficientOfVariation) {
        handleInvoke(MediaInvoke.coefficientOfVariationOfRenderIntervalEvent(userGroupId, streamId, intervalMilliTs, coefficientOfVariation));
    }

    public void notifyPlayStatus(long userGroupId, long streamId, int playStatus) {
        handleInvoke(MediaInvoke.notifyPlayStatusInfo(userGroupId, streamId, playStatus));
    }

    public void updateWifiInfo(int rssi) {
        handleInvoke(MediaInvoke.updateWifiInfo(rssi));
    }

    /**
     * Marks the session prepared without the lock and without checking the native result. The IP
     * list is joined with commas, such as ["a","b"] into "a,b", and sent as default-charset bytes;
     * a null or empty list sends null.
     */
    public boolean setFlvParam(int appid, long uid, int yyid, int streamId,
                               byte[] url, int bitrate, int channel, List<String> flvListIP, boolean useoldip, Map<String, String> p2pMap) {
        isPrepared = true;
        byte[] flvIpsArray = null;
        try {
            if (flvListIP != null && flvListIP.size() != 0) {
                StringBuilder buffer = new StringBuilder();
                for (int i = 0; i < flvListIP.size(); i++) {
                    buffer.append(flvListIP.get(i));
                    if (i < flvListIP.size() - 1) {
                        buffer.append(",");
                    }
                }
                YCLog.info("ChannelSession", "Flv Vp List:%s", buffer.toString());
                flvIpsArray = buffer.toString().getBytes();
            }
        } catch (Exception e) {

        }
        return (handleInvoke(MediaInvoke.setFlvParam(appid, uid, yyid, streamId,
                url, bitrate, channel, flvIpsArray, useoldip, p2pMap)) == 1);
    }


    /**
     * Same preparation and IP joining as setFlvParam, with the extra flacUrl passed to the native
     * event.
     */
    public boolean setFlacVideoParam(int appid, long uid, int yyid, int streamId,
                                     byte[] url, byte[] flacUrl, int bitrate, int channel, List<String> flvListIP, boolean useoldip, Map<String, String> p2pMap) {
        isPrepared = true;
        byte[] flvIpsArray = null;
        try {
            if (flvListIP != null && flvListIP.size() != 0) {
                StringBuilder buffer = new StringBuilder();
                for (int i = 0; i < flvListIP.size(); i++) {
                    buffer.append(flvListIP.get(i));
                    if (i < flvListIP.size() - 1) {
                        buffer.append(",");
                    }
                }
                YCLog.info("ChannelSession", "Flv Vp List:%s", buffer.toString());
                flvIpsArray = buffer.toString().getBytes();
            }
        } catch (Exception e) {

        }
        return (handleInvoke(MediaInvoke.setFlacVideoParam(appid, uid, yyid, streamId,
                url, flacUrl, bitrate, channel, flvIpsArray, useoldip, p2pMap)) == 1);
    }


    /**
     * Joins the IP list the same way, but leaves isPrepared unchanged.
     */
    public boolean startFlacStream(int appid, long uid, int yyid, byte[] flacUrl, List<String> flvListIP) {
        byte[] flvIpsArray = null;
        try {
            if (flvListIP != null && flvListIP.size() != 0) {
                StringBuilder buffer = new StringBuilder();
                for (int i = 0; i < flvListIP.size(); i++) {
                    buffer.append(flvListIP.get(i));
                    if (i < flvListIP.size() - 1) {
                        buffer.append(",");
                    }
                }
                YCLog.info("ChannelSession", "Flv Vp List:%s", buffer.toString());
                flvIpsArray = buffer.toString().getBytes();
            }
        } catch (Exception e) {

        }
        return (handleInvoke(MediaInvoke.startFlacStream(appid, uid, yyid, flacUrl, flvIpsArray)) == 1);
    }

    public boolean stopFlacStream(int appid, long uid, int yyid) {
        return handleInvoke(MediaInvoke.stopFlacStream(appid, uid, yyid)) == 1;
    }

    public int getRunningData(int code) {
        return (int) handleInvoke(MediaInvoke.getRunningData(code));
    }

    /**
     * Returns false without a camera; otherwise returns whatever the camera reports for the torch
     * change.
     */
    public boolean setCameraTorchMode(int mode) {
        boolean bMode = (mode == kCameraTorchModeTorchOn);

        return (camera != null) ? camera.setTorch(bMode) : false;
    }

    public boolean getCameraTorchMode() {
        return (camera == null) ? false : camera.getTorch();
    }

    public boolean isCameraStarted() {
        return (camera == null) ? false : camera.isCameraStarted();
    }

    public void setChannelSessionCallback(IChannelSessionCallback channelSessionCallback) {
        this.mCallback = channelSessionCallback;
    }

    /**
     * Hands a native event to the caller thread; evtData is passed by reference, so the receiver
     * sees the same array. If posting throws, the event is only logged and dropped.
     */
    public void handleMediaEvent(final int evtType, final byte[] evtData) {
        try {
            callerThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        mCallback.onMediaEvent(evtType, evtData);
                    } else {
                        YCLog.info(this, "[callBack] bug in handleMediaEvent mChannelSessionCallback == null");
                    }
                }
            });

        } catch (Exception e) {
            YCLog.info(this, "handleMediaEvent exception : " + e.getMessage());
        }
    }

    /**
     * The frame rate is always taken, even 0, but the size changes only when both dimensions are
     * non-zero; for example, (0, 480, 15) sets the rate to 15 and keeps the previous size.
     */
    public void handleSeverVideoEncConfig(final int videoWidth, final int videoHeight, final int frameRate) {

        YCLog.info(this, "[callBack] handleSeverVideoEncConfig width:%d height:%d PreferWidth:%d PreferHeight:%d frameRate:%d",
                videoWidth, videoHeight, mPreferVideoWidth, mPreferVideoHeight, frameRate);

        mPreferFrameRate = frameRate;

        if (videoWidth != 0 && videoHeight != 0) {
            mPreferVideoWidth = videoWidth;
            mPreferVideoHeight = videoHeight;
        }
    }

    /**
     * Creates the detector on first use and requires both checks; the second check runs only if
     * the first passes.
     */
    public boolean detectMicPermission(Context context) {
        if (audioRecPermissionDet == null)
            audioRecPermissionDet = new AudioRecPermissionDet();

        boolean ret = audioRecPermissionDet.IsRecordPermitCase0(context) && audioRecPermissionDet.IsRecordPermitCase1();

        YCLog.info(this, "[HYCall] channelSession detectMicPermission ret: %b", ret);
        return ret;
    }
    public void SetPlayBackModeOn(boolean on) {
        YCLog.info(this, "[HYCall] channelSession SetPlayBackModeOn %b", on);
        NativeSetPlayBackModeOn(on);
    }

    public void EnableReverb(boolean on) {
        YCLog.info(this, "[HYCall] channelSession EnableReverb %b", on);
        NativeEnableReverb(on);
    }

    public void EnableVoiceChanger(boolean on) {
        YCLog.info(this, "[HYCall] channelSession EnableVoiceChanger %b", on);
        NativeEnableVoiceChanger(on);
    }

    public void SetVirtualMicVolume(int volume) {
        YCLog.info(this, "[HYCall] channelSession SetVirtualMicVolume %d", volume);
        NativeSetVirtualMicVolume(volume);
    }

    public void SetReverbMode(int reverbMode) {
        YCLog.info(this, "[HYCall] channelSession SetReverbMode %d", reverbMode);
        NativeSetReverbMode(reverbMode);
    }

    /**
     * The %d format receives a boolean here and in SetDenoise, so what appears in the log depends
     * on YCLog's formatter.
     */
    public void SetAec(boolean enabled) {
        YCLog.info(this, "[HYCall] channelSession SetAec %d", enabled);
        NativeSetAec(enabled);
    }

    public void SetDenoise(boolean enabled) {
        YCLog.info(this, "[HYCall] channelSession SetDenoise %d", enabled);
        NativeSetDenoise(enabled);
    }

    public void SetVoiceChangeSemitone(int pitch) {
        YCLog.info(this, "[HYCall] channelSession SetVoiceChangeSemitone %d", pitch);
        NativeSetVoiceChangeSemitone(pitch);
    }

    public boolean StartAudioSaver(String filename) {
        YCLog.info(this, "[HYCall] channelSession StartAudioSaver %s", filename);
        return NativeStartAudioSaver(filename);
    }

    public boolean StopAudioSaver() {
        YCLog.info(this, "[HYCall] channelSession StopAudioSaver");
        return NativeStopAudioSaver();
    }

    public boolean StartPlaybackAudioRecord() {
        YCLog.info(this, "[HYCall] channelSession StartPlaybackAudioRecord");
        return NativeStartPlaybackAudioRecord();
    }

    public boolean StopPlaybackAudioRecord() {
        YCLog.info(this, "[HYCall] channelSession StopPlaybackAudioRecord");
        return NativeStopPlaybackAudioRecord();
    }

    public boolean setHardDecoderStatus(int type, long uid, long sid, long ssid) {
        YCLog.info(this, "[HYCall] channelSession setHardDecoderStatus");
        return handleInvoke(MediaInvoke.setHardDecoderStatus(type, uid, sid, ssid)) == 1;
    }

    /**
     * Joins the IP list like setFlvParam but leaves isPrepared unchanged; the log labels ssid as
     * the stream id, while streamId is also passed separately.
     */
    public boolean startStream(int streamType, long uid, long sid, int streamId,
                               byte[] url, int bitrate, List<String> flvListIP, Map<String, String> p2pMap, long ssid) {
        YCLog.info(this, "[HYCall] channelSession startStream type:" + streamType + " streamId:" + ssid + " PUid:" + uid);
        byte[] flvIpsArray = null;
        try {
            if (flvListIP != null && flvListIP.size() != 0) {
                StringBuilder buffer = new StringBuilder();
                for (int i = 0; i < flvListIP.size(); i++) {
                    buffer.append(flvListIP.get(i));
                    if (i < flvListIP.size() - 1) {
                        buffer.append(",");
                    }
                }
                YCLog.info("ChannelSession", "Flv Vp List:%s", buffer.toString());
                flvIpsArray = buffer.toString().getBytes();
            }
        } catch (Exception e) {

        }
        return (handleInvoke(MediaInvoke.startStream(streamType, uid, sid, streamId,
                url, bitrate, flvIpsArray, p2pMap, ssid)) == 1);
    }

    public boolean stopStream(long ssid) {
        YCLog.info(this, "[HYCall] channelSession stopStream");
        return handleInvoke(MediaInvoke.stopStream(ssid)) == 1;
    }

    public boolean setUserInfo(int appid, long uid, int wanIp, int wanIsp, int areaType, long imsi, byte[] token) {
        YCLog.info(this, "[HYCall] channelSession setUserInfo");
        return handleInvoke(MediaInvoke.setUserInfo(appid, uid, wanIp, wanIsp, areaType, imsi, token)) == 1;
    }

    public boolean tieAVStream(long videoSSid, long audioSSid) {
        YCLog.info(this, "[HYCall] channelSession tieAVStream video:" + videoSSid + " audio:" + audioSSid);
        return handleInvoke(MediaInvoke.tieAVStream(videoSSid, audioSSid)) == 1;
    }

    public boolean setOnUiBegin(boolean on) {
        YCLog.info(this, "[HYCall] channelSession setOnUiBegin :%b ", on);
        return handleInvoke(MediaInvoke.setOnUiBegin(on)) == 1;
    }

    /**
     * Central path to native code: a null event, or a missing native method that raises
     * UnsatisfiedLinkError, yields 0. Callers comparing with 1 therefore see failure rather than
     * an exception.
     */
    public long handleInvoke(final MediaInvoke.MediaInvokeEvent evt) {
        long ret = 0;
        if (null != evt) {
            try {
                ret = HandleInvokeEvent(context, evt.evtType, evt.data);
            } catch (final UnsatisfiedLinkError e) {
                YCLog.info(this, "[HYCall] handleInvoke crash evtType:%d", evt.evtType);
            }
        }
        return ret;
    }

    private native long HandleInvokeEvent(long context, int evtType, byte[] evtData);

    private native boolean NativeSetSpeakerVolume(int speakerVolume);

    private native int NativeGetSpeakerVolumeRange();

    private native boolean NativeSetLoudspeakerStatus(boolean enabled);

    private native void NativeSetPlayBackModeOn(boolean on);

    private native void NativeEnableReverb(boolean on);

    private native void NativeEnableVoiceChanger(boolean on);

    private native void NativeSetVirtualMicVolume(int volume);

    private native void NativeSetReverbMode(int reverbMode);

    private native void NativeSetAec(boolean enabled);

    private native void NativeSetDenoise(boolean enabled);

    private native void NativeSetVoiceChangeSemitone(int pitch);

    private native boolean NativeStartAudioSaver(String filename);

    private native boolean NativeStopAudioSaver();

    private native boolean NativeStartPlaybackAudioRecord();

    private native boolean NativeStopPlaybackAudioRecord();

    private native boolean NativeGetLoudspeakerStatus();

    private native int NativeGetSpeakerVolume();

    private native void NativeSetVADEnable(boolean enabled);

    private static native long nGetTickCount();


    // Stand-in part: the calls of the engine version that HYMedia drives, keyed by stream id. No
    // native engine is shipped, so these calls are logged and answered as without the library.

    /** Milliseconds of the engine's clock; without the engine, the same monotonic clock as getTickCountLong. */
    public static long getTickCount() {
        return getTickCountLong();
    }

    /**
     * Logs the call name with the stored appid and the given stream id, and always returns false,
     * so every method returning its result reports failure.
     */
    private boolean noEngine(String call, long streamId) {
        YCLog.info(this, "[HYCall] %s appid:%d streamId:%d, no media engine", call, mAppid, streamId);
        return false;
    }

    /**
     * The network handle appears only in the log text; nothing is passed to native code.
     */
    public void setCellNetwork(long networkHandle) {
        noEngine("setCellNetwork " + networkHandle, 0);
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

    /**
     * Convenience overloads drop their extra arguments (group and sponsor ids, token type,
     * sequence ids, timestamps, stream ids) and delegate to the shorter native-backed forms.
     */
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

    /**
     * Logs and returns 0 as the bitrate result instead of the native pushBitrate path used by
     * setBitrate(int).
     */
    public int setBitrate(long streamId, int btInKbps) {
        noEngine("setBitrate", streamId);
        return 0;
    }

    /**
     * Frame counters, render-pts queries and the raw or encoded push methods below return false or
     * 0 without logging, so per-frame calls do not flood the log.
     */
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

    /**
     * The streamInfo map is written into the log text with its toString form, and sid is logged in
     * the stream id position.
     */
    public boolean startHuyaStream(long sid, Map<String, Long> streamInfo, int useCase, int codeRate, int clientType,
                                   String appSysName) {
        return noEngine("startHuyaStream " + streamInfo, sid);
    }

    public boolean stopHuyaStream() {
        return noEngine("stopHuyaStream", 0);
    }

    /**
     * Unlike leaveVideoStream(long, long), this overload does not reach native code; it only logs
     * the stream name.
     */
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

    /**
     * Returns 0 for every parameter type after logging.
     */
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

    /**
     * The stream-id overloads of the encoded video and audio start and stop calls only log; the
     * overloads without a stream id above send native events.
     */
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

    /**
     * Only the stream name is logged; room, mix type and input and output descriptions are
     * ignored.
     */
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
        // Logs with stream id 0 and returns 0, whatever the request holds.
        noEngine("cloudStreamTaskModify", 0);
        return 0;
    }
}
