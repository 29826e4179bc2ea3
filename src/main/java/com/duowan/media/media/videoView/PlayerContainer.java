/*
 * Hosts one concrete IVideoView as a child layout and forwards IVideoView calls to it.
 * requestUpdateVideoView keeps the current child and only switches hardware decoding when its
 * registered feature mask fits the player config; otherwise it releases the child and builds the
 * first registered class that fits, through its Context constructor. The play listener and
 * lifecycle callback are stored and reapplied to each newly built child. setPlayerConfig has to
 * come before requestUpdateVideoView, because the config is read without a null check and release
 * clears it. A watcher on its own HandlerThread can ping the GL thread of a GLSurfaceView child
 * every 200 ms.
 */
package com.duowan.media.media.videoView;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.media.api.IPlayListener;
import com.duowan.media.api.IVideoPlayer;
import com.duowan.media.api.MediaState;
import com.duowan.media.media.proxy.RenderAgent;
import com.dallevex.sdk.live.video.media.OMXConfig;

import java.lang.reflect.Constructor;
import java.util.Map;

public class PlayerContainer extends RelativeLayout implements IVideoView {

    /**
     * Static, so every container logs under the same tag.
     */
    private static String TAG = "[KWMediaModule]Render";
    /**
     * Never null after init: removal and release put a VideoView placeholder here, which
     * hasValidVideoView treats as having no real view.
     */
    private IVideoView mVideoView;
    // released view kept until its delayed removal
    private IVideoView mDelayVideoView;
    /**
     * Null after release or removeOldContainer, so it must be set again before the next
     * requestUpdateVideoView.
     */
    private VideoPlayer.PlayerConfig mPlayerConfig;

    /**
     * Last size from onSizeChanged, given to each new child in initVideoView; 0 until the first
     * layout pass.
     */
    private int width;
    private int height;

    private RenderAgent.LifeCycleCallback mLifeCycleCallback;
    private IPlayListener mPlayListener;
    private Handler mMainHandler;

    /**
     * True stops the watcher loop; only startWatchDeadLock sets it false.
     */
    private boolean mHasRemoveAllView = true;
    /**
     * Created only by initWatcherDeadLock, so that must run before startWatchDeadLock posts to it.
     */
    private Handler mDeadLockHandler;
    private HandlerThread mHandleThread;

    private IVideoView mBakupVideoView;
    /**
     * While the watch is active, each run queues a logging no-op on the GL thread and reschedules
     * itself in 200 ms, so the log shows whether the GL thread still drains its queue.
     */
    private Runnable mWatchDeadLockRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!mHasRemoveAllView
                        && mBakupVideoView != null
                        && mBakupVideoView.getRealView() != null
                        && mBakupVideoView.getRealView() instanceof GLSurfaceView) {
                    KLog.info(TAG, "mWatchDeadLockRunnable");
                    GLSurfaceView surfaceView = (GLSurfaceView) mBakupVideoView.getRealView();
                    surfaceView.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            //doNothing just for watch anr
                            KLog.info(TAG, "!!!!Just for anr!!!!!");
                        }
                    });
                    mDeadLockHandler.postDelayed(mWatchDeadLockRunnable, 200l);
                } else {
                    // Dropping the reference without reposting ends the loop; a new
                    // startWatchDeadLock is needed to resume.
                    mBakupVideoView = null;
                }
            } catch (Exception e) {
                //doNothing
            }

        }
    };

    public PlayerContainer(Context context) {
        super(context);
        init();
    }

    public PlayerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all three constructors; the black background shows while no real child is
     * attached.
     */
    private void init() {
        setKeepScreenOn(true);
        setBackgroundColor(0xFF000000);
        // placeholder view so that calls are never made on null
        mVideoView = new VideoView();
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    public void setPlayerConfig(VideoPlayer.PlayerConfig playerConfig) {
        mPlayerConfig = playerConfig;
    }

    @Override
    public void onViewLifeCreate() {
        if (mVideoView != null)
            mVideoView.onViewLifeCreate();
    }

    @Override
    public void onViewLifeStop() {
        if (mVideoView != null)
            mVideoView.onViewLifeStop();
    }

    @Override
    public void onViewLifePause() {
        if (mVideoView != null)
            mVideoView.onViewLifePause();
    }

    @Override
    public void onViewLifeResume() {
        if (mVideoView != null)
            mVideoView.onViewLifeResume();
    }

    @Override
    public void onViewLifeRelease() {
        if (mVideoView != null)
            mVideoView.onViewLifeRelease();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        KLog.info(this, "onSizeChanged(%d, %d, %d, %d)", w, h, oldw, oldh);
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        if (mVideoView != null) {
            mVideoView.setParentSize(width, height);
        }
    }

    @Override
    public void setParentSize(int width, int height) {
        // intentionally empty
    }

    /**
     * Example: if the current child's mask passes every check for mPlayerConfig, only the
     * hardware-decode setting is reapplied; any failed check rebuilds the child.
     */
    public void requestUpdateVideoView(boolean force) {
        if (!isSupportPlayerConfig(getSupportFeature())) {
            changeVideoView();
        } else {
            changeVideoRender(force);
        }
    }

    private void changeVideoView() {
        KLog.info(TAG, "changeVideoView");
        removeVideoView();
        createVideoView();
    }

    private void createVideoView() {
        KLog.info(TAG, "createVideoView  childCount:%d", getChildCount());
        IVideoView videoView = null;
        // The registry's iteration order decides which class wins, since the loop stops at the
        // first one that fits.
        for (Map.Entry<Class, Integer> map : VideoViewRegister.getRegisterView().entrySet()) {
            Class videoViewClazz = map.getKey();
            int feature = map.getValue();
            KLog.info(TAG, "feature %s: %d", videoViewClazz.getSimpleName(), feature);
            if (!isSupportPlayerConfig(feature))
                continue;
            // If construction fails, the loop still stops, so later classes are not tried and the
            // placeholder from removeVideoView stays.
            try {
                Class<?>[] partypes = {Context.class};
                Constructor<?> con = videoViewClazz.getConstructor(partypes);
                Object[] pars = {getContext()};
                videoView = (IVideoView) con.newInstance(pars);
            } catch (Exception e) {
                ArkUtils.crashIfDebug(e, "videoView not match");
            }
            KLog.info(TAG, "choose videoView %s", videoViewClazz.getSimpleName());
            break;
        }

        if (videoView != null) {
            mVideoView = videoView;
            // Configuration is applied before the view is attached, with the size stored from the
            // last onSizeChanged.
            initVideoView();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(CENTER_IN_PARENT);
            addView(mVideoView.getView(), layoutParams);
        } else {
            KLog.error(TAG, "mVideoView == null");
        }
    }

    private boolean isSupportPlayerConfig(int feature) {
        return isFeatureSupportPlayerConfig(feature, mPlayerConfig);
    }

    public boolean supportPlayerConfig(VideoPlayer.PlayerConfig playerConfig) {
        return isFeatureSupportPlayerConfig(getSupportFeature(), playerConfig);
    }

    /**
     * All five checks must pass; the log line evaluates each of them a second time. playerConfig
     * is dereferenced, so it cannot be null.
     */
    public static boolean isFeatureSupportPlayerConfig(int feature, VideoPlayer.PlayerConfig playerConfig) {
        KLog.info(TAG, "supportRenderType:%b supportDecoderType:%b supportHardDecode:%b supportOMXRenderIfNeed:%b supportCaptureFrame:%b",
                FeatureHelper.supportRenderType(feature, playerConfig.getRenderType()),
                FeatureHelper.supportDecoderType(feature, playerConfig.getDecoderType()),
                FeatureHelper.supportHardDecode(feature, playerConfig.isEnableHardDecode()),
                FeatureHelper.supportOMXRenderIfNeed(feature, playerConfig.supportSysRender(), playerConfig.isEnableHardDecode(), playerConfig.isNeedCaptureFrame()),
                FeatureHelper.supportCaptureFrame(feature, playerConfig.isNeedCaptureFrame())

        );
        return FeatureHelper.supportRenderType(feature, playerConfig.getRenderType())
                && FeatureHelper.supportDecoderType(feature, playerConfig.getDecoderType())
                && FeatureHelper.supportHardDecode(feature, playerConfig.isEnableHardDecode())
                && FeatureHelper.supportOMXRenderIfNeed(feature, playerConfig.supportSysRender(), playerConfig.isEnableHardDecode(), playerConfig.isNeedCaptureFrame())
                && FeatureHelper.supportCaptureFrame(feature, playerConfig.isNeedCaptureFrame());
    }

    /**
     * Every requested bit must be present. Example: mask 0b0110 with feature 0b0010 gives true;
     * with 0b0011 it gives false.
     */
    public boolean isSupportFeature(int feature) {
        int supportFeature = getSupportFeature();
        return (supportFeature & feature) == feature;
    }

    /**
     * Matches the exact class, so a subclass of a registered class is not found; with no match the
     * mask is 0.
     */
    private int getSupportFeature() {
        if (mVideoView != null) {
            for (Map.Entry<Class, Integer> map : VideoViewRegister.getRegisterView().entrySet()) {
                if (mVideoView.getClass() == map.getKey()) {
                    return map.getValue();
                }
            }
        }
        return 0;
    }

    /**
     * Only the hardware-decode flag of the config is applied here; render type, style and scale
     * stay as they are.
     */
    private void changeVideoRender(boolean force) {
        KLog.info(TAG, "changeVideoRender");
        switchHardwareDecode(mPlayerConfig.isEnableHardDecode(), force);
    }

    public void relayoutVideoView() {
        if (mVideoView != null && mVideoView.getView() != null) {
            mVideoView.getView().requestLayout();
        }
    }

    private void removeVideoViewDelay() {
        KLog.info(TAG, "removeVideoViewDelay");
        try {
            // The placeholder is skipped because it was never added as a child.
            if (mDelayVideoView != null && !(mDelayVideoView instanceof VideoView)) {
                mDelayVideoView.pause();
                mDelayVideoView.release();
                // Removes only this view, so a view added since release stays.
                removeView(mDelayVideoView.getView());
            }
        } catch (Exception e) {
            //doNothing
        }

        mDelayVideoView = null;
    }

    private void removeVideoView() {
        KLog.info(TAG, "removeVideoView");
        try {
            // removeAllViews drops every child, including a released view still waiting for its
            // delayed removal.
            if (mVideoView != null && !(mVideoView instanceof VideoView)) {
                mVideoView.pause();
                mVideoView.release();
                removeAllViews();
            }
        } catch (Exception e) {
            //do nothing
        }
        // Runs even if pause, release or removal threw, so the container is always left with a
        // placeholder.
        mVideoView = new VideoView();
    }

    private void initWatcherDeadLock() {
        mHandleThread = new HandlerThread("DeadLockThread");
        mHandleThread.start();
        mDeadLockHandler = new Handler(mHandleThread.getLooper());
    }

    /**
     * Removing pending runs first keeps a single 200 ms chain running.
     */
    private void startWatchDeadLock(IVideoView videoView) {
        mHasRemoveAllView = false;
        mBakupVideoView = videoView;
        mDeadLockHandler.removeCallbacks(mWatchDeadLockRunnable);
        mDeadLockHandler.postDelayed(mWatchDeadLockRunnable, 200L);
    }

    private void removeWatchDeadLock() {
        // The watcher sees this on its next run, drops mBakupVideoView and stops reposting.
        mHasRemoveAllView = true;
    }

    private void initVideoView() {
        KLog.info(TAG, "initVideoView");
        mVideoView.setRenderType(mPlayerConfig.getRenderType());
        mVideoView.setVideoStyle(mPlayerConfig.getVideoStyle());
        mVideoView.init(mPlayerConfig.isEnableHardDecode());
        mVideoView.setVideoScaleType(mPlayerConfig.getVideoScaleType());
        mVideoView.setParentSize(width, height);
        mVideoView.setPortrait(mPlayerConfig.isPortrait());
        // The stored listener and lifecycle callback reach the new view too.
        if (mPlayListener != null)
            mVideoView.setOnPlayStateChangedListener(mPlayListener);
        if (mLifeCycleCallback != null)
            mVideoView.setLifeCycleCallback(mLifeCycleCallback);
    }

    @Override
    public void start() {
        if (mVideoView != null)
            mVideoView.start();
    }

    @Override
    public void stop() {
        if (mVideoView != null)
            mVideoView.stop();
    }

    @Override
    public boolean needConsumeFrame() {
        return mVideoView != null ? mVideoView.needConsumeFrame() : false;
    }

    @Override
    public void consumeFrame() {
        if (mVideoView != null)
            mVideoView.consumeFrame();
    }

    @Override
    public void resume() {
        if (mVideoView != null)
            mVideoView.resume();
    }

    @Override
    public void pause() {
        if (mVideoView != null)
            mVideoView.pause();
    }

    @Override
    public boolean isPlaying() {
        return mVideoView != null ? mVideoView.isPlaying() : false;
    }

    @Override
    public MediaState.PlayState getMediaPlayState() {
        // Relies on mVideoView never being null, which init, removeVideoView and release keep
        // true.
        return mVideoView.getMediaPlayState();
    }

    @Override
    public void setPortrait(boolean isPortrait) {
        mVideoView.setPortrait(isPortrait);
    }

    @Override
    public void release() {
        KLog.info(TAG, "release");
        // Only an off-screen-decoder setup with a GLSurfaceVideoView child takes the delayed path;
        // anything else is torn down at once.
        if ((OMXConfig.useOffScreenDecoder() && mVideoView != null
                && mVideoView instanceof GLSurfaceVideoView)) {
            // The container is hidden while the released view stays attached until its delayed
            // removal.
            setVisibility(View.INVISIBLE);
            if (mVideoView != null) {
                mVideoView.release();
            }
            mDelayVideoView = mVideoView;
            // A placeholder goes in at once, so calls made during the delay reach it instead of
            // the released view.
            mVideoView = new VideoView();
            // remove the released view a little later
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeVideoViewDelay();
                }
            }, 200l);
        } else {
            removeVideoView();
        }

        // Cleared on both paths, so the next requestUpdateVideoView needs a fresh setPlayerConfig.
        mPlayerConfig = null;
    }

    /**
     * Always tears down at once, unlike release, which may delay removal.
     */
    public void removeOldContainer() {
        removeVideoView();
        mPlayerConfig = null;
    }

    @Override
    public void switchHardwareDecode(boolean enableHardDecode, boolean force) {
        // With only the placeholder present, this and the following forwards reach the VideoView
        // placeholder.
        mVideoView.switchHardwareDecode(enableHardDecode, force);
    }

    @Override
    public void switchRenderType(int type) {
        mVideoView.switchRenderType(type);
    }

    @Override
    public void enableHardwareDecode(boolean enable) {
        mVideoView.enableHardwareDecode(enable);
    }

    /**
     * The child's own init runs in initVideoView with the config's hardware-decode flag.
     */
    @Override
    public void init(boolean isEnableHardDecode) {
        // intentionally empty
    }

    @Override
    public View getView() {
        return mVideoView.getView();
    }

    @Override
    public View getRealView() {
        return mVideoView.getRealView();
    }

    @Override
    public RenderAgent getRenderAgent() {
        return mVideoView.getRenderAgent();
    }

    @Override
    public void setOnPlayStateChangedListener(IPlayListener playListener) {
        // Stored even when only the placeholder is present, so initVideoView can hand it to the
        // next real child.
        mPlayListener = playListener;
        if (hasValidVideoView())
            mVideoView.setOnPlayStateChangedListener(playListener);
    }

    @Override
    public void setLifeCycleCallback(RenderAgent.LifeCycleCallback lifeCycleCallback) {
        mLifeCycleCallback = lifeCycleCallback;
        if (hasValidVideoView()) {
            mVideoView.setLifeCycleCallback(lifeCycleCallback);
        } else {
            KLog.warn(TAG, "! hasValidVideoView()");
        }
    }

    @Override
    public void setVideoScaleType(IVideoPlayer.ScaleType type) {
        mVideoView.setVideoScaleType(type);
    }

    @Override
    public void setVideoOffset(int left, int right, int top, int buttom) {
        mVideoView.setVideoOffset(left, right, top, buttom);
    }

    @Override
    public void captureFrame(int preferredWidth, int preferredHeight, IVideoPlayer.CaptureFrameCallback frameCallback) {
        mVideoView.captureFrame(preferredWidth, preferredHeight, frameCallback);
    }

    @Override
    public void setUseDoubleScreen(boolean isUsed) {
        mVideoView.setUseDoubleScreen(isUsed);
    }

    @Override
    public void setUseAsteroid(boolean isUsed) {
        mVideoView.setUseAsteroid(isUsed);
    }

    @Override
    public void setRotate(float x, float y, float z) {
        mVideoView.setRotate(x, y, z);
    }

    @Override
    public void setVideoRotate(float angle) {
        mVideoView.setVideoRotate(angle);
    }

    @Override
    public void setScale(float scale) {
        mVideoView.setScale(scale);
    }

    @Override
    public void setVideoStyle(long style) {
        mVideoView.setVideoStyle(style);
    }

    @Override
    public void setRenderType(int renderType) {
        mVideoView.setRenderType(renderType);
    }

    private boolean hasValidVideoView() {
        // The placeholder counts as no view, so listeners are not attached to it.
        return mVideoView != null && !(mVideoView instanceof VideoView);
    }
}
