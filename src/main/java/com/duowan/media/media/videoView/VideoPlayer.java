/*
 * Plays one live video stream by moving a small state machine through prepare, start, pause,
 * resume, stop and release. On start it connects the current VideoUri through VideoManager to get
 * a RenderChannel, then links that channel to the RenderAgent of the attached PlayerContainer
 * view. An inner PlayerConfig holds render, scale, portrait and capture settings; media-strategy
 * updates and decoder switches change it, and it is pushed into the container whenever the
 * container is attached or rebuilt. Play states from the container and from the channel go through
 * setPlayState, which logs monitor points, answers hardware-decode errors by posting a switch to
 * software decoding on the main thread, and forwards the state to the outside listener. Call
 * setVideoUri before start, and attach or rebuild containers on the main thread.
 */
package com.duowan.media.media.videoView;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.biz.report.huya.Report;
import com.duowan.media.api.IMediaConfig;
import com.duowan.media.api.IPlayListener;
import com.duowan.media.api.IVideoPlayer;
import com.duowan.media.api.MediaState;
import com.duowan.media.api.MediaStrategy;
import com.duowan.media.api.VideoUri;
import com.duowan.media.media.MediaConfig;
import com.duowan.media.media.VideoManager;
import com.duowan.media.media.monitor.MediaMonitor;
import com.duowan.media.media.proxy.RenderAgent;
import com.duowan.media.media.proxy.RenderChannel;
import com.duowan.player.TVHelper;
import com.duowan.sdkProxy.sdkproxy.Event_SdkProxy;
import com.dallevex.sdk.live.video.media.OMXConfig;

import java.lang.ref.WeakReference;

/**
 * Registers itself as the container's play-state listener in forceUpdatePlayerContainer, so
 * container reports come back through onPlayStateChanged into setPlayState.
 */
public class VideoPlayer implements IVideoPlayer, IPlayListener {
    private static String TAG = "[KWMediaModule]Render";

    /**
     * State codes for mCurrentState. setVideoUri sets PREPARED, start goes PREPARED to STARTED,
     * pause goes STARTED to PAUSED, and resume goes back to STARTED. stop sets STOPPED, but its
     * own setVideoUri call then sets PREPARED. release ends in RELEASED.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARED = 1;
    private static final int STATE_STARTED = 2;
    private static final int STATE_STOPPED = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_RELEASED = 5;

    private int mCurrentState = STATE_IDLE;
    /**
     * Main-thread handler that runs the forced container rebuild and the switch to software
     * decoding, so view work posted from other threads lands on the UI thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    protected VideoUri mVideoUri;
    private PlayerContainer mPlayerContainer;
    private IPlayListener mPlayListener;
    /**
     * A pending frame capture, kept until render begins, for a container that could not capture
     * directly. captureFrameIfNeed replays it when PLAY_BEGIN arrives.
     */
    private boolean mRequestCaptureFrame = false;
    private int mCaptureFrameWidth;
    private int mCaptureFrameHeight;
    private IVideoPlayer.CaptureFrameCallback mCaptureFrameCallback;
    private Handler mConsumeHandler;
    private HandlerThread mHandleThread;
    /**
     * Runs on ConsumeThread. It consumes again only while the container still asks for it, and
     * consumeFrame reposts this runnable every 20 ms. The loop ends once needConsumeFrame is false
     * or the container is gone.
     */
    private Runnable mConsumeRunnable = new Runnable() {
        @Override
        public void run() {
            if (needConsumeFrame()) {
                consumeFrame();
            }
        }
    };

    /**
     * Runs on the main thread after a hardware-decode error. When the state is STOPPED or RELEASED
     * it only flips the decode setting. Otherwise switchHardwareDecode(false, false) stops the
     * stream and restarts the same stream with software decoding.
     */
    private Runnable mSwitchSoftwareDecodeRunnable = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == STATE_STOPPED || mCurrentState == STATE_RELEASED) {
                enableHardwareDecode(false);
            } else {
                switchHardwareDecode(false, false);
            }
        }
    };

    /**
     * Posted by updateFromMediaStrategy. It copies the current render type into the container,
     * then forces the video view to be recreated and relinked.
     */
    private Runnable mForceUpdateContainer = new Runnable() {
        @Override
        public void run() {
            KLog.info(TAG, "enter mForceUpdateContainer, run!");
            if (mPlayerContainer != null) {
                mPlayerContainer.setRenderType(mPlayerConfig.getRenderType());
                forceUpdatePlayerContainer(true);
            }
        }
    };

    /**
     * Set by start and cleared when the channel reports it is unused. The render lifecycle
     * callback and releasePlayerContainer link and unlink it.
     */
    private RenderChannel mRenderChannel;
    private VideoManager mVideoManager;
    private IMediaConfig mMediaConfig;
    private PlayerConfig mPlayerConfig;
    /**
     * The container kept by removeAndBackupPlayerContainer so reuseBackupPlayerContainer can
     * attach it again. setPlayerContainer clears it.
     */
    private PlayerContainer mBackupPlayerContainer;
    private RenderChannelListener mRenderChannelListener;
    private RenderAgent.LifeCycleCallback mRenderAgentLifeCallback;

    /**
     * Leaves the media config, video manager, player config, listeners and consume thread unset.
     */
    public VideoPlayer() {}

    /**
     * The listeners hold this player through weak references. The started HandlerThread runs the
     * frame-consume loop until release quits it.
     */
    public VideoPlayer(MediaConfig mediaConfig, VideoManager videoManager) {
        mRenderChannelListener = new RenderChannelListener(this);
        mRenderAgentLifeCallback = new RenderAgentLifeCallback(this);
        mMediaConfig = mediaConfig;
        mVideoManager = videoManager;
        mPlayerConfig = new PlayerConfig();
        mHandleThread = new HandlerThread("ConsumeThread");
        mHandleThread.start();
        mConsumeHandler = new Handler(mHandleThread.getLooper());
    }

    @Override
    public synchronized void setVideoUri(VideoUri videoUri) {
        mCurrentState = STATE_PREPARED;
        KLog.info(TAG, "setVideoUri:%s", videoUri);
        mVideoUri = videoUri;
    }

    @Override
    public synchronized VideoUri getVideoUri() {
        return mVideoUri;
    }

    @Override
    public synchronized void updateFromMediaStrategy() {
        KLog.info(TAG, "updateFromMediaStrategy");
        MediaStrategy.IMediaStrategy iMediaStrategy = mMediaConfig.getMediaStrategy();
        if (iMediaStrategy == null) {
            KLog.error(TAG, "updateFromMediaStrategy error because of iMediaStrategy == null");
            return;
        }
        boolean needRefresh = false;
        // Compared before setRenderType overwrites the value. For example, a stored type of 2 and
        // a strategy type of 3 give needRefresh = true.
        if (iMediaStrategy.renderType() != mPlayerConfig.getRenderType()) {
            needRefresh = true;
        }
        setRenderType(iMediaStrategy.renderType());
        setVideoScaleType(iMediaStrategy.scaleType());
        setUseDoubleScreen(false);
        setUseAsteroid(false);
        setPortrait(iMediaStrategy.isPortrait());
        enableSysRender(iMediaStrategy.sysRenderForOMX());
        // With the off-screen decoder and hardware decoding off, render type 3 is lowered to 2.
        // The same 2/3 pair is toggled in enableHardwareDecode.
        if (OMXConfig.useOffScreenDecoder() && !mMediaConfig.isEnableHardDecode()) {
            if (mPlayerConfig.getRenderType() == 3) {
                mPlayerConfig.setRenderType(2);
            }
        }
        //Update PlayerContainer
        if (mPlayerContainer != null && (!mPlayerContainer.supportPlayerConfig(mPlayerConfig) || needRefresh)) {
            KLog.info(TAG, "updateFromMediaStrategy to forceUpdatePlayerContainer");
            // Removing any pending rebuild first means several strategy updates in a row lead to
            // only one rebuild.
            mMainHandler.removeCallbacks(mForceUpdateContainer);
            mMainHandler.post(mForceUpdateContainer);
        }
    }

    @Override
    public void setPortrait(boolean isPortrait) {
        mPlayerConfig.setPortrait(isPortrait);
        if (mPlayerContainer != null) {
            mPlayerContainer.setPortrait(isPortrait);
        }
    }

    @Override
    public synchronized void setOnPlayStateChangedListener(IPlayListener listener) {
        mPlayListener = listener;
    }

    /**
     * Handles every play state from the container or the render channel. It marks monitor points
     * and reacts to hardware-decoder errors, then forwards the state to the outside listener.
     */
    private void setPlayState(MediaState.PlayState playState) {
        KLog.info(TAG, "setPlayerState:%s", playState);
        switch (playState.state) {
            case MediaState.PlayState.PLAY_BEGIN: // render start
                KLog.info(TAG, "onRenderStart");
                MediaMonitor.piling(MediaMonitor.Point.RenderStart);
                // Render has begun, so a capture deferred by updatePlayerContainerForCaptureFrame
                // can now run.
                captureFrameIfNeed();
                break;
            case MediaState.PlayState.PLAY_END: // play end
                KLog.info(TAG, "onPlayEnd");
                MediaMonitor.piling(MediaMonitor.Point.PlayEnd);
                break;
            case MediaState.PlayState.PLAY_LOADING: // render stop
                KLog.info(TAG, "onRenderStop");
                MediaMonitor.piling(MediaMonitor.Point.RenderStop);
                break;
            case MediaState.PlayState.PLAY_ERROR_HARDDECODE:
                String errString = "change to software decoder and replay!";
                KLog.info(TAG, "OMXDecoderError reason=%s", errString);
                MediaMonitor.piling(MediaMonitor.Point.RenderStop);
                // Posts to the main thread, and only when hardware decoding is enabled. The
                // restart on software decoding happens there, not on the reporting thread.
                postToSwitchSoftwareDecode(); // 通知切换回软解重播
                break;
            case MediaState.PlayState.PLAY_ERROR_HARDCLOSE:
                errString = "change to software decoder!";
                KLog.info(TAG, "OMXDecoderError reason=%s", errString);

                // Turns hardware decoding off in config without restarting, marks the hardware
                // decoder unsupported for this session, refreshes play options and sends an update
                // event.
                enableHardwareDecode(false);
                OMXConfig.mSurportOMXThisTime = false;
                TVHelper.updatePlayOptions();
                ArkUtils.send(new Event_SdkProxy.UpdatePlayer());
                break;
            case MediaState.PlayState.PLAY_ERROR_HARDRELEASE:
                errString = "when close!";
                KLog.info(TAG, "OMXDecoderError reason=%s", errString);

                // Like the hard-close case, except the decode setting is left as it is and an
                // error event is reported.
                OMXConfig.mSurportOMXThisTime = false;
                TVHelper.updatePlayOptions();
                ArkUtils.send(new Event_SdkProxy.UpdatePlayer());
                Report.event("error/hardRelease");
                break;
            case MediaState.PlayState.PLAY_ERROR_HARDDEC_SLOW:
                KLog.info(TAG, "OMXDecoder slow");
                break;
            case MediaState.PlayState.PLAY_ERROR_HARDDEC_TEMP:
                KLog.info(TAG, "need to change soft decode temp");
                postToSwitchSoftwareDecode();
                break;
            default:
                break;
        }
        // A render-begin that arrives while the channel has no linked render agent is logged and
        // not forwarded. Every other state reaches the listener when one is set.
        if (playState.state == MediaState.PlayState.PLAY_BEGIN && mRenderChannel != null && mRenderChannel.isLinked() == false) {
            KLog.info(TAG, "setPlayerState fail");
        } else if (mPlayListener != null) {
            mPlayListener.onPlayStateChanged(playState);
        }
    }

    @Override
    public synchronized void setPlayerContainer(ViewGroup maskPlayerContainer) {
        KLog.info(TAG, "setPlayerContainer");
        if (maskPlayerContainer == null) {
            ArkUtils.crashIfDebug("playerContainer == null");
            return;
        }
        if (mPlayerContainer != null) {
            if (mPlayerContainer == maskPlayerContainer) {
                KLog.error(TAG, "mPlayerContainer == playerContainer, return ");
                return;
            } else {
                releasePlayerContainer(true);
            }
        }
        // The new container gets the full config now, so a rebuild still pending for the old
        // container is dropped.
        mMainHandler.removeCallbacks(mForceUpdateContainer);
        mPlayerContainer = (PlayerContainer) maskPlayerContainer;
        mPlayerContainer.setVisibility(View.VISIBLE);
        mPlayerContainer.onViewLifeCreate();
        updatePlayerContainer();
        // Once a container is attached, the backup is no longer needed.
        mBackupPlayerContainer = null;
    }

    @Override
    public synchronized void stopAndRemovePlayerContainer() {
        stop();
        removePlayerContainer(mPlayerContainer);
    }

    @Override
    public synchronized void removePlayerContainer(ViewGroup maskPlayerContainer) {
        if (mPlayerContainer == maskPlayerContainer) {
            KLog.info(TAG, "removePlayerContainer");
            releasePlayerContainer(false);
        }
    }

    @Override
    @Nullable
    public PlayerContainer getPlayerContainer() {
        return mPlayerContainer;
    }

    /**
     * 备份当前容器并切走
     */
    @Override
    public void removeAndBackupPlayerContainer() {
        if (mPlayerContainer != null) {
            mBackupPlayerContainer = mPlayerContainer;
            releasePlayerContainer(false);
        }
    }

    /**
     * 备份切回
     */
    @Override
    public void reuseBackupPlayerContainer() {
        if (mBackupPlayerContainer != null) {
            setPlayerContainer(mBackupPlayerContainer);
        }
    }

    /**
     * Order matters. The lifecycle release comes first. The channel is unlinked only when its
     * agent belongs to this container, so another container's link is kept. Callbacks are cleared
     * so the detached view stops reporting to this player. Then the view is removed as an old
     * container (when replaced) or released fully.
     */
    private void releasePlayerContainer(boolean isOldContainer) {

        if (mPlayerContainer != null) {
            mPlayerContainer.onViewLifeRelease();
            // unlink
            if ( null!=mRenderChannel ){
                if (mPlayerContainer.getRenderAgent() != null && mRenderChannel.getRenderAgent() == mPlayerContainer.getRenderAgent()) {
                    mRenderChannel.unlinkRenderAgent();
                }
            }
            //remove
            mPlayerContainer.setLifeCycleCallback(null);
            mPlayerContainer.setOnPlayStateChangedListener(null);
            if (isOldContainer) {
                mPlayerContainer.removeOldContainer();
            } else {
                mPlayerContainer.release(); // 删除自身
            }
            mPlayerContainer = null;
        }
    }

    private void updatePlayerContainer() {
        // Off the main thread this crashes in debug builds. In release builds the container is not
        // updated at all.
        if (isMainThread()) {
            doUpdatePlayerContainer();
        } else {
            ArkUtils.crashIfDebug("%s it must be call from mainThread", TAG);
        }
    }

    private void doUpdatePlayerContainer() {
        forceUpdatePlayerContainer(false);
    }

    /**
     * Applies PlayerConfig to the container and relinks the render channel. It must run on the
     * main thread; callers ensure that through updatePlayerContainer or the posted runnable.
     */
    private void forceUpdatePlayerContainer(boolean isForceRecreate){
        KLog.info(TAG, "enter forceUpdatePlayerContainer, force = " + isForceRecreate);
        if (mPlayerContainer == null) {
            KLog.error(TAG, "mPlayerContainer == null, return ");
            return;
        }
        //step -1 update playerConfig to mPlayerContainer
        mPlayerContainer.setPlayerConfig(mPlayerConfig);
        //step 0 request update videoView
        mPlayerContainer.requestUpdateVideoView(isForceRecreate);
        //step 2 update extra settings
        mPlayerContainer.setUseDoubleScreen(mPlayerConfig.isUseDoubleScreen());
        // When the container creates a new render agent, this callback relinks it to the channel
        // through onRenderCreated.
        mPlayerContainer.setLifeCycleCallback(mRenderAgentLifeCallback);
        mPlayerContainer.setUseAsteroid(mPlayerConfig.isUseAsteroid());
        mPlayerContainer.setPortrait(mPlayerConfig.isPortrait());
        mPlayerContainer.setOnPlayStateChangedListener(this);
        //step 3 update playerChannel.
        if (mRenderChannel != null) {
            try {
                mRenderChannel.linkRenderAgent(mPlayerContainer.getRenderAgent());
            } catch (Exception e) {
                // A link failure is only logged, so rebuilding the view still completes.
                KLog.info(TAG, e);
            }
        }
    }

    /**
     * For containers without direct capture. The capture flag is true only while
     * updatePlayerContainer runs, so the rebuild picks it up and later updates do not. The stored
     * request is replayed at render start.
     */
    private void updatePlayerContainerForCaptureFrame(int width, int height,
                                                      IVideoPlayer.CaptureFrameCallback callback) {
        mRequestCaptureFrame = true;
        mCaptureFrameWidth = width;
        mCaptureFrameHeight = height;
        mCaptureFrameCallback = callback;
        mPlayerConfig.setNeedCaptureFrame(true);
        updatePlayerContainer();
        mPlayerConfig.setNeedCaptureFrame(false);
    }

    private void captureFrameIfNeed() {
        if (mCurrentState == STATE_STARTED && mRequestCaptureFrame) {
            // Cleared before captureFrame. If the container still lacks the feature, captureFrame
            // sets up the request again instead of running it repeatedly.
            mRequestCaptureFrame = false;
            captureFrame(mCaptureFrameWidth, mCaptureFrameHeight, mCaptureFrameCallback);
        }
    }

    @Override
    public void onPlayStateChanged(MediaState.PlayState playState) {
        setPlayState(playState);
    }

    @Override
    public void onPlayError(MediaState.PlayError playError) {
        // nothing to do!
    }

    @Override
    public synchronized void enableHardwareDecode(boolean isHardWareDecode) {
        mMediaConfig.setEnableHardDecode(isHardWareDecode);

        if (OMXConfig.useOffScreenDecoder()) {
            if (mPlayerConfig.getRenderType() == 3) {
                mPlayerConfig.setRenderType(2);
            } else if (mPlayerConfig.getRenderType() == 2) {
                mPlayerConfig.setRenderType(3);
            }
        }
    }

    private void postToSwitchSoftwareDecode() {
        if (mMediaConfig.isEnableHardDecode()) {
            mMainHandler.removeCallbacks(mSwitchSoftwareDecodeRunnable);
            mMainHandler.post(mSwitchSoftwareDecodeRunnable);
        }
    }

    @Override
    public synchronized void switchDecoderByUser(boolean isHardWareDecode) {
        switchHardwareDecode(isHardWareDecode, false);
        mMediaConfig.setUseOurOMX(isHardWareDecode);
    }

    @Override
    public synchronized void switchHardwareDecode(boolean isHardWareDecode, boolean needStop) {
        KLog.info(TAG, "switchHardwareDecode %b", isHardWareDecode);
        if (isHardWareDecode != mMediaConfig.isEnableHardDecode()) {
            if (mVideoUri == null || mVideoUri.getId() == 0 || mVideoUri.getSid() == 0 || mVideoUri.getSubId() == 0) {
                KLog.warn(TAG, "mVideoUri   == null ");
                return;
            }

            // stop replaces mVideoUri with a zero URI, so the current URI is saved and restored
            // before restarting.
            VideoUri backupVideoUri = mVideoUri;
            stop();
            setVideoUri(backupVideoUri);
            enableHardwareDecode(isHardWareDecode);
            updatePlayerContainer();
            mMediaConfig.switchDecodeWay(isHardWareDecode, mVideoUri);
            // setVideoUri already set PREPARED. Setting it again right before start ensures start
            // connects.
            mCurrentState = STATE_PREPARED;
            start();
        }
    }

    @Override
    public synchronized void setRenderType(int renderType) {
        KLog.info(TAG, "setRenderType %d", renderType);
        mPlayerConfig.setRenderType(renderType);
    }

    private synchronized void enableSysRender(boolean enableSysRender) {
        KLog.info(TAG, "enableSysRender " + enableSysRender);
        mPlayerConfig.enableSysRender(enableSysRender);
    }

    @Override
    public synchronized void setVideoStyle(long style) {
        mPlayerConfig.setVideoStyle(style);
        if (mPlayerContainer != null) {
            mPlayerContainer.setVideoStyle(style);
        }
    }

    @Override
    public synchronized void switchRenderType(int renderType) {
        mPlayerConfig.setRenderType(renderType);
        if (mPlayerContainer != null) {
            mPlayerContainer.requestUpdateVideoView(true);
        }
    }

    @Override
    public synchronized void start() {
        KLog.info(TAG, "start");
        if (mCurrentState == STATE_PREPARED) {
            mCurrentState = STATE_STARTED;

            if (mPlayerContainer != null) {
                mPlayerContainer.start();
            }

            mRenderChannel = mVideoManager.connect(getVideoUri());
            if (mRenderChannel != null) {
                if (mPlayerContainer != null) {
                    mRenderChannel.linkRenderAgent(mPlayerContainer.getRenderAgent());
                }
                mRenderChannel.subscribeVideoIfNeed();
                mRenderChannel.setRenderChannelListener(mRenderChannelListener);
                mRenderChannel.setRenderChannelUnusedListener(new RenderChannel.IRenderChannelUnusedListener() {
                    @Override
                    public void onRenderChannelUnused() {
                        // Once the channel reports it is unused, this player drops it, so later
                        // link and unlink calls skip it.
                        mRenderChannel = null;
                    }
                });
            } else {
                KLog.warn(TAG, "mRenderChannel is null");
            }
        }
    }

    @Override
    public synchronized void stop() {
        KLog.info(TAG, "stop mCurrentState = %d", mCurrentState);
        // Only a started or paused player is stopped. The current URI is disconnected before
        // setVideoUri replaces it with zeros.
        if (mCurrentState == STATE_STARTED || mCurrentState == STATE_PAUSED) {
            mCurrentState = STATE_STOPPED;

            mVideoManager.disconnect(getVideoUri());
            setVideoUri(new VideoUri(0l, 0l, 0l));
            if (mPlayerContainer != null) {
                mPlayerContainer.stop();
            }
        }
    }

    @Override
    public boolean needConsumeFrame() {
        return mPlayerContainer != null ? mPlayerContainer.needConsumeFrame() : false;
    }

    @Override
    public void consumeFrame() {
        if (mPlayerContainer != null) {
            mPlayerContainer.consumeFrame();
            mConsumeHandler.postDelayed(mConsumeRunnable, 20);
        }
    }

    @Override
    public synchronized void resume() {
        KLog.info(TAG, "resume");
        if (mCurrentState == STATE_PAUSED) {
            mCurrentState = STATE_STARTED;
            if (mPlayerContainer != null) {
                mPlayerContainer.resume();
            }
        }
    }

    @Override
    public synchronized void pause() {
        KLog.info(TAG, "pause");
        if (mCurrentState == STATE_STARTED) {
            mCurrentState = STATE_PAUSED;
            if (mPlayerContainer != null) {
                mPlayerContainer.pause();
                // Starts the frame-consume loop while paused, when the container asks for it.
                if (needConsumeFrame()) {
                    consumeFrame();
                }
            }
        }
    }

    @Override
    public synchronized boolean isPlaying() {
        return mPlayerContainer != null ? mPlayerContainer.isPlaying() : false;
    }

    @Override
    public synchronized void release() {
        KLog.info(TAG, "release");
        stop();
        if (mPlayerContainer != null) {
            mPlayerContainer.release();
            mPlayerContainer = null;
        }
        mMainHandler.removeCallbacks(mSwitchSoftwareDecodeRunnable);
        if (mHandleThread != null) {
            mConsumeHandler.removeCallbacks(mConsumeRunnable);
            mHandleThread.quit();
        }
        mCurrentState = STATE_RELEASED;
    }

    @Override
    public synchronized void setUseDoubleScreen(boolean isUserDoubleScreen) {
        mPlayerConfig.setUseDoubleScreen(isUserDoubleScreen);
        if (mPlayerContainer != null) {
            mPlayerContainer.setUseDoubleScreen(isUserDoubleScreen);
        }
    }

    @Override
    public synchronized void setUseAsteroid(boolean isUserAsteroid) {
        mPlayerConfig.setUseAsteroid(isUserAsteroid);
        if (mPlayerContainer != null) {
            mPlayerContainer.setUseAsteroid(isUserAsteroid);
        }
    }

    @Override
    public synchronized void setVideoScaleType(IVideoPlayer.ScaleType scaleType) {
        mPlayerConfig.setVideoScaleType(scaleType);
        if (mPlayerContainer != null) {
            mPlayerContainer.setVideoScaleType(scaleType);
        }
    }

    @Override
    public synchronized void setVideoRotate(float rotate) {
        if (mPlayerContainer != null) {
            mPlayerContainer.setVideoRotate(rotate);
        }
    }

    @Override
    public synchronized void setRotate(float x, float y, float z) {
        if (mPlayerContainer != null) {
            mPlayerContainer.setRotate(x, y, z);
        }
    }

    @Override
    public synchronized void setScale(float scale) {
        KLog.info(TAG, "setScale %f", scale);
        if (mPlayerContainer != null) {
            mPlayerContainer.setScale(scale);
        }
    }

    @Override
    public synchronized void setVideoOffset(int left, int right, int top, int bottom) {
        KLog.info(TAG, "setVideoOffset %d %d %d %d", left, right, top, bottom);
        if (mPlayerContainer != null) {
            mPlayerContainer.setVideoOffset(left, right, top, bottom);
        }
    }

    /**
     * 容器不支持截帧时，先更新容器配置，待渲染开始后再截帧
     */
    @Override
    public synchronized void captureFrame(int width, int height, IVideoPlayer.CaptureFrameCallback callback) {
        if (mCurrentState == STATE_STARTED && mPlayerContainer != null) {
            if (mPlayerContainer.isSupportFeature(256)) {
                mPlayerContainer.captureFrame(width, height, callback);
            } else {
                updatePlayerContainerForCaptureFrame(width, height, callback);
            }
        }
    }

    @Override
    public synchronized MediaState.PlayState getMediaPlayState() {
        // With no container, reports loading.
        return mPlayerContainer != null ? mPlayerContainer.getMediaPlayState() : new MediaState.PlayState(MediaState.PlayState.PLAY_LOADING);
    }

    private boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Holds the settings pushed to the container. It is an inner class because decode type and
     * hardware-decode state are read live from the owning player's media config, not stored here.
     * Defaults are render type 2 and Fit scale.
     */
    public class PlayerConfig {

        private int mRenderType = 2;

        private long mVideoStyle = 0;

        private boolean mEnableSysRender = true; // true: 硬解支持系统渲染层 false: 硬解只能由渲染层处理

        private IVideoPlayer.ScaleType mVideoScaleType = IVideoPlayer.ScaleType.Fit;

        private boolean mNeedCaptureFrame = false;

        private boolean mUseDoubleScreen = false;

        private boolean mUseAsteroid = false;

        private boolean mPortrait = false;

        public int getRenderType() {
            return mRenderType;
        }

        public void setRenderType(int renderType) {
            this.mRenderType = renderType;
        }

        public boolean supportSysRender() {
            return mEnableSysRender;
        }

        public void enableSysRender(boolean isEnableSysRender) {
            this.mEnableSysRender = isEnableSysRender;
        }

        public long getVideoStyle() {
            return mVideoStyle;
        }

        public void setVideoStyle(long videoStyle) {
            this.mVideoStyle = videoStyle;
        }

        public boolean isEnableHardDecode() {
            return mMediaConfig.isEnableHardDecode();
        }

        public int getDecoderType() {
            return mMediaConfig.getDecoderType();
        }

        public IVideoPlayer.ScaleType getVideoScaleType() {
            return mVideoScaleType;
        }

        public void setVideoScaleType(IVideoPlayer.ScaleType videoScaleType) {
            this.mVideoScaleType = videoScaleType;
        }

        public boolean isNeedCaptureFrame() {
            return mNeedCaptureFrame;
        }

        public void setNeedCaptureFrame(boolean needCaptureFrame) {
            mNeedCaptureFrame = needCaptureFrame;
        }

        public void setUseDoubleScreen(boolean useDoubleScreen) {
            mUseDoubleScreen = useDoubleScreen;
        }

        public boolean isUseDoubleScreen() {
            return mUseDoubleScreen;
        }

        public void setUseAsteroid(boolean useAsteroid) {
            mUseAsteroid = useAsteroid;
        }

        public boolean isUseAsteroid() {
            return mUseAsteroid;
        }

        public boolean isPortrait() {
            return mPortrait;
        }

        /**
         * Returns the value just stored.
         */
        public boolean setPortrait(boolean portrait) {
            mPortrait = portrait;
            return mPortrait;
        }
    }

    /**
     * Holds the player weakly, so the channel does not keep it alive. A NoVideo state from the
     * channel is reported as PLAY_END through setPlayState.
     */
    private static class RenderChannelListener implements RenderChannel.IRenderChannelListener {

        private WeakReference<VideoPlayer> mVideoPlayer;

        public RenderChannelListener(VideoPlayer videoPlayer) {
            mVideoPlayer = new WeakReference<VideoPlayer>(videoPlayer);
        }

        @Override
        public void onVideoStateChange(MediaState.VideoState newState) {
            if (mVideoPlayer.get() != null) {
                KLog.info(TAG, "RenderChannelListener:onVideoStateChange %s", newState);
                switch (newState.state) {
                    case MediaState.VideoState.NoVideo:
                        // report as play end
                        MediaState.PlayState playState = new MediaState.PlayState(MediaState.PlayState.PLAY_END, true);
                        mVideoPlayer.get().setPlayState(playState);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Keeps the channel attached to whichever render agent the container currently has. It links
     * on creation and unlinks on destroy, and does nothing when the player is gone or has no
     * channel.
     */
    private static class RenderAgentLifeCallback implements RenderAgent.LifeCycleCallback {
        private WeakReference<VideoPlayer> mVideoPlayer;

        public RenderAgentLifeCallback(VideoPlayer videoPlayer) {
            mVideoPlayer = new WeakReference<VideoPlayer>(videoPlayer);
        }

        @Override
        public void onRenderCreated(RenderAgent renderAgent) {
            KLog.info(TAG, "onRenderCreated");
            if (mVideoPlayer.get() != null && mVideoPlayer.get().mRenderChannel != null) {
                mVideoPlayer.get().mRenderChannel.linkRenderAgent(renderAgent);
            }
        }

        @Override
        public void onRenderDestroy() {
            KLog.info(TAG, "onRenderDestroy");
            if (mVideoPlayer.get() != null && mVideoPlayer.get().mRenderChannel != null) {
                mVideoPlayer.get().mRenderChannel.unlinkRenderAgent();
            }
        }
    }
}
