/*
 * Drives one video stream into one view container: mVideoManager.connect in start gives a
 * RenderChannel, which is linked to the container's render agent, and stop disconnects it again,
 * while pause and resume only act on the container. An int state field gates the stream calls, so
 * setVideoUri must come before start, since start acts only in the PREPARED state. An inner
 * PlayerConfig holds render options and is pushed into each container as it is attached or
 * rebuilt; strategy changes and hardware-decode failures are reposted to the main thread. Render
 * and channel callbacks become play-state events for the registered IPlayListener, and a
 * background thread drains container frames every 20 ms while the container asks for it.
 */
package com.dallevex.sdk.live.video.media.media.videoView;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.media.OMXConfig;
import com.dallevex.sdk.live.video.media.api.IMediaConfig;
import com.dallevex.sdk.live.video.media.api.IPlayListener;
import com.dallevex.sdk.live.video.media.api.IVideoManagerListener;
import com.dallevex.sdk.live.video.media.api.IVideoPlayer;
import com.dallevex.sdk.live.video.media.api.MediaState;
import com.dallevex.sdk.live.video.media.api.MediaStrategy;
import com.dallevex.sdk.live.video.media.api.VideoUri;
import com.dallevex.sdk.live.video.media.media.MediaConfig;
import com.dallevex.sdk.live.video.media.media.proxy.RenderAgent;
import com.dallevex.sdk.live.video.media.media.proxy.RenderChannel;

import java.lang.ref.WeakReference;

/**
 * 单个播放器
 * 注意：这个类有两个播放状态。 start/stop/release --> 连接/断开视频流。  pause/resume --> 控制视频容器的播放
 */

public class VideoPlayer implements IVideoPlayer, IPlayListener {


    /**
     * Values of mCurrentState: setVideoUri sets PREPARED, start moves PREPARED to STARTED, pause
     * and resume swap STARTED and PAUSED, and release ends at RELEASED. stop sets STOPPED, but its
     * own setVideoUri call right after moves the state straight to PREPARED.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARED = 1;
    private static final int STATE_STARTED = 2;
    private static final int STATE_STOPPED = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_RELEASED = 5;
    private static String TAG = "[KWMediaModule]Render";
    private IMediaConfig mMediaConfig;
    private PlayerConfig mPlayerConfig;

    //底层渲染相关
    private IVideoManagerListener mVideoManager;
    /**
     * Obtained from mVideoManager.connect in start and linked to the current container's render
     * agent; set back to null when the channel reports it is unused.
     */
    private RenderChannel mRenderChannel;
    /**
     * Both callbacks hold the player through a WeakReference, so a container or channel holding
     * them does not keep the player reachable.
     */
    private RenderChannelListener mRenderChannelListener;
    private RenderAgent.LifeCycleCallback mRenderAgentLifeCallback;
    private IRenderListener mRenderListener;
    //视频容器
    private PlayerContainer mPlayerContainer;
    //备份视频容器
    private PlayerContainer mBackupPlayerContainer;

    /**
     * Stream address; stop replaces it with an all-zero VideoUri, which switchHardwareDecode
     * treats as no stream.
     */
    protected VideoUri mVideoUri;
    //播放相关状态
    private int mCurrentState = STATE_IDLE;
    /**
     * Receives every play state that passes setPlayState and every video size change reported by
     * the container.
     */
    private IPlayListener mPlayListener;

    //主线程
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    //capture frame相关
    private boolean mRequestCaptureFrame = false;
    /**
     * Size and callback saved by a capture request on a container without direct capture, replayed
     * by captureFrameIfNeed on the next first frame.
     */
    private int mCaptureFrameWidth;
    private int mCaptureFrameHeight;
    private CaptureFrameCallback mCaptureFrameCallback;
    //硬解切软解，主线程
    private Runnable mSwitchSoftwareDecodeRunnable = new Runnable() {
        @Override
        public void run() {
            // When not playing, only the decode setting and render type change; while STARTED or
            // PAUSED the stream is stopped and restarted in software mode through
            // switchHardwareDecode.
            if (mCurrentState != STATE_STARTED && mCurrentState != STATE_PAUSED) {
                enableHardwareDecode(false);
            } else {
                switchHardwareDecode(false, false);
            }
        }
    };
    /**
     * Posted to the main thread by updateFromMediaStrategy; it reapplies the configured render
     * type and rebuilds the container view with isSetRenderType true.
     */
    private Runnable mForceUpdateContainer = new Runnable() {
        @Override
        public void run() {
            YCLog.info(TAG, "enter mForceUpdateContainer, run!");
            if (mPlayerContainer != null) {
                mPlayerContainer.setRenderType(mPlayerConfig.getRenderType());
                forceUpdatePlayerContainer(true);
            }
        }
    };
    /**
     * 消费线程：在需要时每隔20ms消费一次视频容器中的帧
     */
    private Handler mConsumeHandler;
    /**
     * Runs on the consume thread; consumeFrame reposts this runnable 20 ms later, so the loop
     * continues until the container stops needing consumption or is gone.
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
     * Started in the two-argument constructor and quit in release; the consume handler posts to
     * its looper.
     */
    private HandlerThread mHandleThread;


    /**
     * Construct
     *
     * @param config 配置信息
     */
    public VideoPlayer(MediaConfig config, IVideoManagerListener videoMgr) {
        // Only this constructor creates the listeners, PlayerConfig and the consume thread; the
        // no-argument constructor leaves them null.
        mRenderChannelListener = new RenderChannelListener(this);
        mRenderAgentLifeCallback = new RenderAgentLifeCallback(this);
        mRenderListener = new RenderListener();
        mMediaConfig = config;
        mVideoManager = videoMgr;
        mPlayerConfig = new PlayerConfig();
        mHandleThread = new HandlerThread("ConsumeThread");
        mHandleThread.start();
        mConsumeHandler = new Handler(mHandleThread.getLooper());
    }

    /**
     * Construct
     *
     */
    public VideoPlayer(){

    }
    /**
     * Any call, even after stop or release, puts the player back in PREPARED, which is what makes
     * a later start connect again.
     */
    @Override
    public synchronized void setVideoUri(VideoUri videoUri) {
        mCurrentState = STATE_PREPARED;
        YCLog.info(TAG, "setVideoUri:%s", videoUri);
        mVideoUri = videoUri;
    }

    @Override
    public synchronized VideoUri getVideoUri() {
        return mVideoUri;
    }

    @Override
    public synchronized void updateFromMediaStrategy() {
        YCLog.info(TAG, "updateFromMediaStrategy");

        // Reads render type, scale type and system-render flag from the current strategy and
        // rebuilds the container when the new config needs it.
        MediaStrategy.IMediaStrategy iMediaStrategy = mMediaConfig.getMediaStrategy();

        if (iMediaStrategy == null) {
            YCLog.error(TAG, "updateFromMediaStrategy error because of iMediaStrategy == null");
            return;
        }
        boolean playTypeChanged = false;
        //使用离屏解码、未启用硬解且策略不指定渲染类型1时，强制改变渲染类型为2
        if (OMXConfig.useOffScreenDecoder() && !mMediaConfig.isEnableHardDecode() && iMediaStrategy.renderType() != 1) {
            // With the off-screen decoder, hardware decode off and a strategy type other than 1,
            // type 2 is forced; the change flag is raised only when the old type was 1, e.g. old 1
            // and strategy 3 gives type 2 and a rebuild.
            if (mPlayerConfig.getRenderType() == 1) {
                playTypeChanged = true;
            }
            setRenderType(2);
        } else {
            // Any difference counts as a change, e.g. old type 2 and strategy type 3 raise the
            // flag.
            if (iMediaStrategy.renderType() != mPlayerConfig.getRenderType()) {
                playTypeChanged = true;
            }
            setRenderType(iMediaStrategy.renderType());
        }
        //映射VideoScaleType
        setVideoScaleType(iMediaStrategy.scaleType());
        // Double screen and asteroid are switched off on every strategy update.
        setUseDoubleScreen(false);
        setUseAsteroid(false);
        enableSysRender(iMediaStrategy.sysRenderForOMX());

        // Without a container the new config is only stored and is applied when setPlayerContainer
        // runs; removeCallbacks keeps at most one rebuild queued.
        if (null != mPlayerContainer) {
            if (!mPlayerContainer.supportPlayerConfig(mPlayerConfig) || playTypeChanged) {
                YCLog.info(TAG, "updateFromMediaStrategy to forceUpdatePlayerContainer");
                mMainHandler.removeCallbacks(mForceUpdateContainer);
                mMainHandler.post(mForceUpdateContainer);
            }
        }
    }

    @Override
    public synchronized void setOnPlayStateChangedListener(IPlayListener playListener) {
        mPlayListener = playListener;
    }

    /**
     * Reached from the container through onPlayStateChanged and from RenderChannelListener; not
     * synchronized, so it runs on whatever thread reports the state.
     */
    private void setPlayState(MediaState.PlayState playState) {
        YCLog.info(TAG, "setPlayerState:" + playState + " listener:" + mPlayListener);
        switch (playState.state) {
            case MediaState.PlayState.PLAY_BEGIN:
                YCLog.info(TAG, "onRenderStart");
                //当Render给出第一帧渲染成功消息之后，即可认为已经开始了，此时才能进行capture frame
                captureFrameIfNeed();
                // Reports the first rendered frame to the manager even when the listener
                // notification below is held back.
                if (mVideoManager != null) {
                    mVideoManager.onFirstFrameRenderEnd(System.currentTimeMillis());
                }
                break;
            case MediaState.PlayState.PLAY_END:
                YCLog.info(TAG, "onPlayEnd");
                break;
            case MediaState.PlayState.PLAY_LOADING:
                YCLog.info(TAG, "onRenderStop");
                break;
            // A hardware decode error switches to software and restarts the stream; the HARDCLOSE
            // case below only flips the decode setting without restarting.
            case MediaState.PlayState.PLAY_ERROR_HARDDECODE:
                YCLog.info(TAG, "OMXDecoderError reason=%s", "change to software decoder and replay!");
                postToSwitchSoftwareDecode();
                break;
            case MediaState.PlayState.PLAY_ERROR_HARDCLOSE:
                YCLog.info(TAG, "OMXDecoderError reason=%s", "change to software decoder!");
                enableHardwareDecode(false);
                break;
            case MediaState.PlayState.PLAY_ERROR_HARDRELEASE:
                YCLog.info(TAG, "OMXDecoderError reason=%s", "when close!");
                break;
            case MediaState.PlayState.PLAY_ERROR_HARDDEC_SLOW:
                YCLog.info(TAG, "OMXDecoder slow");
                break;
            default:
                break;
        }

        // PLAY_BEGIN is not passed to the listener while a channel exists but has no linked render
        // agent; capture and the manager notice above have already run by then.
        if (playState.state == MediaState.PlayState.PLAY_BEGIN) {
            //wait for render ready
            if (mRenderChannel != null && !mRenderChannel.isLinked()) {
                YCLog.info(TAG, "setPlayerState: 101 error isLinked:" + mRenderChannel.isLinked());
                return;
            }
        }

        if (null != mPlayListener) {
            mPlayListener.onPlayStateChanged(playState);
        }
    }


    /**
     * The ViewGroup must be a PlayerContainer because of the cast below. The same container is
     * ignored unless its orientation changed, and a different one causes the old one to be
     * released with removeOldContainer.
     */
    @Override
    public synchronized void setPlayerContainer(ViewGroup container) {
        YCLog.info(TAG, "setPlayerContainer");
        if (container == null) {
            YCLog.error(TAG, "playerContainer == null");
            return;
        }
        if (mPlayerContainer != null) {
            if (mPlayerContainer == container && !mPlayerContainer.isPortraitChanged()) {
                YCLog.error(TAG, "mPlayerContainer == playerContainer, return ");
                return;
            }
            releasePlayerContainer(true);
        }
        // The new container gets a full update below, so a queued rebuild for the old container is
        // dropped.
        mMainHandler.removeCallbacks(mForceUpdateContainer);
        mPlayerContainer = (PlayerContainer) container;
        mPlayerContainer.setVisibility(View.VISIBLE);
        mPlayerContainer.onViewLifeCreate();
        updatePlayerContainer();
        // Cleared after every attach, so a backed-up container can be reattached only once through
        // reuseBackupPlayerContainer.
        mBackupPlayerContainer = null;
    }

    @Override
    public synchronized void stopAndRemovePlayerContainer() {
        stop();
        // stop runs first so the stream is disconnected before the container is released.
        removePlayerContainer(mPlayerContainer);
    }

    /**
     * 主要清理掉当前的PlayerContainer， 即VideoView
     */
    @Override
    public synchronized void removePlayerContainer(ViewGroup container) {
        // Does nothing when the given container is not the current one, so a stale container
        // cannot release the active one.
        if (mPlayerContainer == container) {
            YCLog.info(TAG, "removePlayerContainer");
            releasePlayerContainer(false);
        }
    }

    /**
     * 清理掉当前的PlayerContainer，并备份以便重新使用
     */
    @Override
    public synchronized void removeAndBackupPlayerContainer() {
        // The container is still released with release(); setPlayerContainer later calls
        // onViewLifeCreate on it again when it is reused.
        if (mPlayerContainer != null) {
            mBackupPlayerContainer = mPlayerContainer;
            releasePlayerContainer(false);
        }
    }

    @Override
    public void reuseBackupPlayerContainer() {
        if (null != mBackupPlayerContainer) {
            setPlayerContainer(mBackupPlayerContainer);
        }
    }

    @Override
    public int getVideoWidth() {
        return mPlayerContainer != null ? mPlayerContainer.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return mPlayerContainer != null ? mPlayerContainer.getViedoHeight() : 0;
    }


    /**
     * Detaches the current container: the channel is unlinked only when its agent is this
     * container's agent, so a channel already linked elsewhere stays linked. Callbacks are cleared
     * so late render events do not reach the player. removeOldContainer is used when another
     * container replaces it, release() otherwise.
     */
    private void releasePlayerContainer(boolean removeOldContainer) {
        if (mPlayerContainer != null) {
            mPlayerContainer.onViewLifeRelease();
            if (mRenderChannel != null && mPlayerContainer.getRenderAgent() != null && mRenderChannel.getRenderAgent() == mPlayerContainer.getRenderAgent()) {
                mRenderChannel.unlinkRenderAgent();
            }
            mPlayerContainer.setLifeCycleCallback(null);
            mPlayerContainer.setOnPlayStateChangedListener(null);
            mPlayerContainer.setRenderListener(null);
            if (removeOldContainer) {
                mPlayerContainer.removeOldContainer();
            } else {
                mPlayerContainer.release();
            }
            mPlayerContainer = null;
        }
    }

    private void updatePlayerContainer() {
        // From any other thread the container is neither configured nor linked, e.g. when
        // switchHardwareDecode runs off the main thread.
        if (!isMainThread()) {
            YCLog.error(TAG, "%s it must be call from mainThread", TAG);
            return;
        }
        doUpdatePlayerContainer();
    }

    private void doUpdatePlayerContainer() {
        forceUpdatePlayerContainer(false);
    }

    /**
     * Pushes the config, asks for a view update (true from the forced-update runnable, false
     * otherwise), reattaches the callbacks and links the channel to the container's render agent.
     */
    private void forceUpdatePlayerContainer(boolean isSetRenderType) {
        YCLog.info(TAG, "enter forceUpdatePlayerContainer, force = " + isSetRenderType);
        if (mPlayerContainer == null) {
            YCLog.error(TAG, "mPlayerContainer == null, return ");
            return;
        }
        mPlayerContainer.setPlayerConfig(mPlayerConfig);
        mPlayerContainer.requestUpdateVideoView(isSetRenderType);

        mPlayerContainer.setUseDoubleScreen(mPlayerConfig.isUseDoubleScreen());
        mPlayerContainer.setLifeCycleCallback(mRenderAgentLifeCallback);
        mPlayerContainer.setRenderListener(this.mRenderListener);
        mPlayerContainer.setUseAsteroid(mPlayerConfig.isUseAsteroid());
        mPlayerContainer.setOnPlayStateChangedListener(this);

        if (mRenderChannel != null) {
            // Linking errors are only logged, so the container stays configured even when the
            // agent cannot be linked yet.
            try {
                mRenderChannel.linkRenderAgent(mPlayerContainer.getRenderAgent());
            } catch (Exception e) {
                YCLog.info(TAG, e.toString());
            }
        }
    }

    /**
     * 在不支持capture frame 的playerContainer上使用
     */
    private void updatePlayerContainerForCaptureFrame(int w, int h, CaptureFrameCallback callback) {
        // The capture flag is true only while the container is updated, so only this rebuild sees
        // it; the capture itself runs from captureFrameIfNeed on the next PLAY_BEGIN.
        mRequestCaptureFrame = true;
        mCaptureFrameWidth = w;
        mCaptureFrameHeight = h;
        mCaptureFrameCallback = callback;
        mPlayerConfig.setNeedCaptureFrame(true);
        updatePlayerContainer();
        mPlayerConfig.setNeedCaptureFrame(false);
    }

    /**
     * 收到第一帧渲染时调用
     * 如果需要截屏，则进行
     */
    private void captureFrameIfNeed() {
        // The request is cleared before captureFrame so it runs once; if the container still lacks
        // direct capture, captureFrame stores a new request.
        if (mCurrentState == STATE_STARTED && mRequestCaptureFrame) {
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
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        YCLog.info(TAG, "VideoPlayer onVideoSizeChanged w:" + width + " h:" + height + " listener:" + mPlayListener);
        if (mPlayListener != null) {
            mPlayListener.onVideoSizeChanged(width, height);
        }
    }


    /**
     * 设置是否启用硬解
     * 使用离屏解码时，渲染类型在2和3之间切换
     *
     * @param enable
     */
    @Override
    public synchronized void enableHardwareDecode(boolean enable) {
        // With the off-screen decoder, render type 3 becomes 2 and 2 becomes 3 whichever way
        // enable points; any other type is left unchanged, e.g. type 1 stays 1.
        mMediaConfig.setEnableHardDecode(enable);
        if (OMXConfig.useOffScreenDecoder()) {
            if (mPlayerConfig.getRenderType() == 3) {
                mPlayerConfig.setRenderType(2);
            } else if (mPlayerConfig.getRenderType() == 2) {
                mPlayerConfig.setRenderType(3);
            }
        }
    }

    private void postToSwitchSoftwareDecode() {
        // Only acts while hardware decode is on; removeCallbacks collapses repeated errors into
        // one queued switch.
        if (mMediaConfig.isEnableHardDecode()) {
            mMainHandler.removeCallbacks(mSwitchSoftwareDecodeRunnable);
            mMainHandler.post(mSwitchSoftwareDecodeRunnable);
        }
    }

    @Override
    public synchronized void switchDecoderByUser(boolean enableHardDecode) {
        // The decoder switch runs first; setUseOurOMX then records the user's choice.
        switchHardwareDecode(enableHardDecode, false);
        mMediaConfig.setUseOurOMX(enableHardDecode);

    }

    @Override
    public synchronized void switchHardwareDecode(boolean enableHardDecode, boolean force) {
        YCLog.info(TAG, "switchHardwareDecode %b", enableHardDecode);

        // Does nothing when the mode already matches, or when the uri is missing or any of its ids
        // is 0, as after stop.
        if (enableHardDecode == mMediaConfig.isEnableHardDecode()) {
            return;
        }

        if (mVideoUri == null || mVideoUri.getId() == 0 || mVideoUri.getSid() == 0 || mVideoUri.getSubId() == 0) {
            YCLog.warn(TAG, "mVideoUri   == null ");
            return;
        }

        // The uri is saved because stop replaces it with an empty one. The sequence is stop,
        // restore the uri, change the decoder, update the container, notify the manager, then
        // start, with the PREPARED state making start reconnect.
        VideoUri bakVideoUri = mVideoUri;
        stop();
        setVideoUri(bakVideoUri);
        enableHardwareDecode(enableHardDecode);
        updatePlayerContainer();

        mVideoManager.switchDecodeWay(enableHardDecode, mVideoUri);
        mCurrentState = STATE_PREPARED;
        start();
    }


    @Override
    public synchronized void setRenderType(int renderType) {
        YCLog.info(TAG, "setRenderType %d", renderType);
        mPlayerConfig.setRenderType(renderType);
    }


    private synchronized void enableSysRender(boolean isSysRender) {
        YCLog.info(TAG, "enableSysRender " + isSysRender);
        mPlayerConfig.enableSysRender(isSysRender);
    }


    @Override
    public synchronized void setVideoStyle(long videoStyle) {
        mPlayerConfig.setVideoStyle(videoStyle);

        if (mPlayerContainer != null) {
            mPlayerContainer.setVideoStyle(videoStyle);
        }
    }

    /**
     * Unlike setRenderType, asks the current container to rebuild its view at once.
     */
    @Override
    public synchronized void switchRenderType(int renderType) {
        mPlayerConfig.setRenderType(renderType);
        if (mPlayerContainer != null) {
            mPlayerContainer.requestUpdateVideoView(true);
        }
    }

    @Override
    public synchronized void start() {
        YCLog.info(TAG, "start");
        // Only PREPARED starts; a second start while playing does nothing.
        if (mCurrentState == STATE_PREPARED) {
            mCurrentState = STATE_STARTED;
            if (mPlayerContainer != null) {
                mPlayerContainer.start();
            }

            // If connect returns null the state stays STARTED with no channel, and frames do not
            // reach the container.
            mRenderChannel = mVideoManager.connect(getVideoUri());
            if (mRenderChannel != null) {
                //重新绑定channel
                if (mPlayerContainer != null) {
                    mRenderChannel.linkRenderAgent(mPlayerContainer.getRenderAgent());
                }
                mVideoManager.subscribeVideoIfNeed(mRenderChannel);
                //state change
                mRenderChannel.setRenderChannelListener(mRenderChannelListener);
                // The channel clears the field itself when it is no longer used, so later code
                // checks mRenderChannel for null.
                mRenderChannel.setRenderChannelUnusedListener(new RenderChannel.IRenderChannelUnusedListener() {
                    @Override
                    public void onRenderChannelUnused() {
                        mRenderChannel = null;
                    }
                });
            } else {
                YCLog.warn(TAG, "mRenderChannel is null");
            }
        }
    }

    @Override
    public synchronized void stop() {
        YCLog.info(TAG, "stop mCurrentState = %d", mCurrentState);
        // Only STARTED or PAUSED disconnect; stopping in any other state does nothing.
        if (mCurrentState == STATE_STARTED || mCurrentState == STATE_PAUSED) {
            mCurrentState = STATE_STOPPED;
            mVideoManager.disconnect(getVideoUri());
            // Also resets the state to PREPARED through setVideoUri, so a later start with a new
            // uri works without a full release.
            setVideoUri(new VideoUri(0, 0, 0));
            if (mPlayerContainer != null) {
                mPlayerContainer.stop();
            }
        }

    }

    @Override
    public synchronized boolean needConsumeFrame() {
        // Delegated to the container; false when none is attached.
        return mPlayerContainer!=null ?  mPlayerContainer.needConsumeFrame() : false ;
    }

    @Override
    public synchronized void consumeFrame() {
        if (mPlayerContainer != null) {
            mPlayerContainer.consumeFrame();
            // Reposting here makes the 20 ms loop: mConsumeRunnable checks needConsumeFrame on the
            // consume thread and calls back into this method.
            mConsumeHandler.postDelayed(mConsumeRunnable, 20);
        }
    }

    @Override
    public synchronized void resume() {
        YCLog.info(TAG, "resume");
        // Only PAUSED resumes; the stream connection is not touched.
        if (mCurrentState == STATE_PAUSED) {
            mCurrentState = STATE_STARTED;
            if (mPlayerContainer != null) {
                mPlayerContainer.resume();
            }
        }
    }

    @Override
    public synchronized void pause() {
        YCLog.info(TAG, "pause");
        if (mCurrentState == STATE_STARTED) {
            mCurrentState = STATE_PAUSED;
            if (mPlayerContainer != null) {
                mPlayerContainer.pause();
                // Starts the consume loop on the calling thread; later rounds run on the consume
                // thread.
                if(needConsumeFrame()) {
                    consumeFrame();
                }
            }
        }
    }

    @Override
    public synchronized boolean isPlaying() {
        // Reflects the container, not mCurrentState, so a STARTED player without a container
        // reports false.
        return mPlayerContainer != null ? mPlayerContainer.isPlaying() : false;
    }


    @Override
    public synchronized void release() {
        YCLog.info(TAG, "release");
        // stop disconnects the stream before the container and the consume thread are torn down; a
        // backed-up container is not released here.
        stop();
        if (mPlayerContainer != null) {
            mPlayerContainer.release();
            mPlayerContainer = null;
        }
        mMainHandler.removeCallbacks(mSwitchSoftwareDecodeRunnable);
        if (mHandleThread != null) {
            mHandleThread.quit();
        }
        mCurrentState = STATE_RELEASED;
    }

    @Override
    public synchronized void setUseDoubleScreen(boolean useDoubleScreen) {
        mPlayerConfig.setUseDoubleScreen(useDoubleScreen);
        if (mPlayerContainer != null) {
            mPlayerContainer.setUseDoubleScreen(useDoubleScreen);
        }
    }

    @Override
    public synchronized void setUseAsteroid(boolean isUsed) {
        mPlayerConfig.setUseAsteroid(isUsed);
        if (mPlayerContainer != null) {
            mPlayerContainer.setUseAsteroid(isUsed);
        }
    }

    @Override
    public synchronized void setVideoScaleType(ScaleType videoScaleType) {
        mPlayerConfig.setVideoScaleType(videoScaleType);

        if (mPlayerContainer != null) {
            mPlayerContainer.setVideoScaleType(videoScaleType);
        }

    }

    @Override
    public synchronized void setVideoRotate(float videoRotate) {
        if (mPlayerContainer != null) {
            mPlayerContainer.setVideoRotate(videoRotate);
        }
    }

    @Override
    public synchronized void setRotate(float rot, float pitchrot, float vertical) {
        if (mPlayerContainer != null) {
            mPlayerContainer.setRotate(rot, pitchrot, vertical);
        }
    }

    @Override
    public synchronized void setScale(float scale) {
        YCLog.info(TAG, "setScale %f", scale);
        if (mPlayerContainer != null) {
            mPlayerContainer.setScale(scale);
        }
    }

    @Override
    public synchronized void setVideoOffset(int x, int y, int videoWidth, int videoHeight) {
        YCLog.info(TAG, "setVideoOffset %d %d %d %d", x, y, videoWidth, videoHeight);
        if (mPlayerContainer != null) {
            mPlayerContainer.setVideoOffset(x, y, videoWidth, videoHeight);
        }
    }

    @Override
    public synchronized void captureFrame(int width, int height, CaptureFrameCallback callback) {
        YCLog.info(TAG, "capture frame w:" + width + " h:" + height);
        if (mPlayerContainer != null) {
            //256：容器支持直接截帧
            if (mPlayerContainer.isSupportFeature(256)) {
                // Containers with feature 256 capture at once; others take the deferred path in
                // updatePlayerContainerForCaptureFrame.
                mPlayerContainer.captureFrame(width, height, callback);
            } else {
                updatePlayerContainerForCaptureFrame(width, height, callback);
            }
        }
    }


    @Override
    public synchronized MediaState.PlayState getMediaPlayState() {
        // Without a container the state is reported as loading.
        return mPlayerContainer != null ? mPlayerContainer.getMediaPlayState() : new MediaState.PlayState(MediaState.PlayState.PLAY_LOADING);
    }

    private boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Links each newly created render agent to the current channel and unlinks it when the render
     * is destroyed; both do nothing once the player is gone or no channel exists.
     */
    private static class RenderAgentLifeCallback implements RenderAgent.LifeCycleCallback {

        private WeakReference<VideoPlayer> mVideoPlayer;

        public RenderAgentLifeCallback(VideoPlayer player) {
            mVideoPlayer = new WeakReference<>(player);
        }

        @Override
        public void onRenderCreated(RenderAgent renderAgent) {
            YCLog.info(TAG, "onRenderCreated");
            if (mVideoPlayer.get() != null && mVideoPlayer.get().mRenderChannel != null) {
                mVideoPlayer.get().mRenderChannel.linkRenderAgent(renderAgent);
            }
        }

        @Override
        public void onRenderDestroy() {
            YCLog.info(TAG, "onRenderDestroy");
            if (mVideoPlayer.get() != null && mVideoPlayer.get().mRenderChannel != null) {
                mVideoPlayer.get().mRenderChannel.unlinkRenderAgent();
            }
        }
    }

    /**
     * Only NoVideo is handled; it becomes a PLAY_END state, built with a second argument of true,
     * passed through setPlayState.
     */
    private static class RenderChannelListener implements RenderChannel.IRenderChannelListener {

        private WeakReference<VideoPlayer> mVideoPlayer;

        public RenderChannelListener(VideoPlayer player) {
            mVideoPlayer = new WeakReference<>(player);
        }

        @Override
        public void onVideoStateChange(MediaState.VideoState state) {
            if (mVideoPlayer.get() == null) {
                return;
            }
            YCLog.info(TAG, "RenderChannelListener:onVideoStateChange %s", state);
            switch (state.state) {
                case MediaState.VideoState.NoVideo:
                    MediaState.PlayState playState = new MediaState.PlayState(MediaState.PlayState.PLAY_END, true);
                    mVideoPlayer.get().setPlayState(playState);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Non-static, so it uses the player's mVideoManager directly to forward SEI data; first-frame
     * handling goes through PLAY_BEGIN in setPlayState instead.
     */
    private class RenderListener implements IRenderListener {

        @Override
        public void onRenderFrameSei(byte[] sei, int videoWidth, int videoHeight, int width, int height) {
            mVideoManager.onRenderFrameSei(sei, videoWidth, videoHeight, width, height);
        }

        @Override
        public void onFirstFrameRenderEnd(long timestamp) {

        }
    }

    /**
     * 播放器相关配置
     */

    public class PlayerConfig {
        /**
         * Defaults: render type 2, fit scaling, system render on, no double screen, asteroid or
         * capture.
         */
        private int mRenderType = 2;
        private long mVideoStyle = 0;
        private boolean mEnableSysRender = true;
        private IVideoPlayer.ScaleType mVideoScaleType = ScaleType.Fit;
        //设置标识，capture frame的时候是否需要更新视频容器
        private boolean mNeedCaptureFrame = false;

        private boolean mUseDoubleScreen = false;
        private boolean mUseAsteroid = false;


        public int getRenderType() {
            return mRenderType;
        }

        public void setRenderType(int mRenderType) {
            this.mRenderType = mRenderType;
        }

        public boolean supportSysRender() {
            return mEnableSysRender;
        }

        public void enableSysRender(boolean isSysRender) {
            this.mEnableSysRender = isSysRender;
        }

        public long getVideoStyle() {
            return mVideoStyle;
        }

        public void setVideoStyle(long videoStyle) {
            this.mVideoStyle = videoStyle;
        }

        /**
         * Decode settings are not stored here; they are read each time from the enclosing player's
         * media config.
         */
        public boolean isEnableHardDecode() {
            return mMediaConfig.isEnableHardDecode();
        }

        public int getDecoderType() {
            return mMediaConfig.getDecoderType();
        }

        public ScaleType getVideoScaleType() {
            return mVideoScaleType;
        }

        public void setVideoScaleType(ScaleType videoScaleType) {
            this.mVideoScaleType = videoScaleType;
        }

        public boolean isNeedCaptureFrame() {
            return mNeedCaptureFrame;
        }

        public void setNeedCaptureFrame(boolean needCaptureFrame) {
            this.mNeedCaptureFrame = needCaptureFrame;
        }


        public void setUseDoubleScreen(boolean isUsed) {
            mUseDoubleScreen = isUsed;
        }

        public boolean isUseDoubleScreen() {
            return mUseDoubleScreen;
        }


        public void setUseAsteroid(boolean isUsed) {
            mUseAsteroid = isUsed;
        }

        public boolean isUseAsteroid() {
            return mUseAsteroid;
        }
    }
}
