/*
 * A SurfaceView that hands its Surface to a hardware render agent and sizes itself to the video
 * under the chosen scale mode; most transform and control calls do nothing. init must run first:
 * it registers the holder callback, creates CustomPlayNotify and an HYHardRenderAgent with a
 * pooled decoder, and wires the notify in as the decoder callback. When the decoder opens, the
 * notify records the video size and posts a relayout if the fitted size differs from the measured
 * one. onMeasure then derives the dimensions through Image.scaleToW2H2. release cancels a pending
 * relayout and drops the agent, after which surface callbacks only log.
 */
package com.duowan.media.media.videoView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.dallevex.sdk.live.video.media.media.util.Image;
import com.duowan.ark.util.KLog;
import com.duowan.media.api.IPlayListener;
import com.duowan.media.api.IVideoPlayer;
import com.duowan.media.api.MediaState;
import com.duowan.media.media.decoder.DecoderPool;
import com.duowan.media.media.proxy.HYHardRenderAgent;
import com.duowan.media.media.proxy.RenderAgent;

public class SurfaceVideoView extends SurfaceView implements IVideoView, SurfaceHolder.Callback {
    private static final String TAG = "[KWMediaModule]Render";

    /**
     * Stays zero until the decoder reports a size, and onMeasure falls back to default measuring
     * while either dimension is zero.
     */
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    /**
     * Changed only by setVideoScaleType, which does not itself request a layout.
     */
    private Image.ScaleType mScaleType = Image.ScaleType.Fit;

    private RenderAgent mRenderAgent;
    private PlayNotify mPlayNotify;

    public SurfaceVideoView(Context context) {
        super(context);
    }

    public SurfaceVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SurfaceVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init(boolean enableHardDecode) {
        // Surface events are delivered only after this registration.
        getHolder().addCallback(this);
        mPlayNotify = new CustomPlayNotify();
        mRenderAgent = new HYHardRenderAgent();
        mRenderAgent.setDecoder(DecoderPool.createDecoderIfNeed(0, true));
        // The notify is wired in as the decoder callback, which is how onDecoderOpen reaches
        // CustomPlayNotify.
        mRenderAgent.setDecoderCallback(mPlayNotify);
    }

    @Override
    public void onViewLifeCreate() {

    }

    @Override
    public void onViewLifeStop() {

    }

    @Override
    public void onViewLifePause() {

    }

    @Override
    public void onViewLifeResume() {

    }

    @Override
    public void onViewLifeRelease() {

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Without init, or after release, surface creation is only logged.
        if (mRenderAgent == null) {
            KLog.warn(TAG, "mRenderAgent == null");
            return;
        }
        // The Surface is handed over before onRenderCreated is signalled.
        mRenderAgent.setRender(getHolder().getSurface());
        mRenderAgent.onRenderCreated();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Size changes are only logged; the view's own size is settled in onMeasure.
        KLog.info(TAG, "surfaceChanged(%d,%d)", width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (mRenderAgent == null) {
            KLog.warn(TAG, "mRenderAgent == null");
        } else {
            mRenderAgent.onRenderDestroy();
        }
    }

    @Override
    public void setParentSize(int width, int height) {

    }

    @Override
    public void setPortrait(boolean portrait) {

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public View getRealView() {
        return this;
    }

    @Override
    public RenderAgent getRenderAgent() {
        return mRenderAgent;
    }

    @Override
    public void setLifeCycleCallback(RenderAgent.LifeCycleCallback lifeCycleCallback) {
        if (mRenderAgent != null) {
            mRenderAgent.setLifeCycleCallback(lifeCycleCallback);
        }
    }

    private class CustomPlayNotify extends PlayNotify {
        @Override
        public void onDecoderOpen(int width, int height) {
            requestLayoutIfNeed(width, height);
            // The relayout check runs before the base handler sees the event.
            super.onDecoderOpen(width, height);
        }
    }

    private void requestLayoutIfNeed(int width, int height) {
        KLog.debug(TAG, "requestLayoutIfNeed");
        // A repeated open with the same size, for example 1280x720 twice, returns here without
        // measuring.
        if (width == mVideoWidth && height == mVideoHeight) {
            return;
        }
        mVideoWidth = width;
        mVideoHeight = height;

        int neededWidth = getMeasuredWidth();
        int neededHeight = getMeasuredHeight();

        int renderSize[] = getRenderSize(neededWidth, neededHeight);
        // If the fitted size already equals the measured size, the layout is correct and no
        // request is posted.
        if (renderSize[0] == getMeasuredWidth() && renderSize[1] == getMeasuredHeight()) {
            return;
        }
        // Runs through the view's message queue; release removes a pending request.
        post(mRequestLayout);
    }

    private Runnable mRequestLayout = new Runnable() {
        @Override
        public void run() {
            KLog.debug(TAG, "requestLayout");
            requestLayout();
        }
    };

    private int[] getRenderSize(int playerW, int playerH) {
        float renderSize[] = new float[]{playerW, playerH};
        // scaleToW2H2 writes its result into renderSize, which starts out as the player size; the
        // cast truncates, so 607.5 becomes 607.
        Image.scaleToW2H2(mScaleType, mVideoWidth, mVideoHeight, playerW, playerH, renderSize);
        return new int[]{(int) renderSize[0], (int) renderSize[1]};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions must be positive before the video-based size is used.
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            int renderSize[] = getRenderSize(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
            KLog.debug(TAG, "onMeasure %d-%d to %d-%d", mVideoWidth, mVideoHeight, renderSize[0], renderSize[1]);
            setMeasuredDimension(renderSize[0], renderSize[1]);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public boolean needConsumeFrame() {
        return false;
    }

    @Override
    public void consumeFrame() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public boolean isPlaying() {
        // Returns false before init.
        return mPlayNotify != null ? mPlayNotify.isPlaying() : false;
    }

    @Override
    public MediaState.PlayState getMediaPlayState() {
        // Unlike isPlaying this has no null check, so init must have run.
        return mPlayNotify.getPlayState();
    }

    @Override
    public void release() {
        removeCallbacks(mRequestLayout);
        if (mRenderAgent != null) {
            mRenderAgent.release();
            // With the agent nulled, getRenderAgent returns null and later surface and lifecycle
            // calls skip it.
            mRenderAgent = null;
        }
    }

    @Override
    public void setOnPlayStateChangedListener(IPlayListener playListener) {
        if (mPlayNotify != null) {
            mPlayNotify.setPlayListener(playListener);
        }
    }

    @Override
    public void setVideoScaleType(IVideoPlayer.ScaleType type) {
        // All four types are mapped, and the new type takes effect at the next measure pass.
        switch (type) {
            case Overspread:
                mScaleType = Image.ScaleType.Overspread;
                break;
            case ClipOverspread:
                mScaleType = Image.ScaleType.ClipOverspread;
                break;
            case Fit:
                mScaleType = Image.ScaleType.Fit;
                break;
            case Original:
                mScaleType = Image.ScaleType.Original;
                break;
        }
    }

    /**
     * Rotation, scaling, offset, capture, decode switching and render-type calls do nothing in
     * this view.
     */
    @Override
    public void setVideoRotate(float videoRotate) {

    }

    @Override
    public void setRotate(float angleX, float angleY, float angleZ) {

    }

    @Override
    public void setScale(float scale) {

    }

    @Override
    public void setVideoOffset(int left, int right, int top, int buttom) {

    }

    @Override
    public void captureFrame(int frameWidth, int frameHeight, IVideoPlayer.CaptureFrameCallback captureFrameCallback) {

    }

    @Override
    public void enableHardwareDecode(boolean enable) {

    }

    @Override
    public void switchHardwareDecode(boolean enableHardDecode, boolean followSwitchScreen) {

    }

    @Override
    public void setRenderType(int renderType) {

    }

    @Override
    public void setVideoStyle(long videoStyle) {

    }

    @Override
    public void switchRenderType(int renderType) {

    }

    @Override
    public void setUseDoubleScreen(boolean use) {

    }

    @Override
    public void setUseAsteroid(boolean use) {

    }
}
