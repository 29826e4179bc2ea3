/*
 * Hosts one video render view inside a FrameLayout and drives its start, stop, rebuild and
 * destroy. The inner VideoViewHolder picks a hardware-decode (omx), OpenGL or canvas view when it
 * is built, based on HardDecodeConfig and AppConfig, and the player forwards lifecycle calls to
 * whichever view exists. stop() records the global hard-decode flag so the next start() can put it
 * back. setHardDecode() rebuilds the view, quits the channel and schedules a delayed rejoin task.
 * Only the omx view has its size and margins laid out by hand here; the GL view receives the scale
 * type directly.
 */
package com.duowan.kiwitv.channelpage.mediaarea;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.biz.util.Image;
import com.duowan.kiwitv.KiwiApplication;
import com.duowan.kiwitv.channelpage.mediaarea.kiwivideoview.core.VideoStatus;
import com.duowan.mobile.service.YService;
import com.duowan.sdk.channel.ChannelModule;

import ryxq.AppConfig;
import ryxq.CanvasVideoView;
import ryxq.DelayJoinTask;
import ryxq.DeviceUtil;
import ryxq.GlVideoView;
import ryxq.HardDecodeConfig;
import ryxq.Logger;
import ryxq.OmxVideoView;
import ryxq.Preconditions;
import ryxq.ScreenSize;
import ryxq.SpareVideoView;
import ryxq.StatusListener;
import ryxq.VideoView;

public class VideoPlayer extends FrameLayout {

    private final static String TAG = "VideoPlayer";

    /**
     * Passed unchanged to the OpenGL view through setFixGreenLine when that renderer is chosen.
     */
    private static final float fixGreenLine = 6f;

    /**
     * Null between destroyVideo() and the next initVideoView(); every use in this class checks for
     * null first.
     */
    private VideoViewHolder mKiwiVideoView = null;
    /**
     * Pending rejoin task, kept so stop() and setHardDecode() can cancel it before it runs.
     */
    private Runnable mDelayJoinChannel = null;
    private final int OMX_STATE_NULL = 0;
    private final int OMX_STATE_OFF = 1;
    private final int OMX_STATE_ON = 2;
    /**
     * Stays OMX_STATE_NULL until the first stop(); afterwards it holds the hard-decode flag as it
     * was at that stop, either ON or OFF.
     */
    private int mOMXState = OMX_STATE_NULL;
    /**
     * Starts as Fit; setVideoScaleType forwards only changes, and a newly created GL view is given
     * this value.
     */
    private Image.ScaleType mScaleType = Image.ScaleType.Fit;
    /**
     * True between start() and stop(); onSizeChanged relays out the video only while it is set.
     */
    private boolean mActivated = false;

    /**
     * Assigns the pending rejoin task on the given player and returns the same Runnable, without
     * cancelling any task it replaces.
     */
    public static Runnable setDelayJoinChannel(VideoPlayer player, Runnable delayJoinChannel) {
        player.mDelayJoinChannel = delayJoinChannel;
        return delayJoinChannel;
    }

    public VideoPlayer(Context context) {
        super(context);
        initVideoView(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initVideoView(context);
    }

    /**
     * The first start leaves HardDecodeConfig untouched because mOMXState is still NULL; after a
     * stop it restores the flag captured there, overwriting any change made elsewhere while
     * stopped. For example, stopping while hard decode is on stores ON, and start then calls
     * setHardDecodeOn(true) before starting the existing view. start does not rebuild, so the
     * render type stays the one chosen when the holder was built.
     */
    public void start() {
        Logger.info(TAG, "video-player - start");
        mActivated = true;

        if (mOMXState != OMX_STATE_NULL) {
            if (mOMXState == OMX_STATE_ON) {
                Logger.info(TAG, "video-player - decode-info - hard decode:true");
                HardDecodeConfig.setHardDecodeOn(true);

            } else {
                Logger.info(TAG, "video-player - decode-info - hard decode:false");
                Preconditions.assertTrue(mOMXState == OMX_STATE_OFF);
                HardDecodeConfig.setHardDecodeOn(false);
            }
        }
        startVideoView();
    }

    public void stop() {
        Logger.info(TAG, "video-player - stop");
        mActivated = false;
        // The flag is captured before the view is stopped, so start() can restore it later.
        mOMXState = HardDecodeConfig.isHardDecodeOn() ? OMX_STATE_ON : OMX_STATE_OFF;
        stopVideoView();
        // Cancelling here keeps a delayed rejoin from firing after the player has stopped.
        if (mDelayJoinChannel != null) {
            KiwiApplication.removeRunAsync(mDelayJoinChannel);
        }
    }

    /**
     * Order matters: destroyVideo nulls the holder, which is what lets initVideoView create a new
     * one whose render type follows the current HardDecodeConfig.
     */
    public void reBuildVideoPlayer() {
        Logger.info(TAG, "video-player - rebuild viedo view");
        destroyVideo();
        initVideoView(getContext());
        startVideoView();
    }

    /**
     * Removes the view from the layout before destroying it; a second call does nothing because
     * the holder has been nulled.
     */
    public void destroyVideo() {
        Logger.info(TAG, "video-player - destroy viedo view:" + mKiwiVideoView);
        if (mKiwiVideoView != null) {
            removeView(mKiwiVideoView.getView());
            mKiwiVideoView.destroyView();
            mKiwiVideoView = null;
        }
    }

    /**
     * The rebuilt view chooses its renderer from whatever HardDecodeConfig reports at the moment
     * createRenderView runs.
     */
    public void setHardDecode(final boolean isEnable) {
        Logger.info(TAG, "video-player - decode-info - hard decode:%b", isEnable);
        reBuildVideoPlayer();
        //退频道
        ChannelModule channelModule = YService.getInstance().getBizModel(ChannelModule.class);
        // If the module lookup returns null the channel is not quit, but the rejoin below is still
        // scheduled.
        if (channelModule != null) {
            channelModule.quitChannel();
        } else {
            Logger.error(TAG, "video-player - decode-info - quit channel get ChannelModule null");
        }

        //延时进频道
        if (mDelayJoinChannel != null) {
            // The previous task is removed first, so repeated calls replace the pending rejoin
            // instead of adding another.
            KiwiApplication.removeRunAsync(mDelayJoinChannel);
        }
        mDelayJoinChannel = new DelayJoinTask(this);
        // DelayJoinTask is built with this player and is scheduled once with a delay of 1000.
        KiwiApplication.runAsyncDelayed(mDelayJoinChannel, 1000);
    }

    /**
     * Only the omx renderer needs this; with GL, canvas or no holder the call does nothing.
     */
    public void requestCalcHardDecodeRenderSize() {
        if (HardDecodeConfig.isHardDecodeOn() && mKiwiVideoView != null && mKiwiVideoView.isReady()) {
            mKiwiVideoView.layoutVideo(mScaleType);
        }
    }

    /**
     * Equal values are ignored, so repeating the current type never triggers a relayout.
     */
    public void setVideoScaleType(Image.ScaleType scaleType) {
        if (scaleType != mScaleType) {
            mScaleType = scaleType;
            if (mKiwiVideoView != null) {
                mKiwiVideoView.applyScaleType(scaleType);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the omx view is laid out again, and only while started, because its size and
        // margins are set by hand from the measured player size.
        if (mActivated && HardDecodeConfig.isHardDecodeOn() && mKiwiVideoView != null && mKiwiVideoView.isReady()) {
            mKiwiVideoView.layoutVideo(mScaleType);
        }
    }

    /**
     * Does nothing if a holder already exists, so calling it again without destroyVideo keeps the
     * old view.
     */
    private void initVideoView(Context context) {
        Logger.info(TAG, "video-player - init viedo view");
        if (mKiwiVideoView == null) {
            mKiwiVideoView = new VideoViewHolder(context);
            addView(mKiwiVideoView.getView());
        }
    }

    private void startVideoView() {
        Logger.info(TAG, "video-player - start viedo view:" + mKiwiVideoView);
        if (mKiwiVideoView != null) {
            mKiwiVideoView.startView();
        }
    }

    private void stopVideoView() {
        Logger.info(TAG, "video-player - stop viedo view:" + mKiwiVideoView);
        if (mKiwiVideoView != null) {
            mKiwiVideoView.stopView();
        }
    }

    /**
     * Owns one render view at a time; whichever field is non-null decides what currentView()
     * returns and so what every lifecycle call reaches.
     */
    public class VideoViewHolder {

        private final static String TAG = "KiwiVideoView";
        private CanvasVideoView canvasView = null;
        private GlVideoView glView = null;
        private OmxVideoView omxView = null;
        private SpareVideoView spareView = null;

        /**
         * A single listener instance, built from this holder, is attached to whichever view
         * createRenderView makes.
         */
        private final VideoStatus.OnVideoStatusChangedListener statusListener = new StatusListener(this);

        public VideoViewHolder(Context context) {
            Logger.info(TAG, "video-player - video-view - init");
            createRenderView(context);
        }

        public View getView() {
            return currentView().getView();
        }

        public void startView() {
            Logger.info(TAG, "video-player - video-view - start");
            currentView().start();
        }

        public void stopView() {
            Logger.info(TAG, "video-player - video-view - stop");
            currentView().stop();
        }

        public void destroyView() {
            Logger.info(TAG, "video-player - video-view - destroy");
            currentView().destroy();
        }

        /**
         * Sizes and centres the omx view by hand and assumes omxView is non-null, which callers
         * ensure by checking isReady() first. getMeasuredWidth and getMeasuredHeight here belong
         * to the enclosing VideoPlayer. Any zero among the player's measured size or the frame
         * size skips the layout and only logs a warning, as happens before the first measure pass.
         */
        public void layoutVideo(Image.ScaleType scaleType) {
            int playerW = getMeasuredWidth();
            int playerH = getMeasuredHeight();
            int frameWidth = ScreenSize.getFrameWidth();
            int frameHeight = ScreenSize.getFrameHeight();
            if (playerW != 0 && playerH != 0 && frameWidth != 0 && frameHeight != 0) {
                Logger.info(TAG, "video-player - video-view - no zero size, playerW:%d, playerH:%d, frameWidth:%d, frameHeight:%d", playerW, playerH, frameWidth, frameHeight);
                // The array starts as the player size and receives the scaled width and height
                // that become the omx view's size.
                float[] widthAndHeight = new float[]{playerW, playerH};
                Image.computeScaledSize(scaleType, frameWidth, frameHeight, playerW, playerH, widthAndHeight);

                FrameLayout.LayoutParams omxLayoutParams = (FrameLayout.LayoutParams) omxView.getView().getLayoutParams();

                if (omxLayoutParams == null) {
                    Logger.error(TAG, "video-player - video-view - omx video view getLayoutParams return null");
                    return;
                }

                omxLayoutParams.width = (int) widthAndHeight[0];
                omxLayoutParams.height = (int) widthAndHeight[1];

                // Centres along the axis that has spare room. With a 1920x1080 player and a scaled
                // size of 1440x1080, leftMargin is (1920-1440)/2 = 240 and topMargin is 0; the
                // cast applies to the difference before integer division, so a gap of 481 gives
                // 240.
                if (playerW > widthAndHeight[0]) {
                    omxLayoutParams.leftMargin = (int) (playerW - widthAndHeight[0]) / 2;
                    omxLayoutParams.topMargin = 0;
                } else if (playerH > widthAndHeight[1]) {
                    omxLayoutParams.topMargin = (int) (playerH - widthAndHeight[1]) / 2;
                    omxLayoutParams.leftMargin = 0;
                } else {
                    // Reached when the scaled size is at least the player size on both axes;
                    // margins come out zero or negative, centring the overflow, e.g. 2000x1200 in
                    // 1920x1080 gives leftMargin -40 and topMargin -60.
                    omxLayoutParams.topMargin = (int) (playerH - widthAndHeight[1]) / 2;
                    omxLayoutParams.leftMargin = (int) (playerW - widthAndHeight[0]) / 2 ;
                }
                omxView.getView().setLayoutParams(omxLayoutParams);
            } else {
                Logger.warn(TAG, "video-player - video-view - zero size, playerW:%d, playerH:%d, frameWidth:%d, frameHeight:%d", playerW, playerH, frameWidth, frameHeight);
            }
        }

        /**
         * True only when the omx renderer was chosen, so it marks hardware decoding rather than
         * playback readiness.
         */
        public boolean isReady() {
            return (omxView != null);
        }

        /**
         * The omx view is laid out again, the GL view is told the type, and the canvas view
         * ignores it.
         */
        public void applyScaleType(Image.ScaleType scaleType) {
            if (isReady()) {
                layoutVideo(scaleType);
            } else {
                if (glView != null) {
                    glView.setScaleType(scaleType);
                }
            }
        }

        private void createRenderView(Context context) {

            boolean useOmx;
            // HardDecodeConfig.check() runs only when a check is pending and hard decode is on,
            // and this path commits to omx whatever the check does.
            if (HardDecodeConfig.needsCheck() && HardDecodeConfig.isHardDecodeOn()) {
                useOmx = true;
                HardDecodeConfig.check();

            } else {
                useOmx = HardDecodeConfig.isHardDecodeOn();
            }

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            if (useOmx) {
                omxView = new OmxVideoView(context, layoutParams);
                omxView.setOnVideoStatusChangedListener(statusListener);
                Logger.info(TAG, "video-player - video-view - init, render type omx");

            } else {
                // OpenGL needs both the app setting and a device not blocked for it; otherwise the
                // canvas view is the fallback.
                if (AppConfig.getInstance().isOpenGlEnabled() && !DeviceUtil.isOpenGlBlocked()) {
                    this.glView = new GlVideoView(context, layoutParams);
                    this.glView.setOnVideoStatusChangedListener(statusListener);
                    this.glView.setScaleType(mScaleType);
                    this.glView.setFixGreenLine(fixGreenLine);
                    Logger.info(TAG, "video-player - video-view - init, render type android openGL, gpu format convert:%b", AppConfig.getInstance().isGpuFormatConvert());
                } else {
                    this.canvasView = new CanvasVideoView(context, layoutParams);
                    this.canvasView.setOnVideoStatusChangedListener(statusListener);
                    Logger.info(TAG, "video-player - video-view - init, render type canvas");
                }
            }
        }

        /**
         * Preference order is GL, omx, spare, canvas; createRenderView assigns exactly one of gl,
         * omx or canvas, so the view it created is the one returned.
         */
        private VideoView currentView() {
            return (glView != null
                    ? glView
                    : omxView != null
                    ? omxView
                    : spareView != null
                    ? spareView
                    : canvasView);
        }
    }
}
