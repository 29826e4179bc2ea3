/*
 * Hosts one swappable IVideoView inside a black, screen-on RelativeLayout and forwards the
 * IVideoView calls to it. A caller sets a PlayerConfig, then calls requestUpdateVideoView. If the
 * feature bits registered for the current view's class fail the config, the old view is torn down
 * and a registered class whose bits pass is built by reflection, configured from the config, the
 * cached size, the orientation and the listener, then added centred at full size. Otherwise only
 * hardware decoding is switched on the existing view. Between swaps a default VideoView fills
 * mVideoView, and release can keep an off-screen GL view attached for 200 ms before detaching it.
 */
package com.dallevex.sdk.live.video.media.media.videoView;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.media.OMXConfig;
import com.dallevex.sdk.live.video.media.api.IPlayListener;
import com.dallevex.sdk.live.video.media.api.IVideoPlayer;
import com.dallevex.sdk.live.video.media.api.MediaState;
import com.dallevex.sdk.live.video.media.media.proxy.RenderAgent;

import java.lang.reflect.Constructor;
import java.util.Map;

public class PlayerContainer extends RelativeLayout implements IVideoView {

    private static String TAG = "[KWMediaModule]Render";
    /**
     * The active view. It is never null after construction: init, removeVideoView and release each
     * assign a new VideoView, and createVideoView assigns only a non-null instance.
     */
    private IVideoView mVideoView;
    /**
     * Holds a GL view that release has already released; it stays attached until
     * removeVideoViewDelay runs on the main handler.
     */
    private IVideoView mDelayVideoView;
    /**
     * Kept so that a view created later still receives the listener in initVideoView.
     */
    private IPlayListener mPlayerListener;
    /**
     * Read by the feature checks and by initVideoView. release and removeOldContainer set it to
     * null, so it must be set again before the next requestUpdateVideoView.
     */
    private VideoPlayer.PlayerConfig mPlayerConfig;
    /**
     * Last size reported by onSizeChanged; initVideoView passes it to each newly created view.
     */
    private int width;
    private int height;
    private boolean mHasRemoveAllView = true;
    private boolean mIsPortrait = false;
    /**
     * True only when the most recent setPortrait call changed the orientation.
     */
    private boolean mIsPortraitChanged = false;
    /**
     * Main-looper handler that runs the delayed removal posted by release.
     */
    private Handler mMainHandler;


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

    public PlayerContainer(Context context, boolean isPortrait) {
        super(context);
        mIsPortrait = isPortrait;
        init();
    }

    private void init() {
        setKeepScreenOn(true);
        setBackgroundColor(Color.BLACK);
        // A default instance, so that delegating calls have a target before a real view is chosen.
        // hasValidVideoView counts this type as no view.
        mVideoView = new VideoView(); /* 设置默认的VideoView*/
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    public void setPlayerConfig(VideoPlayer.PlayerConfig playerConfig) {
        this.mPlayerConfig = playerConfig;
    }

    @Override
    public void onViewLifeCreate() {
        if (mVideoView != null) {
            mVideoView.onViewLifeCreate();
        }
    }

    @Override
    public void onViewLifeStop() {
        if (mVideoView != null) {
            mVideoView.onViewLifeStop();
        }
    }

    @Override
    public void onViewLifePause() {
        if (mVideoView != null) {
            mVideoView.onViewLifePause();
        }
    }

    @Override
    public void onViewLifeResume() {
        if (mVideoView != null) {
            mVideoView.onViewLifeResume();
        }
    }

    @Override
    public void onViewLifeRelease() {
        if (mVideoView != null) {
            mVideoView.onViewLifeRelease();
        }
    }

    @Override
    public int getVideoWidth() {
        return mVideoView != null ? mVideoView.getVideoWidth() : 0;
    }

    @Override
    public int getViedoHeight() {
        return mVideoView != null ? mVideoView.getViedoHeight() : 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        YCLog.info(this, "onSizeChanged(%d, %d, %d, %d)", w, h, oldw, oldh);
        super.onSizeChanged(w, h, oldw, oldh);
        // The size is cached because a view built later never saw this event. The container's own
        // setParentSize ignores its arguments, so the size reaches it only through this method.
        this.width = w;
        this.height = h;
        if (mVideoView != null) {
            mVideoView.setParentSize(width, height);
        }
    }

    @Override
    public void setParentSize(int width, int height) {
    }

    /**
     * Requires setPlayerConfig first, because both branches read mPlayerConfig. The feature bits
     * of the current view decide the path: if they fail the config, the view is rebuilt; if they
     * pass, the same view only switches its decoding mode.
     */
    public void requestUpdateVideoView(boolean force) {
        if (!isSupportPlayerConfig(getSupportFeature())) {
            changeVideoView(); /* 视图是否更换*/
        } else {
            changeVideoRender(force);
        }
    }

    private void changeVideoView() {
        YCLog.info(
            TAG,
            "changeVideoView"
        );
        // Removal runs before creation so the old children are detached before createVideoView
        // adds the new view.
        removeVideoView();
        createVideoView();
    }

    private void createVideoView() {
        YCLog.info(
            TAG,
            "createVideoView  childCount:%d",
            getChildCount()
        );
        IVideoView videoView = null;
        // Picks the first class, in the map's iteration order, whose feature bits pass the current
        // config. That class needs a public constructor that takes a Context.
        for (Map.Entry<Class, Integer> entry : VideoViewRegister.getRegisterView().entrySet()) {
            Class videoViewClazz = entry.getKey();
            int feature = entry.getValue();
            YCLog.info(
                TAG,
                "feature %s: %d",
                videoViewClazz.getSimpleName(),
                feature
            );
            if (!isSupportPlayerConfig(feature)) {
                continue;
            }
            try {
                Class<?>[] partypes = {Context.class};
                Constructor<?> con = videoViewClazz.getConstructor(partypes);
                Object[] pars = {getContext()};
                // If reflection throws, the error is logged and videoView stays null, so
                // mVideoView keeps the placeholder that removeVideoView set.
                videoView = (IVideoView) con.newInstance(pars);
            } catch (Exception e) {
                YCLog.error(
                    e,
                    "videoView not match"
                );
            }
            YCLog.info(
                TAG,
                "choose videoView %s",
                videoViewClazz.getSimpleName()
            );
            break;
        }

        if (videoView != null) {
            mVideoView = videoView;
            // The view is configured from mPlayerConfig before addView attaches it to the
            // container.
            initVideoView();
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); /* 居中显示*/
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(mVideoView.getView(), layoutParams);
        } else {
            YCLog.error(
                TAG,
                "mVideoView == null"
            );
        }
    }

    private boolean isSupportPlayerConfig(int feature) {
        return isFeatureSupportPlayerConfig(feature, mPlayerConfig);
    }

    public boolean supportPlayerConfig(VideoPlayer.PlayerConfig playerConfig) {
        return isFeatureSupportPlayerConfig(getSupportFeature(), playerConfig);
    }

    /**
     * Returns true only when all five FeatureHelper checks pass for the given bit set. The checks
     * run twice, once for the log line and once for the result. playerConfig must be non-null,
     * since every check reads it.
     */
    public static boolean isFeatureSupportPlayerConfig(int feature, VideoPlayer.PlayerConfig playerConfig) {
        YCLog.info(
            TAG,
            "supportRenderType:%b supportDecoderType:%b supportHardDecode:%b supportOMXRenderIfNeed:%b supportCaptureFrame:%b",
            FeatureHelper.supportRenderType(feature, playerConfig.getRenderType()),
            FeatureHelper.supportDecoderType(feature, playerConfig.getDecoderType()),
            FeatureHelper.supportHardDecode(feature, playerConfig.isEnableHardDecode()),
            FeatureHelper.supportOMXRenderIfNeed(
                feature,
                playerConfig.supportSysRender(),
                playerConfig.isEnableHardDecode(),
                playerConfig.isNeedCaptureFrame()
            ),
            FeatureHelper.supportCaptureFrame(feature, playerConfig.isNeedCaptureFrame())
        );
        return FeatureHelper.supportRenderType(feature, playerConfig.getRenderType()) && FeatureHelper.supportDecoderType(feature, playerConfig.getDecoderType()) && FeatureHelper.supportHardDecode(feature, playerConfig.isEnableHardDecode()) &&
            FeatureHelper.supportOMXRenderIfNeed(
                feature,
                playerConfig.supportSysRender(),
                playerConfig.isEnableHardDecode(),
                playerConfig.isNeedCaptureFrame()
            ) &&
            FeatureHelper.supportCaptureFrame(feature, playerConfig.isNeedCaptureFrame());
    }

    public boolean isSupportFeature(int feature) {
        // Bitmask containment. With supported bits 0b0110, feature 0b0010 gives 0b0110 & 0b0010 =
        // 0b0010, which equals the feature, so true. Feature 0b1010 gives 0b0010, so false. A
        // feature of 0 is always contained.
        int supportFeature = getSupportFeature(); /* 取交集*/
        return (supportFeature & feature) == feature;
    }

    private int getSupportFeature() {
        if (mVideoView != null) {
            // Matches the exact runtime class, so a subclass does not match its parent's entry.
            // Returns 0 when the class is not registered.
            for (Map.Entry<Class, Integer> entry : VideoViewRegister.getRegisterView().entrySet()) {
                if (mVideoView.getClass() == entry.getKey()) {
                    return entry.getValue();
                }
            }
        }
        return 0;
    }

    private void changeVideoRender(boolean force) {
        YCLog.info(
            TAG,
            "changeVideoRender"
        );
        // Only hardware decoding is re-applied here. The existing view keeps its render type,
        // style and scale type.
        switchHardwareDecode(mPlayerConfig.isEnableHardDecode(), force);
    }

    public void relayoutVideoView() {
        if (mVideoView != null && mVideoView.getView() != null) {
            mVideoView.getView().requestLayout();
        }
    }

    private void removeVideoViewDelay() {
        YCLog.info(
            TAG,
            "removeVideoViewDelay"
        );
        try { /* 延迟删除的VideoView就只需要暂停了，不用做其他*/
            // The delayed view was already released in release(), so here it is only paused and
            // detached, and the placeholder type is skipped. Exceptions are swallowed so the field
            // is still cleared.
            if (mDelayVideoView != null && !(mDelayVideoView instanceof VideoView)) {
                mDelayVideoView.pause();
                removeView(mDelayVideoView.getView());
            }
        } catch (Exception e) {
        }
        mDelayVideoView = null;
    }

    private void removeVideoView() {
        YCLog.info(
            TAG,
            "removeVideoView"
        );
        try {
            // The placeholder is never paused or released. For a real view, removeAllViews
            // detaches every child of the container. Any exception is swallowed, and mVideoView
            // becomes a fresh placeholder either way.
            if (mVideoView != null && !(mVideoView instanceof VideoView)) {
                mVideoView.pause();
                mVideoView.release();
                removeAllViews();
            }
        } catch (Exception e) {
        }
        mVideoView = new VideoView();
    }

    private void initVideoView() {
        YCLog.info(
            TAG,
            "initVideoView"
        );
        // Render type and style are set before init, which receives the hardware-decode flag. The
        // container's own init does nothing, so the real view is initialised here.
        mVideoView.setRenderType(mPlayerConfig.getRenderType());
        mVideoView.setVideoStyle(mPlayerConfig.getVideoStyle());
        mVideoView.init(mPlayerConfig.isEnableHardDecode());
        mVideoView.setVideoScaleType(mPlayerConfig.getVideoScaleType());
        mVideoView.setParentSize(
            width,
            height
        );
        mVideoView.setPortrait(mIsPortrait);
        // A listener that was set before this view existed is attached now.
        if (mPlayerListener != null) {
            mVideoView.setOnPlayStateChangedListener(mPlayerListener);
        }
    }

    @Override
    public void start() {
        if (mVideoView != null) {
            mVideoView.start();
        }
    }

    @Override
    public void stop() {
        if (mVideoView != null) {
            mVideoView.stop();
        }
    }

    @Override
    public boolean needConsumeFrame() {
        return mVideoView != null ? mVideoView.needConsumeFrame() : false;
    }

    @Override
    public void consumeFrame() {
        if (mVideoView != null) {
            mVideoView.consumeFrame();
        }
    }

    @Override
    public void resume() {
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    public void pause() {
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        return mVideoView != null ? mVideoView.isPlaying() : false;
    }

    @Override
    public MediaState.PlayState getMediaPlayState() {
        return mVideoView.getMediaPlayState();
    }

    @Override
    public void setPortrait(boolean isPortrait) {
        // The old value is compared before it is overwritten, so isPortraitChanged reflects only
        // the last call. The new value is also stored for views created later.
        mIsPortraitChanged = mIsPortrait != isPortrait;
        this.mIsPortrait = isPortrait;
        if (mVideoView != null) {
            mVideoView.setPortrait(isPortrait);
        }
    }

    public boolean isPortraitChanged() {
        return mIsPortraitChanged;
    }

    @Override
    public void release() {
        YCLog.info(
            TAG,
            "release"
        );
        // With the off-screen decoder and a GLSurfaceVideoView, the container is hidden and the
        // view is released now, but it stays attached for 200 ms until removeVideoViewDelay
        // detaches it. Any other view is removed at once. Both paths leave a placeholder in
        // mVideoView and clear mPlayerConfig.
        if (OMXConfig.useOffScreenDecoder() && mVideoView != null && (mVideoView instanceof GLSurfaceVideoView)) {
            setVisibility(INVISIBLE);
            if (mVideoView != null) {
                mVideoView.release();
            }
            mDelayVideoView = mVideoView; // 如果使用离屏解码器，并且是需要刷新的Render类型
            mVideoView = new VideoView(); // 需要延迟删除VideoView
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeVideoViewDelay();
                }
            }, 200);
        } else {
            removeVideoView();
        }
        mPlayerConfig = null;
    }

    /**
     * Same teardown as the immediate release path, without the off-screen check or the visibility
     * change.
     */
    public void removeOldContainer() {
        removeVideoView();
        mPlayerConfig = null;
    }

    @Override
    public void init(boolean enableHardDecode) {
        /* do nothing,由于代理的类型确定需要参数，所以由PlayerContainer负责初始化*/
    }

    @Override
    public void switchHardwareDecode(boolean enableHardDecode, boolean force) {
        // These setters forward straight to mVideoView without a validity check, so before a real
        // view is built they reach the placeholder.
        mVideoView.switchHardwareDecode(
            enableHardDecode,
            force
        );
    }

    @Override
    public void switchRenderType(int type) {
        mVideoView.switchRenderType(type);
    }

    @Override
    public void enableHardwareDecode(boolean enable) {
        mVideoView.enableHardwareDecode(enable);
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
    public void setLifeCycleCallback(RenderAgent.LifeCycleCallback lifeCycleCallback) {
        // Only a real view receives this callback. With the placeholder, the callback is logged
        // and dropped, not stored for later.
        if (hasValidVideoView()) {
            mVideoView.setLifeCycleCallback(lifeCycleCallback);
        } else {
            YCLog.warn(
                TAG,
                "! hasValidVideoView()"
            );
        }
    }

    @Override
    public void setRenderListener(IRenderListener listener) {
        if (hasValidVideoView()) {
            mVideoView.setRenderListener(listener);
        } else {
            YCLog.warn(
                TAG,
                "! hasValidVideoView()"
            );
        }
    }

    @Override
    public void setOnPlayStateChangedListener(IPlayListener playListener) {
        // Unlike the callbacks above, the listener is also stored, so a view built later receives
        // it in initVideoView.
        if (hasValidVideoView()) {
            mVideoView.setOnPlayStateChangedListener(playListener);
        }
        mPlayerListener = playListener;
    }

    @Override
    public void setVideoScaleType(IVideoPlayer.ScaleType type) {
        mVideoView.setVideoScaleType(type);
    }

    @Override
    public void setVideoOffset(int left, int right, int top, int buttom) {
        mVideoView.setVideoOffset(
            left,
            right,
            top,
            buttom
        );
    }

    @Override
    public void captureFrame(int preferredWidth, int preferredHeight, IVideoPlayer.CaptureFrameCallback captureFrameCallback) {
        mVideoView.captureFrame(
            preferredWidth,
            preferredHeight,
            captureFrameCallback
        );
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
        mVideoView.setRotate(
            x,
            y,
            z
        );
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
    public void setVideoStyle(long videoStyle) {
        mVideoView.setVideoStyle(videoStyle);
    }

    @Override
    public void setRenderType(int type) {
        mVideoView.setRenderType(type);
    }

    private boolean hasValidVideoView() {
        // True only for a real view, because the placeholder type counts as no view.
        return mVideoView != null && !(mVideoView instanceof VideoView);
    }
}
