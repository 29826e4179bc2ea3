/*
 * Binds one live stream to the shared HYMedia engine and, unless audio mode is requested, to an
 * HYMediaPlayer that renders its video. The constructor starts a private HandlerThread and
 * registers its Handler with the engine, so engine messages reach handle(). handle() keeps only
 * messages whose stream id (or speaker uid) matches this player and turns them into listener
 * callbacks. Media-player error and render callbacks are reposted to that same thread, so listener
 * calls arrive on one thread. The expected call order is create, setConfig (which resolves the
 * stream id and pushes engine settings), setPlayerListener, startPlay or startPlayLinkMic,
 * stopPlay, and finally release.
 */
package com.dallevex.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.YCMessage;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.harddecode.HYMDataSource;
import com.dallevex.sdk.live.video.harddecode.HYMVideoLayout;
import com.dallevex.sdk.live.video.harddecode.HYMediaConfig;
import com.dallevex.sdk.live.video.harddecode.HYMediaPlayer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Each instance owns a thread and an engine registration until release() is called, so every
 * instance from create() needs a matching release().
 */
public class HYLivePlayer {

    private static final String TAG = "HYSDK/HYMediaPlayer";

    private final HYMedia mMedia;
    /**
     * Set once by release() and never cleared; startPlay and the view, screenshot and scale-mode
     * methods check it and do nothing after release.
     */
    private AtomicBoolean mIsRelease = new AtomicBoolean(false);
    /**
     * Bound to the looper of mHandleThread. It is set to null in release(), and the media-player
     * callbacks and setPlayerListener test for null, so they stop posting after release.
     */
    private Handler mMsgHandler;
    private HandlerThread mHandleThread;
    private HYLivePlayerConfig mConfig;
    private HYPlayerInitParam mInitParam;
    private HYMediaPlayer mMediaPlayer;
    /**
     * Replaced when the video stream arrives and set to null when it stops; getVideoWidth and
     * getVideoHeight read the resolution from it and return 0 while it is null.
     */
    private Map<Byte, Integer> mMetaDatas;
    private HYLivePlayerListenerAdapter mPlayListener;
    /**
     * Read once from the engine in the constructor and reused for every config request this player
     * sends.
     */
    private int mAppId = 0;
    private String mStreamName = "";
    private String mAppSysName;
    /**
     * Used only by startPlayLinkMic, so setSid must be called before it; otherwise 0 is sent.
     */
    private long mSid = 0;
    /**
     * Stays 0 until init() (non-private streams), startPlayLinkMic or setStreamId assigns it.
     * Every case in handle() compares incoming messages against it, and getVideoRenderPts treats 0
     * as invalid.
     */
    private long mStreamId = 0;
    private long mUserGroupId = 0;
    /**
     * Set from the uid of the audio speaker Start message. setMute sends its request only when
     * this is above 0, and the codec-type message is filtered by it instead of by stream id.
     */
    private long mSpeakerId = 0;
    /**
     * Only init() reads this, and only when it is non-zero, so setOnUiBegin has effect only if it
     * is called before setConfig.
     */
    private long mUIBeginTime = 0;
    private HYConstant.LINK_MIC_TYPE mType = HYConstant.LINK_MIC_TYPE.LINK_MIC_STANDARD;
    /**
     * Chosen by init() or set to HY_PRIVATE by startPlayLinkMic; stopPlay uses it to pick which
     * stop requests to send.
     */
    private HYConstant.STREAM_MODE_TYPE mStreamType = HYConstant.STREAM_MODE_TYPE.UNKNOWN_STREAM;
    /**
     * Kept so that a mute set at any time is applied later, through the "mute" entry in startPlay
     * and the speaker Start handling in handle().
     */
    private boolean mMuteAudioStream = false;
    private String mPlayUrl = "";
    private AtomicBoolean mIsStart = new AtomicBoolean(false);
    /**
     * A new data source is created on each start, keyed by the current mStreamId; its group id is
     * replaced when the video stream arrives.
     */
    private HYMDataSource mDataSource;

    private String mDescription;

    /**
     * Only wraps the private constructor, which starts a thread and registers with the engine, so
     * the caller must later call release().
     */
    public static HYLivePlayer create(HYPlayerInitParam param) {
        return new HYLivePlayer(param);
    }

    // 释放player，使用了该Player的相关接口后需要调用release接口，否则会有相应的对象资源泄露
    public void release() {
        YCLog.info(TAG, "release live player streamId:" + mStreamId + " isRelease:" + mIsRelease.get() + mDescription);
        // The flag makes every release after the first do nothing, so the thread is quit and the
        // handler removed only once.
        if (!mIsRelease.get()) {
            mIsRelease.set(true);
            // Stopping first sends the engine stop or leave requests and stops the media player
            // before the player is released.
            stopPlay();
            // Once removed, engine messages no longer reach handle() for this instance.
            mMedia.removeMsgHandler(mMsgHandler);
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
            // Quitting the looper ends the thread; callbacks still queued on it, including a
            // pending setPlayerListener, are dropped without running.
            mHandleThread.quit();
            // Callbacks from the media player check this field, so they stop posting once it is
            // null.
            mMsgHandler = null;
        }
    }

    // 设置配置项
    public void setConfig(HYLivePlayerConfig config) {
        mConfig = config;
        YCLog.info(TAG, "setConfig: " + config + " streamId:" + mStreamId + mDescription);
        // init() reads the config at once, so a null config throws here. startPlay also reads
        // mConfig, so setConfig must come before it.
        init();
    }

    // 获取配置项
    public HYLivePlayerConfig getConfig() {
        return mConfig;
    }

    private HYLivePlayer(HYPlayerInitParam param) {
        // The thread must be running before the Handler is built, because the Handler needs its
        // looper.
        mHandleThread = new HandlerThread("[HY]LivePlayer");
        mHandleThread.start();
        mMsgHandler = new Handler(mHandleThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handle(msg);
            }
        };
        // Appended to every log line so that messages from several players in one log can be told
        // apart.
        mDescription = " [HYLivePlayer@" + hashCode() + "]";
        mMedia = HYMedia.getInstance();
        mInitParam = param;
        // From here on, engine messages for every stream reach handle(), which keeps only those
        // matching mStreamId.
        mMedia.addMsgHandler(mMsgHandler);
        mAppId = mMedia.getAppId();

        // Sends the two hardware-decode switches to the engine as 1 or 0 under this app id, before
        // any stream is configured.
        Map<Integer, Integer> configs = new HashMap<Integer, Integer>();
        configs.put(123, param.enableHardwareDecoder ? 1 : 0);
        configs.put(126, param.enableHevcHardwareDecoder ? 1 : 0);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetConfigs(mAppId, configs));
        // In audio mode no media player is made and mMediaPlayer stays null. The view, render,
        // scale and listener setters then do nothing, getScreenshot returns null, and
        // getVideoRenderPts asks the engine.
        if (!param.enableAudioMode) {
            HYMediaConfig mediaConfig = new HYMediaConfig();
            mediaConfig.setString(HYMediaConfig.KEY_DESCRIPTION, mDescription);
            // The MIME type starts as NONE; init() later replaces it with the codec type from the
            // config through updateMediaConfig.
            mediaConfig.setString(HYMediaConfig.KEY_MIME, HYConstant.CODEC_MIME_TYPE.CODEC_MIME_NONE.getType());
            mediaConfig.setBoolean(HYMediaConfig.KEY_HARDDECODE, param.enableHardwareDecoder);
            mediaConfig.setBoolean(HYMediaConfig.KEY_TEXTUREVIEW, param.viewType.equals(HYConstant.PlayerViewType.TextureView));
            mediaConfig.setBoolean(HYMediaConfig.KEY_HEVC_HARDDECODE, param.enableHevcHardwareDecoder);
            mediaConfig.setBoolean(HYMediaConfig.KEY_VRMODE, param.enableVRMode);
            // An external surface takes precedence: when one is given, the direct-surface flag is
            // never set, even if it was requested.
            if (param.externalSurface != null) {
                mediaConfig.setSurface(param.externalSurface);
                mediaConfig.setBoolean(HYMediaConfig.KEY_EXTERNALSURFACE, true);
            } else if (param.enableDirectSurface) {
                mediaConfig.setBoolean(HYMediaConfig.KEY_DIRECTSURFACE, true);
                YCLog.info(TAG, "set KEY_DIRECTSURFACE true");
            }
            // The error callback may arrive on another thread. It is reposted to the handler
            // thread so the listener is called on the same thread as handle(), and it is skipped
            // once release() has nulled the handler.
            mMediaPlayer = HYMediaPlayer.create(mediaConfig, new HYMediaPlayer.OnErrorListener() {
                @Override
                public void onError(final HYConstant.LivePlayerError error) {
                    if (mMsgHandler != null) {
                        mMsgHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                YCLog.info(TAG, "onError:" + error + " listener:" + mPlayListener + mDescription);
                                if (mPlayListener != null) {
                                    mPlayListener.onError(HYLivePlayer.this, error);
                                }
                            }
                        });
                    }
                }
            });
            // Maps render start and stop to VIDEO_RENDER_START and VIDEO_RENDER_STOP. handle() can
            // also send VIDEO_RENDER_STOP from an engine message, so a listener may receive it
            // from either source.
            mMediaPlayer.setRenderListener(new HYMediaPlayer.OnRenderListener() {
                @Override
                public void onRenderStart() {
                    if (mMsgHandler != null) {
                        mMsgHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                YCLog.info(TAG, "onRenderStart streamId:" + mStreamId + " listener:" + mPlayListener + mDescription);
                                if (mPlayListener != null) {
                                    mPlayListener.onPlayEvent(HYLivePlayer.this, HYConstant.LivePlayerPlayEventType.VIDEO_RENDER_START);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onRenderStop(final long timeoutInterval) {
                    if (mMsgHandler != null) {
                        mMsgHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                YCLog.info(TAG, "onRenderStop:" + timeoutInterval + " streamId:" + mStreamId + " listener:" + mPlayListener + mDescription);
                                if (mPlayListener != null) {
                                    mPlayListener.onPlayEvent(HYLivePlayer.this, HYConstant.LivePlayerPlayEventType.VIDEO_RENDER_STOP);
                                }
                            }
                        });
                    }
                }
            });
        }
        YCLog.info(TAG, "create live player param:" + param + mDescription);
    }

    // 开始播放url
    public void startPlay(String url) {
        // This log line calls mConfig, so calling before setConfig throws a NullPointerException.
        YCLog.info(TAG, "startPlay url: " + url + " streamType:" + mConfig.getStreamType() + " streamId:" + mStreamId + mDescription);
        // A player that is already started must be stopped before it can start again; after
        // release it can never start again.
        if (mIsStart.get() || mIsRelease.get()) {
            YCLog.error(TAG, "startPlay url isStart:" + mIsStart.get() + " isRelease:" + mIsRelease.get() + " streamId:" + mStreamId + mDescription);
            return;
        }
        mPlayUrl = url;
        if (mMediaPlayer != null) {
            // Uses the stream id resolved by init(), so the data source matches the id sent with
            // YCStartStream below.
            mDataSource = new HYMDataSource(mStreamId);
            mDataSource.setGroupId(HYMedia.getInstance().getAppId());
            mMediaPlayer.setDataSource(mDataSource);
            mMediaPlayer.start();
        }
        // When the config gives no map, a fresh one is used; in either case the current mute state
        // is added under "mute" as "1" or "0".
        Map<String, String> p2pMap = mConfig.getMap();
        if (p2pMap == null) {
            p2pMap = new HashMap<String, String>();
        }
        p2pMap.put("mute", mMuteAudioStream ? "1" : "0");
        // The coderate is multiplied by 1000 before it is sent, so a config value of 2000 goes out
        // as 2000000.
        mMedia.requestMethod(new YCMediaRequest.YCStartStream(mStreamType.getType(), mConfig.getAnchorUid(),
                mConfig.getSubSid(), mConfig.getLineId(), mPlayUrl.getBytes(), mConfig.getCoderate() * 1000, mConfig.getIpList(), p2pMap,
                mStreamId));
        // The started flag is set only after the start request has been sent, so stopPlay and
        // bindAudioStream see a started player only once the engine has been asked to play.
        updatePlayFlag(true);
    }

    // 开始播放连麦流
    public void startPlayLinkMic(String streamName, HYConstant.LINK_MIC_TYPE type, String appSysName) {
        YCLog.info(TAG, "startPlayLinkMic streamName: " + streamName + " LINK_MIC_TYPE: " + type + " streamId:" + mStreamId + " Description:" + mDescription);
        // Unlike startPlay, this path checks only the started flag.
        if (mIsStart.get()) {
            YCLog.info(TAG, "startPlayLinkMic already start streamId:" + mStreamId + " Description:" + mDescription);
            return;
        }
        // The engine derives the stream id from the name, replacing any id set by init(). This
        // must happen before startMediaPlayer so the data source uses the new id.
        mStreamId = HYMedia.getInstance().generateStreamId(streamName);
        startMediaPlayer();
        // HY_PRIVATE makes stopPlay send stop-subscribe and leave requests instead of a plain stop
        // request.
        mStreamType = HYConstant.STREAM_MODE_TYPE.HY_PRIVATE;
        mStreamName = streamName;
        mType = type;
        // Holds one entry from stream name to the id just generated; the request takes a map of
        // this kind.
        Map<String, Long> streamInfo = new HashMap<String, Long>();
        streamInfo.put(streamName, mStreamId);
        mAppSysName = appSysName;
        // A null system name is sent as an empty string.
        if (mAppSysName == null) {
            mAppSysName = "";
        }
        // mSid comes from setSid, and the coderate is multiplied by 1000 here as it is in
        // startPlay.
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartHuyaStream(mSid, streamInfo, type.getValue(),
                mConfig.getCoderate() * 1000, mConfig.getClientType(), mAppSysName));
        updatePlayFlag(true);
    }

    /**
     * Does the same as the start step inside startPlay: it builds a fresh data source for the
     * current mStreamId, with the app id as its first group id, and starts the media player. It
     * does nothing in audio mode.
     */
    void startMediaPlayer() {
        if (mMediaPlayer != null) {
            mDataSource = new HYMDataSource(mStreamId);
            mDataSource.setGroupId(HYMedia.getInstance().getAppId());
            mMediaPlayer.setDataSource(mDataSource);
            mMediaPlayer.start();
        }
    }

    // 停止播放URL
    public void stopPlay() {
        // Does nothing unless the player is started, so calling it twice, or calling release()
        // after it, sends no second request.
        YCLog.info(TAG, "stopPlay url:" + mPlayUrl + " state:" + mIsStart + " mStreamType:" + mStreamType + " mStreamId:" + mStreamId + mDescription);
        if (mIsStart.get()) {
            // The flag is cleared before the requests are sent, so isPlaying reports false at
            // once.
            updatePlayFlag(false);
            // Non-private streams need only a stop request. A link-mic stream first stops its
            // video subscription and then leaves the stream by id and name.
            if (!mStreamType.equals(HYConstant.STREAM_MODE_TYPE.HY_PRIVATE)) {
                mMedia.requestMethod(new YCMediaRequest.YCStopStream(mStreamId));
            } else if (mStreamType.equals(HYConstant.STREAM_MODE_TYPE.HY_PRIVATE)) {
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopSubscribeVideo(HYMedia.getInstance().getAppId(), mStreamId));
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCLeaveStream(HYMedia.getInstance().getAppId(), mStreamId, mStreamName));
            }
            // The local media player is stopped after the engine requests have been sent.
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
            }
        }
    }

    // 暂停播放（仅打印日志）
    public void pause() {
        YCLog.info(TAG, "pause url:" + mPlayUrl + " state:" + mIsStart + " streamId:" + mStreamId + mDescription);
    }

    // 恢复播放（仅打印日志）
    public void resume() {
        YCLog.info(TAG, "resume url:" + mPlayUrl + " state:" + mIsStart + " streamId:" + mStreamId + mDescription);

    }

    // 添加视频播放view
    public void addVideoView(Context context, HYMVideoLayout renderView) {
        YCLog.info(TAG, "addVideoView streamId:" + mStreamId + " isRelease:" + mIsRelease.get() + mDescription);
        // Ignored after release and in audio mode.
        if (mMediaPlayer != null && !mIsRelease.get()) {
            mMediaPlayer.addVideoLayout(context, renderView);
        }
    }

    // 删除对应播放view
    public void removeVideoView(HYMVideoLayout video) {
        YCLog.info(TAG, "removeVideoView streamId:" + mStreamId + " isRelease:" + mIsRelease.get() + mDescription);
        if (mMediaPlayer != null && !mIsRelease.get()) {
            mMediaPlayer.removeVideoLayout(video);
        }
    }

    // 空实现
    public void resizeVideoView() {

    }

    // 获取截图
    public void getScreenshot(HYMediaPlayer.OnScreenshotListener listener) {
        YCLog.info(TAG, "getScreenshot streamId:" + mStreamId + " isRelease:" + mIsRelease.get() + mDescription);
        // The listener is always called: with the media player's result, or with null after
        // release or in audio mode.
        if (mMediaPlayer != null && !mIsRelease.get()) {
            mMediaPlayer.getScreenshot(listener);
        } else {
            listener.onScreenshot(null);
        }
    }

    // 修改mode，对应不同显示模式
    public void setVideoScaleMode(HYMVideoLayout layout, HYConstant.ScaleMode mode) {
        YCLog.info(TAG, "setVideoScaleMode layout:" + layout + " mode:" + mode + " streamId:" + mStreamId + " isRelease:" + mIsRelease.get() + mDescription);
        if (mMediaPlayer != null && !mIsRelease.get()) {
            mMediaPlayer.setVideoScaleMode(layout, mode);
        }
    }

    //更新p2p token
    public void updateP2PToken(String token) {
        // Sends the token as the only entry of a P2P config map, tied to the app id and the
        // current mStreamId. Called before the stream id is known, it is sent with id 0.
        Map<Integer, String> p2pToken = new HashMap<>();
        p2pToken.put(220, token);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetP2PConfigs(mAppId, mStreamId, p2pToken));
    }

    // 记录UI开始的时间戳，第一个参数未使用
    public void setOnUiBegin(boolean onUiBegin, long uiBeginTimestamp) {
        // Only init() reads the stored time, so call this before setConfig.
        mUIBeginTime = uiBeginTimestamp;
    }

    // 设置播放回调
    public void setPlayerListener(final HYLivePlayerListenerAdapter listener) {
        YCLog.info(TAG, "setPlayerListener listener:" + listener);
        // The assignment runs on the handler thread, after any messages already queued there.
        // After release no handler exists, so the listener is not stored.
        if (mMsgHandler != null) {
            mMsgHandler.post(new Runnable() {
                @Override
                public void run() {
                    YCLog.info(TAG, "handle setPlayerListener listener:" + listener);
                    mPlayListener = listener;
                }
            });
        }
    }

    // 双屏
    public void setUseDoubleScreen(boolean isUsed) {
        YCLog.info(TAG, "setUseDoubleScreen:" + isUsed + mDescription);
        // This and the render setters below pass straight to the media player and do nothing in
        // audio mode; unlike the view methods, they do not check the released flag.
        if (mMediaPlayer != null) {
            mMediaPlayer.setUseDoubleScreen(isUsed);
        }
    }

    // 小行星
    public void setUseAsteroid(boolean isUsed) {
        YCLog.info(TAG, "setUseAsteroid:" + isUsed + mDescription);
        if (mMediaPlayer != null) {
            mMediaPlayer.setUseAsteroid(isUsed);
        }
    }

    // 设置渲染的水平、垂直旋转角度
    public void setRotate(float horizontalAngle, float verticalAngle, float angle) {
        YCLog.info(TAG, "setRotate horizontalAngle:" + horizontalAngle + " verticalAngle:" + verticalAngle + " angle:" + angle + mDescription);
        if (mMediaPlayer != null) {
            mMediaPlayer.setRotate(horizontalAngle, verticalAngle, angle);
        }
    }

    // 设置渲染缩放
    public void setScale(float scale) {
        YCLog.info(TAG, "setScale:" + scale + mDescription);
        if (mMediaPlayer != null) {
            mMediaPlayer.setScale(scale);
        }
    }

    void setStreamName(String streamName) {
        mStreamName = streamName;
    }

    void setStreamId(long streamId) {
        // Replaces the key that handle() filters messages with, and the id used by every later
        // request.
        mStreamId = streamId;
    }

    long getStreamId() {
        return mStreamId;
    }

    void setAppSysName(String appSysName) {
        this.mAppSysName = appSysName;
    }

    // 分辨率高16位为宽，低16位为高
    public int getVideoWidth() {
        int val = 0;
        // The field is read once into a local, so a concurrent reset by handle() cannot set the
        // map to null between the null check and the lookup.
        Map<Byte, Integer> metaDatas = mMetaDatas;
        if (metaDatas != null && metaDatas.get(YCMessage.VideoMetaDataKey.MST_VIDEO_RESOLUTION) != null) {
            // Width is the upper 16 bits: a packed value of 0x07800438 gives 0x0780, which is
            // 1920.
            val = (metaDatas.get(YCMessage.VideoMetaDataKey.MST_VIDEO_RESOLUTION) >> 16) & 0xFFFF;
        }
        return val;
    }

    public int getVideoHeight() {
        int val = 0;
        Map<Byte, Integer> metaDatas = mMetaDatas;
        if (metaDatas != null && metaDatas.get(YCMessage.VideoMetaDataKey.MST_VIDEO_RESOLUTION) != null) {
            // Height is the lower 16 bits: the same value 0x07800438 gives 0x0438, which is 1080.
            val = (metaDatas.get(YCMessage.VideoMetaDataKey.MST_VIDEO_RESOLUTION)) & 0xFFFF;
        }
        return val;
    }

    public String getStreamName() {
        return mStreamName;
    }

    /**
     * Stays 0 until the engine reports that the audio speaker has started.
     */
    public long getSpeakerId() {
        return mSpeakerId;
    }

    public void setSid(long sid) {
        this.mSid = sid;
    }

    /**
     * Package-level access lets other code mark the player as started or stopped without sending
     * any engine request.
     */
    void updatePlayFlag(boolean isPlaying) {
        mIsStart.set(isPlaying);
    }

    public boolean isPlaying() {
        return mIsStart.get();
    }

    /**
     * This and the listener setters below are forwarded directly to the media player on the
     * calling thread, unlike setPlayerListener; in audio mode they do nothing.
     */
    public void setVideoSizeListener(HYMediaPlayer.OnVideoSizeListener sizeListener) {
        YCLog.info(TAG, "setVideoSizeListener listener:" + sizeListener + mDescription);
        if (mMediaPlayer != null) {
            mMediaPlayer.setVideoSizeListener(sizeListener);
        }
    }

    public void setSeiDataListener(HYMediaPlayer.OnSeiDataListener seiDataListener) {
        YCLog.info(TAG, "setSeiDataListener listener:" + seiDataListener + mDescription);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSeiDataListener(seiDataListener);
        }
    }

    public void setMonitorListener(HYMediaPlayer.OnMonitorListener monitorListener) {
        YCLog.info(TAG, "setMonitorListener listener:" + monitorListener + mDescription);
        if (mMediaPlayer != null) {
            mMediaPlayer.setMonitorListener(monitorListener);
        }
    }

    public void setVideoFormatListener(HYMediaPlayer.OnVideoFormatListener videoFormatListener) {
        YCLog.info(TAG, "setVideoFormatListener listener:" + videoFormatListener + mDescription);
        if (mMediaPlayer != null) {
            mMediaPlayer.setVideoFormatListener(videoFormatListener);
        }
    }

    /**
     * Runs on the handler thread for every message the shared engine broadcasts. Each case checks
     * that the message's stream id, or for codec type the speaker uid, belongs to this player,
     * then forwards it if a listener is set. Before a stream id is assigned, only messages
     * carrying id 0 match.
     */
    public void handle(Message msg) {
        switch (msg.what) {
            case YCMessage.MsgType.onAudioStreamVolume:
                YCMessage.AudioVolumeInfo audioVolumeInfo = (YCMessage.AudioVolumeInfo) msg.obj;
                if (mStreamId == audioVolumeInfo.streamId) {
                    if (mPlayListener != null) {
                        mPlayListener.onAudioRenderVolume(audioVolumeInfo.uid, audioVolumeInfo.volume);
                    }
                }
                break;
            case YCMessage.MsgType.onAudioSpeakerInfoNotity:
                YCMessage.AudioSpeakerInfo audioSpeakerInfo = (YCMessage.AudioSpeakerInfo) msg.obj;
                if (mStreamId == audioSpeakerInfo.streamId) {
                    switch (audioSpeakerInfo.state) {
                        // Only the Stop and Start states of the speaker are handled; other states
                        // are ignored.
                        case YCMessage.AudioSpeakerInfo.Stop:
                            YCLog.info(TAG, "onPlayEvent:" + HYConstant.LivePlayerPlayEventType.AUDIO_STREAM_STOP + " streamId:" + mStreamId + mDescription);
                            if (mPlayListener != null) {
                                mPlayListener.onPlayEvent(this, HYConstant.LivePlayerPlayEventType.AUDIO_STREAM_STOP);
                            }
                            break;
                        case YCMessage.AudioSpeakerInfo.Start:
                            // Records the speaker and sends the stored mute state again. setMute
                            // sends nothing while mSpeakerId is 0, so this is how a mute set
                            // before audio arrives takes effect.
                            mSpeakerId = audioSpeakerInfo.uid;
                            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetUidMute(mStreamId, mMuteAudioStream ? 1 : 0));
                            YCLog.info(TAG, "onPlayEvent:" + HYConstant.LivePlayerPlayEventType.AUDIO_STREAM_ARRIVE + " streamId:" + mStreamId + mDescription);
                            if (mPlayListener != null) {
                                mPlayListener.onPlayEvent(this, HYConstant.LivePlayerPlayEventType.AUDIO_STREAM_ARRIVE);
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            case YCMessage.MsgType.onVideoP2PStatNotify:
                YCMessage.VideoP2PStatInfo p2pStatInfo = (YCMessage.VideoP2PStatInfo) msg.obj;
                if (mStreamId == p2pStatInfo.streamId) {
                    if (mPlayListener != null) {
                        mPlayListener.onVideoP2PStatInfo(p2pStatInfo.appId, p2pStatInfo.lineId, p2pStatInfo.codecType, p2pStatInfo.anchorId, p2pStatInfo.retCode,
                                p2pStatInfo.codeRate, p2pStatInfo.hardDecode, p2pStatInfo.tsdbSumMap, p2pStatInfo.tsdbCntMap, p2pStatInfo.statMap, p2pStatInfo.tsdbMsgMap);
                    }
                }
                break;
            case YCMessage.MsgType.onVideoViewerStatInfo:
                YCMessage.VideoViewerStatInfo videoViewerStatInfo = (YCMessage.VideoViewerStatInfo) msg.obj;
                if (mStreamId == videoViewerStatInfo.streamID) {
                    if (mPlayListener != null) {
                        mPlayListener.onVideoViewerStat(videoViewerStatInfo.uid, videoViewerStatInfo.statMap, videoViewerStatInfo.streamMap, videoViewerStatInfo.streamName,
                                videoViewerStatInfo.streamHost, videoViewerStatInfo.mBitRate, videoViewerStatInfo.timeInterval, videoViewerStatInfo.streamUrl);
                    }
                }
                break;

            case 801:
                // Forwards the stage and timestamp for this stream to the listener.
                YCMessage.VideoStageTime videoStageTime = (YCMessage.VideoStageTime) msg.obj;
                if (mStreamId == videoStageTime.streamId) {
                    if (mPlayListener != null) {
                        mPlayListener.onVideoStageTime(videoStageTime.videoStage, videoStageTime.timestamp);
                    }
                }
                break;
            case YCMessage.MsgType.onVideoMetaInfoNotify:
                YCMessage.VideoMetaInfo videoMetaInfo = (YCMessage.VideoMetaInfo) msg.obj;
                if (mStreamId == videoMetaInfo.streamId) {
                    if (mPlayListener != null) {
                        mPlayListener.onVideoMetaInfoNotify(videoMetaInfo.bitRate, videoMetaInfo.frameRate);
                    }
                }
                break;
            case YCMessage.MsgType.onVideoDecodeSlowNotify:
                YCMessage.VideoDecodeSlowInfo videoDecodeSlowInfo = (YCMessage.VideoDecodeSlowInfo) msg.obj;
                if (mStreamId == videoDecodeSlowInfo.streamId) {
                    if (mPlayListener != null) {
                        mPlayListener.onVideoDecodeSlowNotify(videoDecodeSlowInfo.bitRate, videoDecodeSlowInfo.frameRate,
                                videoDecodeSlowInfo.decodeRate, videoDecodeSlowInfo.width, videoDecodeSlowInfo.height);
                    }
                }
                break;
            case YCMessage.MsgType.onNoVideoNotify:
                YCMessage.NoVideoInfo noVideoInfo = (YCMessage.NoVideoInfo) msg.obj;
                if (mStreamId == noVideoInfo.streamId) {
                    if (mPlayListener != null) {
                        mPlayListener.onNoVideoInfo(noVideoInfo.reason);
                    }
                }
                break;
            case YCMessage.MsgType.onVideoLinkInfoNotity:
                YCMessage.VideoLinkInfo videoLinkInfo = (YCMessage.VideoLinkInfo) msg.obj;
                if (mStreamId == videoLinkInfo.streamID) {
                    // States that match none of the four cases stay PLAY_EVENT_UNKNOW.
                    HYConstant.LivePlayerPlayEventType playEventType = HYConstant.LivePlayerPlayEventType.PLAY_EVENT_UNKNOW;
                    switch (videoLinkInfo.state) {
                        case YCMessage.VideoLinkInfo.Connect:
                            playEventType = HYConstant.LivePlayerPlayEventType.STREAM_LINK_CONNECT;
                            break;
                        case YCMessage.VideoLinkInfo.Connected:
                            playEventType = HYConstant.LivePlayerPlayEventType.STREAM_LINK_CONNECTED;
                            break;
                        case YCMessage.VideoLinkInfo.Disconnected:
                            playEventType = HYConstant.LivePlayerPlayEventType.STREAM_LINK_DISCONNECTED;
                            break;
                        case YCMessage.VideoLinkInfo.ServerReject:
                            playEventType = HYConstant.LivePlayerPlayEventType.STREAM_LINK_SERVER_REJECT;
                            break;
                    }
                    // States above 3 are never forwarded; a state at or below 3 that matches none
                    // of the cases is forwarded as PLAY_EVENT_UNKNOW.
                    if (mPlayListener != null && videoLinkInfo.state <= 3) {
                        mPlayListener.onPlayEvent(this, playEventType);
                    }
                }
                break;
            case YCMessage.MsgType.onVideoStreamInfoNotify:
                YCMessage.VideoStreamInfo videostreamInfoinfo = (YCMessage.VideoStreamInfo) msg.obj;
                if (mStreamId == videostreamInfoinfo.streamId) {
                    switch (videostreamInfoinfo.state) {
                        case YCMessage.VideoStreamInfo.Arrive:
                            YCLog.info(TAG, "onPlayEvent:" + HYConstant.LivePlayerPlayEventType.VIDEO_STREAM_ARRIVE + mDescription);
                            // The metadata is kept even in audio mode. There mDataSource is null,
                            // so the group id is not updated and VIDEO_STREAM_ARRIVE is never sent
                            // to the listener.
                            mMetaDatas = videostreamInfoinfo.metaDatas;
                            if (mDataSource != null) {
                                mDataSource.setGroupId(videostreamInfoinfo.userGroupId);
                                if (mPlayListener != null) {
                                    mPlayListener.onPlayEvent(this, HYConstant.LivePlayerPlayEventType.VIDEO_STREAM_ARRIVE);
                                }
                            }
                            break;
                        case YCMessage.VideoStreamInfo.Start:
                            YCLog.info(TAG, "onPlayEvent:" + HYConstant.LivePlayerPlayEventType.VIDEO_STREAM_START + mDescription);
                            if (mPlayListener != null) {
                                mPlayListener.onPlayEvent(this, HYConstant.LivePlayerPlayEventType.VIDEO_STREAM_START);
                            }
                            break;
                        case YCMessage.VideoStreamInfo.Stop:
                            YCLog.info(TAG, "onPlayEvent:" + HYConstant.LivePlayerPlayEventType.VIDEO_STREAM_STOP + mDescription);
                            if (mPlayListener != null) {
                                mPlayListener.onPlayEvent(this, HYConstant.LivePlayerPlayEventType.VIDEO_STREAM_STOP);
                            }
                            // Cleared only after the listener has been told, so the listener can
                            // still read the video size during its STOP callback.
                            mMetaDatas = null;
                            break;
                        // A retry is reported to the listener as STREAM_BROKEN_NOTIFY.
                        case YCMessage.VideoStreamInfo.Retry:
                            if (mPlayListener != null) {
                                mPlayListener.onPlayEvent(this, HYConstant.LivePlayerPlayEventType.STREAM_BROKEN_NOTIFY);
                            }
                            break;
                        default:
                            break;

                    }
                }
                break;
            case YCMessage.MsgType.onVideoRenderInfoNotify:
                YCMessage.VideoRenderInfo videoRenderInfo = (YCMessage.VideoRenderInfo) msg.obj;
                if (mStreamId == videoRenderInfo.streamId) {
                    switch (videoRenderInfo.state) {
                        // Only the Stop state is forwarded; other render states are ignored.
                        case YCMessage.VideoRenderInfo.Stop:
                            if (mPlayListener != null) {
                                mPlayListener.onPlayEvent(this, HYConstant.LivePlayerPlayEventType.VIDEO_RENDER_STOP);
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            case YCMessage.MsgType.onSetVpListResult:
                YCMessage.SetVpListResult vpListResult = (YCMessage.SetVpListResult) msg.obj;
                if (vpListResult.streamId == mStreamId) {
                    if (mPlayListener != null) {
                        mPlayListener.onSetVpListResult(vpListResult.status, vpListResult.streamName);
                    }
                    YCLog.info(TAG, "onSetVpListResult streamId:" + mStreamId + " streamName:" + vpListResult.streamName + " status:" + vpListResult.status + mDescription);
                }
                break;
            case YCMessage.MsgType.onVidoeCodeType:
                YCMessage.CodeTypeInfo codeTypeInfo = (YCMessage.CodeTypeInfo) msg.obj;
                // Filtered by the speaker uid recorded on audio Start, so this stays silent until
                // a speaker is known.
                if (mSpeakerId == codeTypeInfo.uid) {
                    if (mPlayListener != null) {
                        mPlayListener.onVideoCodeType(codeTypeInfo.codeType);
                    }
                }
                break;
            case YCMessage.MsgType.onFlvOverHttpLinkStatus:
                YCMessage.FlvOverHttpLinkStatus flvhttpLinkStatus = (YCMessage.FlvOverHttpLinkStatus) msg.obj;
                if (mStreamId == flvhttpLinkStatus.streamId) {
                    if (mPlayListener != null) {
                        mPlayListener.onFlvOverHttpStatus(flvhttpLinkStatus.publishId, flvhttpLinkStatus.flvId,
                                flvhttpLinkStatus.status, flvhttpLinkStatus.httpCode, flvhttpLinkStatus.addr, flvhttpLinkStatus.rtt);
                    }
                }
                break;
            case 605:
                // The frame is released right after the listener returns, so a listener that keeps
                // the data must copy it. It is released even when no listener is set, but only
                // when the stream id matches.
                YCMessage.DecodedVideoData vData = (YCMessage.DecodedVideoData) msg.obj;
                if (mStreamId == vData.streamId) {
                    if (mPlayListener != null) {
                        mPlayListener.onDecodedVideoData(vData);
                    }
                    vData.release();
                }
                break;
            case 606:
                // As with video frames, the audio buffer is released after the callback, whether
                // or not a listener is set.
                YCMessage.DecodedAudioData aData = (YCMessage.DecodedAudioData) msg.obj;
                if (mStreamId == aData.streamId) {
                    if (mPlayListener != null) {
                        mPlayListener.onDecodedAudioData(aData.sampleRate, aData.channels, aData.bitsPerSample, aData.data);
                    }
                    aData.release();
                }
                break;
            case YCMessage.MsgType.onVideoNoHardDecode:
                YCMessage.VideoNoHardDecodeInfo noHardDecodeInfo = (YCMessage.VideoNoHardDecodeInfo) msg.obj;
                if (mStreamId == noHardDecodeInfo.streamId) {
                    if (mPlayListener != null) {
                        // 2002: HEVC
                        if (noHardDecodeInfo.codecType == YCMessage.CodeTypeInfo.H265) {
                            // Chooses one of four errors: HEVC or other codec, crossed with
                            // whether the engine reports the hardware or the software decode path.
                            if (noHardDecodeInfo.hwHevcDecode) {
                                mPlayListener.onError(HYLivePlayer.this, HYConstant.LivePlayerError.HARD_HEVC_DECODE_NOSUPPORT);
                            } else {
                                mPlayListener.onError(HYLivePlayer.this, HYConstant.LivePlayerError.SOFT_HEVC_DECODE_NOSUPPORT);
                            }
                        } else {
                            if (noHardDecodeInfo.hwDecode) {
                                mPlayListener.onError(HYLivePlayer.this, HYConstant.LivePlayerError.HARD_DECODE_NOSUPPORT);
                            } else {
                                mPlayListener.onError(HYLivePlayer.this, HYConstant.LivePlayerError.SOFT_DECODE_NOSUPPORT);
                            }
                        }
                    }
                }
                break;
            case YCMessage.MsgType.onVideoFrameLossNotify:
                YCMessage.VideoFrameLossInfo videoFrameLossInfo = (YCMessage.VideoFrameLossInfo) msg.obj;
                if (mStreamId == videoFrameLossInfo.streamId) {
                    if (mPlayListener != null) {
                        mPlayListener.onVideoFrameLossNotify(videoFrameLossInfo.duration, videoFrameLossInfo.frameRate,
                                videoFrameLossInfo.playCnt, videoFrameLossInfo.netLossCnt, videoFrameLossInfo.discardCnt, videoFrameLossInfo.rawFrameEmptyCnt);
                    }
                }
                break;
            case YCMessage.MsgType.onNoAvailableVPInfo:
                // Only logged; the listener is not told.
                YCLog.info(TAG, "onNoAvailableVPInfo: " + mDescription);
                break;
            case 804:
                // Forwards the engine's delay notifications for this stream unchanged.
                YCMessage.HYStreamDelay streamDelay = (YCMessage.HYStreamDelay) msg.obj;
                if (mStreamId == streamDelay.streamId) {
                    if (mPlayListener != null) {
                        mPlayListener.onHYStreamDelayReport(streamDelay.notifys);
                    }
                }
                break;
            case 806:
                // Forwards the per-uid volume map of the mixed audio for this stream.
                YCMessage.MixAudioVolume mixAudioVolume = (YCMessage.MixAudioVolume) msg.obj;
                if (mStreamId == mixAudioVolume.streamId) {
                    if (mPlayListener != null) {
                        mPlayListener.onMixAudioVolume(mixAudioVolume.mpUidsVolume);
                    }
                }
                break;
            default:
                break;
        }
    }

    // 使用多流混合时，绑定音频播放的streamId
    public void bindAudioStream(HYLivePlayer livePlayer) {
        YCLog.info(TAG, "bindAudioStream isStart:" + mIsStart.get() + " streamId:" + mStreamId + " livePlayer:" + livePlayer + " audioStreamId:" + livePlayer.getStreamId() + mDescription);
        // Ties this player's stream to the other player's stream only while this player is
        // started; the other player's id is read even when nothing is sent, and a null argument
        // fails in the log line.
        if (mIsStart.get()) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCTieAVStream(mStreamId, livePlayer.getStreamId()));
        }
    }

    public void setMute(boolean mute) {
        YCLog.info(TAG, "setMute with StreamId: " + mStreamId + " mute: " + mute + mDescription);
        // The value is always stored for later use, but is sent now only once a speaker is known;
        // otherwise the speaker Start handling in handle() sends it.
        mMuteAudioStream = mute;
        if (mSpeakerId > 0) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetUidMute(mStreamId, (mute ? 1 : 0)));
        }
    }

    public long getVideoRenderPts() {
        long pts = 0;
        // Returns 0 without asking anyone while no stream id is assigned.
        if (mStreamId == 0) {
            YCLog.error(TAG, "getVideoRenderPts with invalid streamId, " + mDescription);
        } else {
            // With hardware decoding and a media player, the PTS comes from the media player; in
            // all other cases the engine is asked for the stream.
            pts = (mInitParam.enableHardwareDecoder && mMediaPlayer != null) ? mMediaPlayer.getRendrPTS() : mMedia.getVideoRenderPts(mStreamId);
        }
        return pts;
    }

    private void init() {
        // Non-private streams get their id from the engine, based on stream type, anchor, coderate
        // times 1000 and the config map. For HY_PRIVATE the current id is kept, and
        // startPlayLinkMic assigns it later.
        if (mConfig.getStreamType() != HYConstant.STREAM_MODE_TYPE.HY_PRIVATE) {
            mStreamId = mMedia.getStreamID(mConfig.getStreamType().getType(), mConfig.getAnchorUid(), mConfig.getCoderate() * 1000, mConfig.getMap());
            // The stored UI start time is sent only when it is non-zero and only for a newly
            // resolved stream id.
            if (mUIBeginTime != 0) {
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetOnUiBegin(true, mUIBeginTime, mStreamId));
            }
        }
        mStreamType = mConfig.getStreamType();
        // Copies the config into the engine's numeric config map under this app id; booleans are
        // sent as 1 or 0, and the decoded-callback switch is written under two keys.
        Map<Integer, Integer> configs = new HashMap<Integer, Integer>();
        configs.put(1211, mConfig.isDecodedCallback() ? 1 : 0);
        configs.put(1212, mConfig.isDecodedCallback() ? 1 : 0);
        configs.put(106, mConfig.getVideoMinBuffer());
        configs.put(202, mConfig.getAudioMinBuffer());
        configs.put(0, mConfig.getLoginModel());
        configs.put(111, mConfig.isAutoSubscribe() ? 1 : 0);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetConfigs(mAppId, configs));
        // Replaces the NONE MIME type set by the constructor with the configured codec type, and
        // applies the decoder-reset, VR style and render-enable settings. Calling setConfig again
        // updates them again.
        if (mMediaPlayer != null) {
            HYMediaConfig mediaConfig = new HYMediaConfig();
            mediaConfig.setString(HYMediaConfig.KEY_MIME, mConfig.getCodecType().getType());
            mediaConfig.setBoolean(HYMediaConfig.KEY_RESETDECODERIFSIZECHANGED, mConfig.isReSetDecoderIfSizeChanged());
            mediaConfig.setObject(HYMediaConfig.KEY_VRSTYLE, mConfig.getVrStyle());
            mMediaPlayer.updateMediaConfig(mediaConfig);
            mMediaPlayer.enableVideoRender(mConfig.isEnableVideoRender());
        }
    }
}
