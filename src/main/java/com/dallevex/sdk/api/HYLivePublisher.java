/*
 * Wraps the HYMedia singleton as one live-streaming publisher. Each public call becomes a
 * YCMediaRequest sent through requestMethod, while boolean flags here track preview, video
 * publishing, audio publishing, login and link state, so duplicate starts are ignored and stops
 * fire only when needed. A typical sequence is setSid and setConfig, then startCameraPreview,
 * login, startPublishVideo and startPublishAudio, with release undoing it all. Engine and camera
 * notifications reach handle on a private HandlerThread, where they are filtered by the current
 * stream id and forwarded to the listener; view work is reposted to the main looper. login also
 * starts a Timer that resends the start request every three seconds until the engine reports the
 * publish address set or logOut runs.
 */
package com.dallevex.sdk.api;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;

import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.YCMessage;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.YCVideoPreview;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * 直播模式
 * 支持的工作流程：
 * 开始摄像头预览->开始视频推流/或不推流 ->
 * 开始音频推流/或不推流(单独音频推流)
 */
public class HYLivePublisher {
    private final static String TAG = "HYSDK/HYLivePublisher";

    /**
     * The constructor is private, so this is the only way to get an instance; each call builds a
     * fresh publisher with its own handler thread registered with HYMedia.
     */
    public static HYLivePublisher create() {
        return new HYLivePublisher();
    }

    /**
     * 释放内部资源，这代表会退出频道
     */
    public void release() {
        // The handler is unregistered first so no more engine messages reach this publisher; then
        // each active part is stopped according to its flag, so an idle publisher does little more
        // than the logout step.
        YCLog.info(TAG, "release live player streamName: " + mStreamName + " " + mDescription);
        HYMedia.getInstance().removeMsgHandler(mMsgHandler);

        // The camera listener is only installed by startCameraPreview, which also sets
        // mCameraPreViewLayout, so a non-null layout shows that a listener was installed.
        if (mCameraPreViewLayout != null) {
            HYMedia.getInstance().setCameraStatusListener(null);
        }
        if (mIsScreenCaputure) {
            stopCaptureScreen();
        }

        if (mIsVideoPublishing) {
            stopPublishVideo();
        }
        if (mIsPreviewing) {
            stopCameraPreview();
        }
        if (mIsAudioPublishing) {
            stopPublishAudio();
        }
        if (mIsBGMPlaying) {
            stopBGM();
        }
        // After the stops, which need the stream id that logOut clears.
        logOut();
        mIsLinkConnect = false;
        mStreamName = "";
        // Once the thread quits, its looper no longer delivers messages sent to mMsgHandler, so
        // camera callbacks or engine messages arriving later are dropped; build a new instance
        // with create rather than reusing this one.
        mHandleThread.quit();
    }


    //配置接口
    /**
     * 用户启用工作流程组, 可以多次调用并覆盖参数
     *
     * @param conf 可配置参数
     */
    public void setConfig(HYLivePublisherConfig conf) {
        // Only the reference is stored, then pushed at once by commitConfig; conf must be
        // non-null, and it must be set before login or any start or push method, all of which read
        // mConfig without a null check.
        mConfig = conf;
        commitConfig();
    }

    /**
     * 获取当前的配置
     *
     * @return
     */
    public HYLivePublisherConfig getConfig() {
        return mConfig;
    }

    /**
     * 开启相机，并设置预览布局
     *
     * @param previewLayout 包含预览图片的布局
     *                      停止这个操作，请调用 {@link #stopCameraPreview}
     */
    public void startCameraPreview(HYCameraPreViewLayout previewLayout) {
        YCLog.info(TAG, "startCameraPreview appId: " + mAppId + " streamId: " + mStreamId + " streamName: " + mStreamName + " isPreviewing:" + mIsPreviewing + mDescription);

        // A second call while previewing is ignored even if it passes a different layout, so call
        // stopCameraPreview first to change the layout.
        if (mIsPreviewing) {
            // 重复预览
            return;
        }

        mIsPreviewing = true;

        // Kept so the main-thread runnables in handle can attach the camera view to it when the
        // preview is created and clear it when the preview stops.
        mCameraPreViewLayout = previewLayout;

        // The callbacks do no layout work themselves; each relevant event becomes a
        // CameraOperation message for mMsgHandler, and handle then reposts any view change to the
        // main looper.
        HYMedia.getInstance().setCameraStatusListener(new HYCameraStatusListener() {
            @Override
            public void onPreviewCreated(YCVideoPreview preview) {
                YCLog.info(TAG, "CameraStatus: onPreviewCreated");

                if (preview instanceof SurfaceView) {
                    SurfaceView sv = (SurfaceView) preview;
                    // Places the preview surface above its window so it is not covered by the
                    // window's other content.
                    sv.setZOrderOnTop(true);
                }

                // The preview travels as msg.obj and is cast back to YCVideoPreview in the
                // CAMERA_PREVIEW_CREATED case of handle.
                mMsgHandler.sendMessage(mMsgHandler.obtainMessage(CameraOperation.CAMERA_PREVIEW_CREATED, preview));
            }

            @Override
            public void onPreviewStartSuccess() {
                YCLog.info(TAG, "CameraStatus: onPreviewStartSuccess");
                mMsgHandler.sendMessage(mMsgHandler.obtainMessage(CameraOperation.CAMERA_PREVIEW_SUCCESS));
            }

            @Override
            public void onPreviewStartFailed() {
                // Only logged; no message is sent, so mIsPreviewing stays true after this
                // callback.
                YCLog.info(TAG, "CameraStatus: onPreviewStartFailed");
            }

            @Override
            public void onPreviewStopped() {
                YCLog.info(TAG, "CameraStatus: onPreviewStopped");
                mMsgHandler.sendMessage(mMsgHandler.obtainMessage(CameraOperation.CAMERA_PREVIEW_STOP));
            }

            @Override
            public void onOpenCameraFailed(FailReason reason, String reasonText) {
                Log.d(TAG, "CameraStatus: onOpenCameraFailed reason:" + reasonText);
                // handle clears mIsPreviewing on this message, which lets a later
                // startCameraPreview pass its duplicate check and try again.
                mMsgHandler.sendMessage(mMsgHandler.obtainMessage(CameraOperation.CAMERA_OPEN_FAILED));
            }

            @Override
            public void onVideoRecordStarted() {
                Log.d(TAG, "CameraStatus: onVideoRecordStarted");
            }

            @Override
            public void onVideoRecordStopped() {
                Log.d(TAG, "CameraStatus: onVideoRecordStopped");
            }
        });

        // mCameraType is 1 by default, or whatever commitConfig or switchCamera last set it to.
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartCamera(mCameraType));

    }

    /**
     * 终止摄像头预览
     */
    public void stopCameraPreview() {
        YCLog.info(TAG, "stopCameraPreview appId: " + mAppId + " streamId: " + mStreamId + " streamName: " + mStreamName + " isPreviewing:" + mIsPreviewing + mDescription);
        // Unlike the start, this is sent without checking the flag, so a stop is requested even
        // when not previewing; the layout's views are removed later, when onPreviewStopped arrives
        // and handle posts the cleanup.
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopCamera());
        mIsPreviewing = false;
    }

    /**
     * 开始推送视频数据
     * 调用这个方法之前确保已调用 setConfig(...)（视频源类型等设置）
     */
    public void startPublishVideo() {

        // Read before the duplicate check, so it follows the latest config even when the call is
        // ignored; stopPublishVideo only logs it.
        mPublishType = mConfig.getType();

        YCLog.info(TAG, "startPublishVideo protocol: " + mPublishType + " isVideoPublishing:" + mIsVideoPublishing + " source:" + mConfig.getVideoSource() + mDescription);

        // 重复推流
        if (mIsVideoPublishing) {
            return;
        }

        // The configured source picks the request; a source matching none of the three branches
        // sends nothing and leaves mIsVideoPublishing false. mStreamId is set by login, so
        // starting before login sends stream id 0.
        if (mConfig.getVideoSource() == HYConstant.PUBLISH_SOURCE.VIDEO_SOURCE_CAMERA) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartCameraPublish(mStreamId));
            mIsVideoPublishing = true;
        } else if (mConfig.getVideoSource() == HYConstant.PUBLISH_SOURCE.VIDEO_SOURCE_YUV) {
            HYMedia.getInstance().requestMethod(
                    new YCMediaRequest.YCStartRawVideoPublish(mStreamId,
                            mConfig.getVideoWidth(),
                            mConfig.getVideoHight(),
                            mConfig.getVideoFPS(),
                            mConfig.getCurCodeRate(),
                            mConfig.isEncodeHard(),
                            mConfig.isEncodeHevc()));
            mIsVideoPublishing = true;
        } else if (mConfig.getVideoSource() == HYConstant.PUBLISH_SOURCE.VIDEO_SOURCE_ENCODED) {

            // Codec code for the encoded path: 0 by default, 1 when HEVC is enabled;
            // pushEncodedVideoData derives the same code the same way.
            int encodecType = 0;

            if (mConfig.isEncodeHevc()) {
                encodecType = 1;
            }

            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartEncodedVideoLive(
                    mStreamId,
                    mAppId,
                    encodecType,
                    mConfig.getVideoWidth(),
                    mConfig.getVideoHight(),
                    mConfig.getVideoFPS(),
                    mConfig.getCurCodeRate()
            ));
            mIsVideoPublishing = true;
        }
    }

    /**
     * 终止视频推流
     * 该命令只会在视频推流开启的时候才起作用
     */
    public void stopPublishVideo() {
        YCLog.info(TAG, "stopPublishVideo appId: " + mAppId + " publishType: " + mPublishType + " isPublishing:" + mIsVideoPublishing + mDescription);

        if (mIsVideoPublishing) {
            // The branch follows the source in the current config, so the video source should stay
            // the same between start and stop for the stop request to match the start.
            if (mConfig.getVideoSource() == HYConstant.PUBLISH_SOURCE.VIDEO_SOURCE_CAMERA) {
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopCameraPublish(mStreamId));
            } else if (mConfig.getVideoSource() == HYConstant.PUBLISH_SOURCE.VIDEO_SOURCE_YUV) {
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopRawVideoPublish(mStreamId));
            } else if (mConfig.getVideoSource() == HYConstant.PUBLISH_SOURCE.VIDEO_SOURCE_ENCODED) {
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopEncodedVideoLive(mStreamId, mAppId));
            } else {
                // Reached when the current source is none of the three, for example after
                // setConfig changed it while publishing; the generic stop request is sent then.
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopPublishVideo());
            }
            mIsVideoPublishing = false;
        }
    }

    /**
     * 开始推送音频数据
     * 调用这个方法之前确保已调用 setConfig(...)（音频源类型等设置）
     */
    public void startPublishAudio() {
        YCLog.info(TAG, "startPublishAudio isPublishing:" + mIsAudioPublishing + " appId: " + mAppId + " streamId:" + mStreamId + " audio source: " + mConfig.getAudioSource() + " audioChannel:" + mConfig.getAudioChannels() + " audioSample:" + mConfig.getAudioSample() + mDescription);

        if (mIsAudioPublishing) {
            // 重复推流
            return;
        }

        // equals is called on the configured source, so a null audio source throws a
        // NullPointerException here.
        if (mConfig.getAudioSource().equals(HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_MIC)) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartMicPublish(mStreamId));
            // Marks the internal microphone as in use, which is what lets handle forward capture
            // volume to the listener.
            mIsMicOpened = true;
            mIsAudioPublishing = true;
        } else if (mConfig.getAudioSource().equals(HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_PCM)
                || mConfig.getAudioSource().equals(HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_ENCODED)) {
            // PCM and pre-encoded audio share one request; the app then feeds samples through
            // pushRawAudioData, pushRawAudioData20ms or pushEncodedAudioData.
            HYMedia.getInstance().requestMethod(
                    new YCMediaRequest.YCStartEncodedAudioLive(
                            mStreamId,
                            mConfig.getAudioChannels(),
                            mConfig.getAudioSample(),
                            mConfig.getAudioRecordQualityLevel()
                    )
            );

            mIsMicOpened = false;
            mIsAudioPublishing = true;
        } else {
            // Unsupported source: only logged, with both flags unchanged, so isAudioPublishing
            // stays false.
            YCLog.info(TAG, "startPublishAudio Error! does not support source type, appId: " + mAppId + " streamId:" + mStreamId + " audio source: " + mConfig.getAudioSource() + mDescription);
        }
    }

    /**
     * 停止音频数据推流
     */
    public void stopPublishAudio() {
        YCLog.info(TAG, "stopPublishAudio isPublishing:" + mIsAudioPublishing + " appId: " + mAppId + " streamId:" + mStreamId + mDescription);

        if (mIsAudioPublishing) {
            // Cleared before the source branches, so even the unsupported-source path below ends
            // with audio marked as stopped.
            mIsAudioPublishing = false;
            if (mConfig.getAudioSource().equals(HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_MIC)) {
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopMicPublish(mStreamId));
                mIsMicOpened = false;
            } else if (mConfig.getAudioSource().equals(HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_PCM)
                    || mConfig.getAudioSource().equals(HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_ENCODED)) {

                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopEncodedAudioLive(mStreamId));
            } else {
                YCLog.info(TAG, "stopPublishAudio Error! does not support source type, appId: " + mAppId + "audio source: " + mConfig.getAudioSource() + mDescription);
            }
        }
    }

    /**
     * 更新（启动）服务器混流任务
     * param roomId 房间号
     * param mixStreamName 混合流主播流名
     * param mixType 混合类型
     * param mediaInputInfoVector 混合配置
     * param resourceInputInfo 资源输入
     * param outputInfo 输出设置
     */
    public void updatePublishCloudMix(String roomId, String mixStreamName, HYConstant.CloudMixType mixType,
                                      Vector<HYConstant.cloudMixMediaInputInfo> mediaInputInfoVector,
                                      Vector<HYConstant.cloudMixResourceInputInfo> resourceInputInfo, HYConstant.CloudMixOutputInfo outputInfo) {
        // Arguments pass straight through, with mixType converted to its int value; no publisher
        // state is checked or changed, and a null mixType throws.
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCUpdateCloudMix(roomId, mixStreamName,
                mixType.getValue(), mediaInputInfoVector, resourceInputInfo, outputInfo));
    }

    /**
     * 停止多流混合（关闭服务器混流任务）
     */
    public void stopPublishCloudMix(){
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopCloudMix());
    }

    //推流的一些扩展操作

    /**
     * 登录，开始直播
     *
     * @param streamName
     * @param seqID
     * @param extParam
     * @param sys_name
     */
    public void login(String streamName, long seqID, String extParam, String sys_name) {
        // Nulls become empty strings because each value is later turned into bytes with getBytes,
        // here and again in every retry run.
        if (streamName == null) {
            streamName = "";
        }

        if (extParam == null) {
            extParam = "";
        }

        if (sys_name == null) {
            sys_name = "";
        }

        // mIsLogin gates onSetVpListResult handling in handle, so results arriving after logOut
        // are ignored.
        mIsLogin = true;
        mStreamName = streamName;
        mSeqId = seqID;
        mExtParam = extParam;
        // HYMedia derives the stream id from the name, and every later request and message filter
        // uses it; calling login again overwrites it, and logOut only releases the id current at
        // that time.
        mStreamId = HYMedia.getInstance().generateStreamId(streamName);
        mAppSysName = sys_name;

        YCLog.info(TAG, "login, appId: " + mAppId + " streamName: " + streamName + " streamId:" + mStreamId + " seqId: " + seqID + mDescription + " appSysName: " + sys_name);

        // Only audio record quality level 8 turns this flag on; every other level sends false.
        boolean useLevel8 = mConfig.getAudioRecordQualityLevel() == 8;
        // mSid must have been set with setSid beforehand, otherwise 0 is sent. The retry timer
        // rebuilds this same request from the same fields.
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartPublish(mSid, mConfig.getCurCodeRate(), mConfig.isEnablePureAudioPublish(),
                mConfig.getStartPublishIs265(), useLevel8, mSeqId, mStreamName.getBytes(), mExtParam.getBytes(), mConfig.getClientType(), mStreamId, mAppSysName.getBytes()));
        // The first retry fires three seconds later and repeats every three seconds until
        // onSetVpListResult reports success or logOut stops it; a timer already running is kept,
        // not restarted.
        startRetryVpTimer();
    }

    /**
     * 注销，停止推流
     */
    public void logOut() {
        YCLog.info(TAG, "logOut, appId: " + mAppId + " streamId:" + mStreamId + mDescription);
        // Stopping the timer before the leave request means no new retry is scheduled once the
        // stream is being left.
        mIsLogin = false;
        stopRetryVpTimer();
        // With stream id 0 (never logged in, or already logged out) nothing is sent, so a repeated
        // logOut only logs and resets state.
        if (mStreamId != 0) {
            //关闭流录制任务任务
            HYConstant.CloudStreamTaskModifyReq cloudStreamTaskModifyReq = new HYConstant.CloudStreamTaskModifyReq(mStreamName, null);
            cloudStreamTaskModify(cloudStreamTaskModifyReq);

            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCLeaveAnchorRole(mAppId, mStreamId, mStreamName));
        }
        // Reset to 0 so handle no longer matches messages for the old stream, and push methods
        // send id 0 until the next login.
        mStreamId = 0;
    }

    /**
     * Does nothing unless video is publishing. The new bitrate becomes the maximum and lowers the
     * minimum when needed, so the minimum never exceeds the maximum: with minimum 300 and bitrate
     * 200 both become 200; with bitrate 800 the minimum stays 300 and the maximum becomes 800. The
     * config object is changed in place, so a later commitConfig resends these values.
     */
    public void updateBitrate(int bitrate) {
        if (isVideoPublishing()) {
            Map<Integer, Integer> map = new HashMap<Integer, Integer>();

            if (bitrate <= mConfig.getMinCodeRate()) {
                mConfig.setMinCodeRate(bitrate);
            }
            mConfig.setMaxCodeRate(bitrate);
            // 11: 最小码率, 12: 最大码率
            map.put(11, mConfig.getMinCodeRate());
            map.put(12, mConfig.getMaxCodeRate());

            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetConfigs(mAppId, map));
            // Besides the app-wide min and max keys, the bitrate is also applied to this stream
            // directly.
            HYMedia.getInstance().setBitrate(mStreamId, bitrate);
        }
    }

    public void getScreenshot() {
    }

    /**
     * 切换摄像头
     */
    public void switchCamera() {
        YCLog.info(TAG, "switchCamera, appId: " + mAppId + mDescription);
        // Toggles between 1 and 0; with the default 1, the first switch sends 0. The next
        // commitConfig overwrites the value from isFrontCamera.
        mCameraType = (mCameraType == 1 ? 0 : 1);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSwitchCamera(mCameraType));
    }


    /**
     * 标记开始屏幕录制
     */
    public void startCaptureScreen() {
        // Only the flag changes and no request is sent; release reads the flag to decide whether
        // to call stopCaptureScreen.
        mIsScreenCaputure = true;
    }

    /**
     * 标记停止屏幕录制
     */
    public void stopCaptureScreen() {
        mIsScreenCaputure = false;
    }

    // 背景音乐设置

    /**
     * 标记背景音乐开始播放
     *
     * @param file
     */
    public void playBGM(String file) {
        // Only records state, sending nothing to the engine; release reads the flag to decide
        // whether to call stopBGM.
        mIsBGMPlaying = true;
    }

    /**
     * 标记背景音乐停止播放
     */
    public void stopBGM() {
        mIsBGMPlaying = false;
    }


    //状态改变之后的监听器
    public void setPublishListener(HYLivePublishListenerAdapter listener) {
        // The listener is called from handle on the handler thread, so its callbacks run there,
        // not on the main thread; a null listener just suppresses them.
        mPublishListener = listener;
    }


    /**
     * 设置背景音乐音量
     *
     * @param value 音量
     */
    public boolean setBGMVolume(float value) {
        return true;
    }

    /**
     * Must be called before login, because both the start request and each retry run read mSid.
     */
    public void setSid(long sid) {
        this.mSid = sid;
    }


    /**
     * 确定该渲染器是否正在预览
     *
     * @return 是否正在预览
     */
    public boolean isPreviewing() {
        return mIsPreviewing;
    }

    /**
     * 确定当前是否正在向流服务器发送视频数据流
     *
     * @return 是否正在推流
     */
    public boolean isVideoPublishing() {
        return mIsVideoPublishing;
    }

    /**
     * 确定当前是否正在向流服务器发送音频数据流
     *
     * @return 是否正在推流
     */
    public boolean isAudioPublishing() {
        return mIsAudioPublishing;
    }

    /**
     * 确定连接到媒体服务器
     *
     * @return 是否已连接
     */
    public boolean isConnected() {
        // Set only by link info messages for the current stream id in handle; release resets it to
        // false.
        return mIsLinkConnect;
    }

    /**
     * 返回推流ID,用于唯一标识推流ID
     */
    public long getStreamId() {
        // 0 before login and after logOut.
        return mStreamId;
    }

    /*
    流录制任务管理请求
     */
    public int cloudStreamTaskModify(HYConstant.CloudStreamTaskModifyReq req){
        // The returned version comes from the request object itself, not from the engine; the
        // response arrives later as a CloudStreamTaskRes message handled in handle.
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCCloudStreamTaskModify(req));
        return req.getVersion();
    }

    //一些私有监听和数据

    //SDK内部处理对象
        private HandlerThread mHandleThread;
        private Handler mMsgHandler;
        /**
         * Moves view changes from the handler thread onto the UI thread.
         */
        private Handler mMsgMainHandler = new Handler(Looper.getMainLooper());

    /**
     * mMsgHandler has to exist before it is registered with HYMedia; mAppId is read once here, so
     * every request from this instance uses the app id current at creation.
     */
    private void init() {

        mHandleThread = new HandlerThread("[HY]LivePublisher");
        mHandleThread.start();
        mMsgHandler = new Handler(mHandleThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                HYLivePublisher.this.handle(msg);
            }
        };

        mAppId = HYMedia.getInstance().getAppId();
        // Hash-based tag appended to log lines so entries from several publishers can be told
        // apart.
        mDescription = " livePublisher@" + Integer.toHexString(this.hashCode());
        // 加入handle队列
        HYMedia.getInstance().addMsgHandler(mMsgHandler);

        YCLog.info(TAG, "create live player: " + mDescription);
    }

    private HYLivePublisher() {
        init();
    }

        private int mCameraType = 1;   //当前相机位置(默认用前置)
        private HYCameraPreViewLayout mCameraPreViewLayout = null;

        private boolean mIsLogin = false;           //推流登陆
        private boolean mIsLinkConnect = false; //链路是否正常
        private boolean mIsVideoPublishing = false;     //是否正在推送视频流
        private boolean mIsAudioPublishing = false;     //是否正在推送音频流
        private boolean mIsPreviewing = false;  //是否开启摄像头预览
        private boolean mIsMicOpened = false;  //用户是否正在使用内部麦克风
        private boolean mIsBGMPlaying = false; //是否正在播放背景音乐
        private boolean mIsScreenCaputure = false; //是否开启屏幕捕捉
    //Publisher
        private HYConstant.PUBLISH_PROTOCOL mPublishType = HYConstant.PUBLISH_PROTOCOL.UNKNOWN_PUBLISH;
        /**
         * Copied from HYMedia in init and sent with configs, leave and encoded-video requests.
         */
        private int mAppId = 0;
        private long mSid = 0; //改流用户的SID，推流前设置
        private long mStreamId = 0; //用于标示推流ID，该ID由SDK生成
        /**
         * Null until setConfig; most methods read it without a check.
         */
        private HYLivePublisherConfig mConfig = null;
        private HYLivePublishListenerAdapter mPublishListener = null;
        private String mDescription = "";
        private String mStreamName = "";
        private long mSeqId = 0;
        private String mExtParam = "";
        private String mAppSysName = "";

    /**
     * Private message codes for camera events; handle's switch also receives HYMedia message
     * types, so these values share one msg.what space with them.
     */
    private static class CameraOperation {
        private final static int CAMERA_PREVIEW_CREATED = 1;
        private final static int CAMERA_PREVIEW_STOP = 2;
        private final static int CAMERA_PREVIEW_SUCCESS = 3;
        private final static int CAMERA_OPEN_FAILED = 4;
    }


    /**
     * 同步配置到SDK内部
     */
    public void commitConfig() {
        // Builds the numeric key map from the config and sends it as app-wide configs, then sends
        // the forward key again as a per-publisher config for mStreamId, which is still 0 before
        // login; onSetVpListResult resends that per-publisher value once the publish address is
        // set.
        Map<Integer, Integer> configuration = new HashMap<Integer, Integer>();
        configuration.put(102, mConfig.getVideoWidth());
        configuration.put(103, mConfig.getVideoHight());
        configuration.put(105, mConfig.getCurCodeRate());
        configuration.put(104, mConfig.getVideoFPS());
        // Key 122 is 1 when either hard encoding or HEVC is enabled, so HEVC turns it on even with
        // hard encoding off.
        configuration.put(122, (mConfig.isEncodeHard() || mConfig.isEncodeHevc()) ? 1 : 0);
        configuration.put(127, mConfig.isEncodeHevc() ? 1 : 0);
        configuration.put(107, mConfig.isFrontCamera() ? 1 : 0);

        configuration.put(121, mConfig.getPresetType());
        configuration.put(11, mConfig.getMinCodeRate());
        configuration.put(14, mConfig.getCurCodeRate());
        // Keys 12 and 13 both receive the maximum code rate, while 14 receives the current one
        // alongside 105.
        configuration.put(12, mConfig.getMaxCodeRate());
        configuration.put(13, mConfig.getMaxCodeRate());

        configuration.put(101, mConfig.getVideoRecordQualityLevel());
        configuration.put(201, mConfig.getAudioRecordQualityLevel());

        configuration.put(15, mConfig.isUploadControl() ? 1 : 0);
        configuration.put(50, mConfig.getAudioCodeRate());
        configuration.put(60, mConfig.useMultiLink() ? 1 : 0);

        configuration.put(61, mConfig.isFrameSeqContinuity() ? 1 : 0);
        configuration.put(62, mConfig.isUseWeakNet() ? 1 : 0);

        configuration.put(1213, mConfig.isEncodedCallback() ? 1 : 0);
        configuration.put(1214, mConfig.isEncodedCallback() ? 1 : 0);
        // Inverted: forwardCDN true sends 0, false sends 1; the same mapping is used below and in
        // handle.
        configuration.put(499, mConfig.isForwardCDN() ? 0 : 1);
        // Sets the camera for the next startCameraPreview: front camera gives 1, otherwise 0.
        mCameraType = (mConfig.isFrontCamera() ? 1 : 0);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetConfigs(mAppId, configuration));

        Map<Integer, Integer> pub_configuration = new HashMap<Integer, Integer>();

        pub_configuration.put(499, mConfig.isForwardCDN() ? 0 : 1);

        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetPublisherConfigs(mAppId, mStreamId, pub_configuration));
    }

    /**
     * Runs on the handler thread for both HYMedia messages and CameraOperation messages; most
     * cases drop messages whose stream id differs from mStreamId.
     */
    public void handle(Message msg) {
        switch (msg.what) {
            case YCMessage.MsgType.onVideoLinkInfoNotity: {
                YCMessage.VideoLinkInfo videoInfo = (YCMessage.VideoLinkInfo) msg.obj;
                if (mStreamId == videoInfo.streamID) {
                    // States other than Connected and Disconnected leave the flag as it was; audio
                    // link messages below update the same flag, so whichever link reported last
                    // decides isConnected.
                    if (videoInfo.state == YCMessage.VideoLinkInfo.Connected) {
                        mIsLinkConnect = true;
                    } else if (videoInfo.state == YCMessage.VideoLinkInfo.Disconnected) {
                        mIsLinkConnect = false;
                    }
                }

                break;
            }
            case YCMessage.MsgType.onAudioLinkInfoNotity: {
                YCMessage.AudioLinkInfo audioInfo = (YCMessage.AudioLinkInfo) msg.obj;
                if (mStreamId == audioInfo.streamId) {
                    if (audioInfo.state == YCMessage.AudioLinkInfo.Connected) {
                        mIsLinkConnect = true;
                    } else if (audioInfo.state == YCMessage.AudioLinkInfo.Disconnected) {
                        mIsLinkConnect = false;
                    }
                }

                break;
            }
            case CameraOperation.CAMERA_PREVIEW_CREATED: {
                final YCVideoPreview preview = (YCVideoPreview) msg.obj;
                mMsgMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null layout means the created preview is simply not attached.
                        if (HYLivePublisher.this.mCameraPreViewLayout != null) {
                            ((View) preview).setVisibility(View.VISIBLE);
                            HYLivePublisher.this.mCameraPreViewLayout.addView((View) preview);
                            YCLog.info(TAG, "CAMERA_PREVIEW_CREATED streamId: " + mStreamId + " streamName: " + mStreamName);
                        }
                    }
                });

                break;
            }
            case CameraOperation.CAMERA_PREVIEW_STOP: {
                mMsgMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (HYLivePublisher.this.mCameraPreViewLayout != null) {
                            HYLivePublisher.this.mCameraPreViewLayout.removeAllViews();
                        }
                    }
                });
                break;
            }
            case CameraOperation.CAMERA_OPEN_FAILED: {
                // Lets the next startCameraPreview pass its duplicate check and retry.
                mIsPreviewing = false;
                break;
            }
            case YCMessage.MsgType.onDynamicBitrateNotify: {
                YCMessage.DynamicBitrate dbr = (YCMessage.DynamicBitrate) msg.obj;
                if (mStreamId == dbr.streamId) {
                    // For camera and raw sources the engine's suggested bitrate is applied to the
                    // stream here; for an encoded source it goes to the listener instead and
                    // nothing is changed internally.
                    if (mConfig.getVideoSource() != HYConstant.PUBLISH_SOURCE.VIDEO_SOURCE_ENCODED) {
                        YCLog.info(TAG, "onDynamicBitrateNotify streamId:" + mStreamId + ", bitrate:" + dbr.bitrate);
                        HYMedia.getInstance().setBitrate(mStreamId, dbr.bitrate);
                    } else {

                        if (mPublishListener != null) {
                            mPublishListener.onVideoBitrateChange(dbr.bitrate);
                        }
                    }
                }

                break;
            }
            case YCMessage.MsgType.onVideoPublishStatus: {
                YCMessage.VideoPublishStatus videoInfo = (YCMessage.VideoPublishStatus) msg.obj;
                if (mStreamId == videoInfo.streamId) {
                    YCLog.info(TAG, "onVideoPublishStatus status: " + videoInfo.status + mDescription);
                    // type 0 is dispatched as video status and type 1 as audio status; other types
                    // are only logged.
                    if (videoInfo.type == 0) {
                        if (mPublishListener != null) {
                            mPublishListener.onVideoPublishStatus(videoInfo.status);
                        }
                    } else if (videoInfo.type == 1) {
                        if (mPublishListener != null) {
                            mPublishListener.onAudioPublishStatus(videoInfo.status);
                        }
                    }
                }
                break;
            }
            case YCMessage.MsgType.onSetVpListResult: {
                YCMessage.SetVpListResult vpListResult = (YCMessage.SetVpListResult) msg.obj;
                // Ignored after logOut or for another stream. Success stops the retry timer and
                // resends the per-publisher forward key now that the stream exists; the listener
                // receives every status, success or not.
                if (mIsLogin && vpListResult.streamId == mStreamId) {
                    if (vpListResult.status == YCMessage.SetVpListResult.MET_GETVP_PUBLISHER_SUCCESS) {
                        stopRetryVpTimer();
                        Map<Integer, Integer> pub_configuration = new HashMap<Integer, Integer>();

                        // 根据forwardCDN 判断是否需要旁路直播
                        pub_configuration.put(499, mConfig.isForwardCDN() ? 0 : 1);
                        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetPublisherConfigs(mAppId, mStreamId, pub_configuration));
                    }
                    YCLog.info(TAG, "onSetVpListResult type: " + vpListResult.type + " status: " + vpListResult.status + " streamName: " + vpListResult.streamName + " streamId: " + mStreamId + " isForwardCdn: " + mConfig.isForwardCDN() + " " + mDescription);
                    if (mPublishListener != null) {
                        mPublishListener.onSetVpListResult(vpListResult.status);
                    }
                }

                break;
            }
            case YCMessage.MsgType.onAudioCaptureVolume: {
                YCMessage.AudioCaptureVolumeInfo infos = (YCMessage.AudioCaptureVolumeInfo) msg.obj;
                // Forwarded only while mic publishing is active, since PCM and encoded audio
                // sources clear mIsMicOpened; no stream id check is made here.
                if (mIsMicOpened) {
                    if (mPublishListener != null) {
                        mPublishListener.onAudioCaptureVolume(infos.volume);
                    }
                }
                break;
            }
            case 607: {
                // Encoded video frames for this stream are handed to the listener field by field.
                YCMessage.EncodedVideoData data = (YCMessage.EncodedVideoData) msg.obj;
                if (mStreamId == data.streamId && mPublishListener != null) {
                    mPublishListener.onEncodedVideoData(data.frameType, data.pts, data.dts, data.encodeType, data.data);
                }
                break;
            }
            case 608: {
                // Encoded audio frames for this stream go to the listener with their encode type
                // and pts.
                YCMessage.EncodedAudioData data = (YCMessage.EncodedAudioData) msg.obj;
                if (mStreamId == data.streamId && mPublishListener != null) {
                    mPublishListener.onEncodedAudioData(data.encodeType, data.pts, data.data);
                }
                break;
            }
            case 609: {
                // Encoder errors for this stream are logged and their description passed to the
                // listener.
                YCMessage.EncoderException encoderException = (YCMessage.EncoderException) msg.obj;
                if (mStreamId == encoderException.streamId) {
                    YCLog.info(TAG, "onEncoderException streamId:" + mStreamId + ", description:" + encoderException.description);
                    if (mPublishListener != null) {
                        mPublishListener.onEncoderException(encoderException.description);
                    }
                }
                break;
            }
            case 610: {
                // The engine asks for a key frame; the listener is told so it can supply one, for
                // example through forceKeyFrame.
                YCMessage.VideoRequireAnIFrame videoRequireAnIFrame = (YCMessage.VideoRequireAnIFrame) msg.obj;
                if (mStreamId == videoRequireAnIFrame.streamId) {
                    YCLog.info(TAG, "onVideoRequireAnIFrame" + videoRequireAnIFrame.streamId);
                    if (mPublishListener != null) {
                        mPublishListener.onVideoRequireAnIFrame();
                    }
                }
                break;
            }
            case YCMessage.MsgType.onPublishReady: {
                YCMessage.PublishReady publishReady = (YCMessage.PublishReady) msg.obj;
                if (mStreamId == publishReady.streamId) {
                    YCLog.info(TAG, "onPublishReady type: " + publishReady.type + " status: " + publishReady.status + " streamId: " + publishReady.streamId + " streamName: " + publishReady.streamName);
                    // Same dispatch as publish status: type 0 means video ready, type 1 audio
                    // ready, others ignored.
                    if (publishReady.type == 0) {
                        if (mPublishListener != null) {
                            mPublishListener.onVideoPublishReady(publishReady.status);
                        }
                    } else if (publishReady.type == 1) {
                        if (mPublishListener != null) {
                            mPublishListener.onAudioPublishReady(publishReady.status);
                        }
                    }
                }
                break;
            }

            case 803: {
                // Not filtered by stream id, so the listener sees responses for any stream name;
                // res.resJson must be non-null for the log line.
                YCMessage.CloudStreamTaskRes res = (YCMessage.CloudStreamTaskRes) msg.obj;
                YCLog.info(TAG, "onCloudStreamTaskRes streanName:" + res.streamName + ", version:" + res.version + ", resCode:" + res.resCode + ", resJson size" + res.resJson.size());
                if (mPublishListener != null) {
                    mPublishListener.onCloudStreamTaskRes(res.streamName, res.version, res.resCode, res.resJson);
                }
            }
        }
    }

    /**
     * 向渲染目标添加原始视频数据，需要确保使用软编且视频推流开启
     * SDK不负责释放，SDK已经内部拷贝
     *
     * @param data                 原始的待编码的视频数据
     * @param timeStampInMs        时间戳
     * @param videoColorFormat     数据类型
     * @return 是否推送成功
     */
    public boolean pushRawVideoData(byte[] data, long timeStampInMs, HYConstant.VIDEO_COLOR_FORMAT videoColorFormat) {
        // Accepted only while video is publishing with soft encoding; the millisecond timestamp is
        // cast to int, so values above Integer.MAX_VALUE (about 24.8 days) wrap.
        if (isVideoPublishing() && mConfig.isEncodeSoft()) {
            HYMedia.getInstance().requestMethod(
                    new YCMediaRequest.YCPushRawVideoData(mStreamId, data, (int) timeStampInMs, videoColorFormat.getValue())
            );
            return  true;
        }
        else {
            YCLog.error(TAG, "pushRawVideoData not support encodeType:" + mConfig.getEncodeType());
            return  false;
        }
    }

    /**
     * 向渲染目标添加原始视频纹理，需要确保使用硬编且推流开启
     * @param texName 纹理id
     * @param width 宽
     * @param height 高
     * @param rotate 纹理需要旋转的角度 如果不需要旋转固定填0
     * @param timeStampNs 时间戳
     * @param transform 变换矩阵
     * @return
     */
    public boolean pushVideoTexture(int texName, int width, int height, int rotate, long timeStampNs, float[] transform) {
        // Hard-encoding counterpart: accepted only while video is publishing with hard encoding,
        // and the texture is passed by id with its transform.
        if(isVideoPublishing() && mConfig.isEncodeHard()) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCPushVideoTexture(mStreamId, texName, width, height, rotate, timeStampNs, transform));
            return  true;
        }else {
            YCLog.error(TAG, "pushVideoTexture not support encodeType:" + mConfig.getEncodeType());
            return  false;
        }
    }
    /**
     * 向渲染目标添加原始的音频数据
     *
     * @param data      原始的待编码的PCM音频数据
     * @return 是否成功压入
     */
    public boolean pushRawAudioData(byte[] data, long timeStamp) {

        // Returns false unless audio is publishing from a PCM source; the request passes 10 where
        // pushRawAudioData20ms passes 20.
        if (!mIsAudioPublishing || mConfig.getAudioSource() != HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_PCM) {
            return false;
        }

        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCPushPcmAudioData(mStreamId, data, data.length, 1, (int) timeStamp, 0, 10));

        return true;
    }

    /**
     * 向渲染目标添加原始的音频数据20ms模式
     *
     * @param data 原始的待编码的PCM音频数据
     * @return 是否成功压入
     */
    public boolean pushRawAudioData20ms(byte[] data, long timeStamp) {

        // Unlike pushRawAudioData, the source type is not checked, only that audio is publishing.
        if (!mIsAudioPublishing) {
            return false;
        }

        // An 8-byte header goes before the samples: sample rate as four big-endian bytes, channel
        // count, 16 bits per sample, then the data length as two big-endian bytes. For 48000 Hz
        // stereo and 1920 bytes the header is 00 00 BB 80 02 10 07 80. Only the low 16 bits of the
        // length are stored.
        byte[] tData = new byte[data.length + 8];

        tData[0] = (byte) ((mConfig.getAudioSample() >> 24) & 0xFF);
        tData[1] = (byte) ((mConfig.getAudioSample() >> 16) & 0xFF);
        tData[2] = (byte) ((mConfig.getAudioSample() >> 8) & 0xFF);
        tData[3] = (byte) ((mConfig.getAudioSample()) & 0xFF);
        tData[4] = (byte) (mConfig.getAudioChannels());
        tData[5] = (byte) (16);// bit

        tData[6] = (byte) ((data.length >> 8) & 0xFF);
        tData[7] = (byte) ((data.length) & 0xFF);

        System.arraycopy(data, 0, tData, 8, data.length);

        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCPushPcmAudioData(mStreamId, tData, tData.length, 1,
                (int) timeStamp, 0, 20));

        return true;
    }


    /**
     * 压入编码好的视频数据，需要确保视频推流开启
     *
     * @param data      编码后的视频字节流
     * @param len       数据长度
     * @param pts       时间戳
     * @param dts       编码帧的顺序时间戳
     * @param frameType 帧类型
     * @return 当前是否支持数据的压入
     */
    public boolean pushEncodedVideoData(byte[] data, int len, int pts, int dts, HYConstant.VIDEO_FRAME_TYPE frameType) {
        // Codec code follows isEncodeHevc as in startPublishVideo, 1 for HEVC and 0 otherwise; len
        // is passed as given and not compared with data.length.
        if (isVideoPublishing()) {
            int encodeType = 0;
            if (mConfig.isEncodeHevc()) {
                encodeType = 1;
            }
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCPushEncodedVideoData(mStreamId, data, len, pts, dts, frameType.getValue(), encodeType));
            return true;
        }
        return false;
    }

    /**
     * 向渲染目标添加编码后的音频数据
     *
     * @param data       编码的音频数据
     * @param len        数据长度
     * @param encodeType 编码格式  见 HYConstant.AUDIO_ENCODE_TYPE
     * @param timeStamp  时间戳 ms
     */
    public boolean pushEncodedAudioData(byte[] data, int len, HYConstant.AUDIO_ENCODE_TYPE encodeType, int timeStamp) {
        // Only the audio flag is checked, not the configured audio source.
        if (mIsAudioPublishing) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCPushEncodedAudioData(mStreamId, data, len, encodeType.getValue(), timeStamp));
            return true;
        }
        return false;
    }

    /**
     * 强制请求一个视频I帧
     */
    public void forceKeyFrame() {
        if (isVideoPublishing()) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCForceKeyFrame(mStreamId));
        }
    }

    /**
     * 获得推流任务相关数值
     *
     * @param key 参数类型
     * @return
     */
    public int getRunningData(int key) {
        int dataVal = 0;

        // Returns 0 when video is not publishing, which callers cannot tell apart from a real 0;
        // the key is passed without the stream id.
        if (isVideoPublishing()) {
            dataVal = HYMedia.getInstance().getRunningData(key);
        }
        return dataVal;
    }

    /**
     * 统计收到的视频数量
     *
     * @return 视频数
     */
    public int getReceivedVideoCount() {
        int count = 0;

        if (isVideoPublishing()) {
            count = HYMedia.getInstance().getReceivedVideoCount(mStreamId);
        }

        return count;
    }

    /**
     * 统计收到的音频数量
     *
     * @return 音频数
     */
    public int getReceivedAudioCount() {
        int count = 0;

        // Gated on the audio flag, whereas the video count is gated on video publishing.
        if (mIsAudioPublishing) {
            count = HYMedia.getInstance().getReceivedAudioCount(mStreamId);
        }

        return count;
    }

    /**
     * 发送私有SEI
     *
     * @param meta_data_map 数据map
     *                      key为用户定义类型
     *                      value为自定义值
     */
    public void setExtraMetaData(Map<Byte, Integer> meta_data_map) {
        // Sent regardless of publishing state and without a stream id.
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetExtraMetaData(meta_data_map));
    }


    // 每3秒重发一次开播请求，直到收到推流地址设置成功的结果
    private synchronized void startRetryVpTimer() {
        // The null check keeps an existing timer across repeated logins; the task reads the fields
        // at each run, so a later login changes what is resent.
        if (mRetryVpTimer == null) {
            mRetryVpTimer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    YCLog.info(TAG, "startRetryVpTimer, appId: " + mAppId + " streamName: " + mStreamName + " seqId: " + mSeqId + mDescription);
                    boolean useLevel8 = mConfig.getAudioRecordQualityLevel() == 8;
                    HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartPublish(mSid, mConfig.getCurCodeRate(), mConfig.isEnablePureAudioPublish(),
                            mConfig.getStartPublishIs265(), useLevel8, mSeqId, mStreamName.getBytes(), mExtParam.getBytes(), mConfig.getClientType(),mStreamId,mAppSysName.getBytes()));
                }
            };
            // First run after 3000 ms, then every 3000 ms on the Timer's own thread, not the
            // handler thread.
            mRetryVpTimer.schedule(timerTask, 3000, 3000);
        }
        YCLog.info(TAG, "startRetryVpTimer streamId: " + mStreamId);
    }

    /**
     * synchronized with startRetryVpTimer because it is called from login and logOut on the
     * caller's thread and from handle on the handler thread.
     */
    private synchronized void stopRetryVpTimer() {
        if (mRetryVpTimer != null) {
            // A cancelled Timer cannot be scheduled again, so the field is nulled and the next
            // start creates a new one.
            mRetryVpTimer.cancel();
            mRetryVpTimer.purge();
            mRetryVpTimer = null;
        }
        YCLog.info(TAG, "stopRetryVpTimer streamId: " + mStreamId);
    }

    /**
     * Non-null only while retrying; read and written only inside the synchronized start and stop
     * methods.
     */
    private Timer mRetryVpTimer = null;
}
