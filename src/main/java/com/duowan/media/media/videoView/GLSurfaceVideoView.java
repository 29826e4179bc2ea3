/*
 * Shows video by handing this SurfaceView's surface to the OMXAgent singleton, while a
 * GPURenderAgent owns the decoder and reports decode events through a PlayNotify. init must run
 * first: it registers the holder callbacks, builds and wires the agent, and installs a listener
 * that re-pushes the current surface when OMXAgent asks. The surface callbacks, setParentSize and
 * setVideoScaleType all feed the same cached holder, surface size, parent size and scale mode into
 * OMXAgent.onSurfaceChange. Separately, when the decoder opens with new video dimensions the view
 * may relayout, and onMeasure sizes itself from those dimensions and the chosen Image scale type.
 */
package com.duowan.media.media.videoView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.dallevex.sdk.live.video.media.media.util.Image;
import com.duowan.ark.util.KLog;
import com.duowan.media.api.IPlayListener;
import com.duowan.media.api.IVideoPlayer;
import com.duowan.media.api.MediaState;
import com.duowan.media.media.decoder.DecoderPool;
import com.duowan.media.media.proxy.GPURenderAgent;
import com.duowan.media.media.proxy.RenderAgent;
import com.dallevex.sdk.live.YCConstant;
import com.dallevex.sdk.live.video.media.OMXAgent;

public class GLSurfaceVideoView extends SurfaceView implements IVideoView, SurfaceHolder.Callback, SurfaceHolder.Callback2 {
    private static final String TAG = "[KWMediaModule]Render";
    /**
     * Latest holder from any surface callback; null until surfaceCreated, so every push to
     * OMXAgent checks it and its surface first.
     */
    private SurfaceHolder mSurfaceHolder;
    private RenderAgent mRenderAgent;
    private PlayNotify mPlayNotify;
    /**
     * Decoded video size, set only by requestLayoutIfNeed; zero means unknown and makes onMeasure
     * fall back to default measuring.
     */
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    private int mParentWidth = 0;
    private int mParentHeight = 0;
    /**
     * Surface size from the last surfaceChanged; passed together with the parent size on each
     * onSurfaceChange.
     */
    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * The two scale fields are set together by setVideoScaleType: mScaleType drives measuring,
     * while mYCScaleMode is what OMXAgent receives.
     */
    private Image.ScaleType mScaleType = Image.ScaleType.Fit;
    private YCConstant.ScaleMode mYCScaleMode = YCConstant.ScaleMode.AspectFit;
    /**
     * When true, both the decoder-open relayout and the custom measuring are skipped.
     */
    private boolean mPortrait = false;

    public GLSurfaceVideoView(Context context) {
        super(context);
    }

    public GLSurfaceVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GLSurfaceVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(boolean enableHardDecode) {
        getHolder().addCallback(this);
        mPlayNotify = new CustomPlayNotify();
        mRenderAgent = new GPURenderAgent();
        // The agent gets its decoder, decode callback and render target before onRenderCreated is
        // called.
        mRenderAgent.setDecoder(DecoderPool.createDecoderIfNeed(3, true));
        mRenderAgent.setDecoderCallback(mPlayNotify);
        mRenderAgent.setRender(this);
        mRenderAgent.onRenderCreated();
        // Reads the cached holder and sizes at the moment OMXAgent calls it, and only forwards a
        // surface that is still valid.
        OMXAgent.getInstance().setOMXSurfaceChangedListener(new OMXAgent.OMXSurfaceChanged() {
            @Override
            public void onOMXSurfaceChanged() {
                if (null != mSurfaceHolder && null != mSurfaceHolder.getSurface() && mSurfaceHolder.getSurface().isValid()) {
                    OMXAgent.getInstance().onSurfaceChange(mSurfaceHolder.getSurface(), mWidth, mHeight, mParentWidth, mParentHeight, mYCScaleMode);
                }
            }
        });
    }

    @Override
    public void onViewLifeCreate() {

    }

    @Override
    public void onViewLifeStop() {
        // Stop, pause and release all pause the OMX surface; only onViewLifeResume resumes it.
        OMXAgent.getInstance().onSurfacePause();
    }

    @Override
    public void onViewLifePause() {
        OMXAgent.getInstance().onSurfacePause();
    }

    @Override
    public void onViewLifeResume() {
        OMXAgent.getInstance().onSurfaceResume();
    }

    @Override
    public void onViewLifeRelease() {
        OMXAgent.getInstance().onSurfacePause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        KLog.info(TAG, "surfaceCreated");
        mSurfaceHolder = surfaceHolder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        KLog.info(TAG, "surfaceChanged(%d,%d)", width, height);
        // The new size is stored before the redraw so surfaceRedrawNeeded passes it on to
        // OMXAgent.
        mSurfaceHolder = surfaceHolder;
        mWidth = width;
        mHeight = height;
        if (null != mSurfaceHolder && null != mSurfaceHolder.getSurface() && mSurfaceHolder.getSurface().isValid()) {
            surfaceRedrawNeeded(surfaceHolder);
        }
    }

    @Override
    public void setParentSize(int width, int height) {
        KLog.info(TAG, "setParentSize(%d,%d)", width, height);
        mParentWidth = width;
        mParentHeight = height;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // you can not draw things from now on !!!
        KLog.info(TAG, "GLSurfaceVideoView surfaceDestroyed");
        try {
            // Reads the cached holder's surface; any exception raised while telling OMXAgent is
            // caught and dropped so the callback still returns.
            OMXAgent.getInstance().onSurfaceDestroy(mSurfaceHolder.getSurface());
        } catch (Exception e) {}
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {
        KLog.info(TAG, "surfaceRedrawNeeded");
        mSurfaceHolder = holder;
        // The surface is re-sent only when valid, but onSurfaceRedraw is requested in every case.
        if (null != mSurfaceHolder && null != mSurfaceHolder.getSurface() && mSurfaceHolder.getSurface().isValid()) {
            OMXAgent.getInstance().onSurfaceChange(mSurfaceHolder.getSurface(), mWidth, mHeight, mParentWidth, mParentHeight, mYCScaleMode);
        }
        OMXAgent.getInstance().onSurfaceRedraw();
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

    public Surface getSurface() {
        // Null until the first surface callback stores a holder.
        return mSurfaceHolder != null ? mSurfaceHolder.getSurface() : null;
    }



    @Override
    public void setLifeCycleCallback(RenderAgent.LifeCycleCallback lifeCycleCallback) {
        if (mRenderAgent != null) {
            mRenderAgent.setLifeCycleCallback(lifeCycleCallback);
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
        // Reports not playing when init has not yet created the notifier.
        return mPlayNotify != null ? mPlayNotify.isPlaying() : false;
    }

    @Override
    public MediaState.PlayState getMediaPlayState() {
        return mPlayNotify.getPlayState();
    }

    @Override
    public void setPortrait(boolean portrait) {
        mPortrait = portrait;
    }

    @Override
    public void release() {
        KLog.info(TAG, "GLSurfaceVideoView release");
        // Drops a layout request still queued by requestLayoutIfNeed so it cannot run after
        // release.
        removeCallbacks(mRequestLayout);


        // Guarded by the agent reference, so a second release skips the OMX teardown; the OMX
        // surface is deleted and its listener cleared before the agent is released and dropped.
        if (mRenderAgent != null) {

            OMXAgent.getInstance().onSurfaceDelete();
            OMXAgent.getInstance().setOMXSurfaceChangedListener(null);
            mRenderAgent.release();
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
        // Original uses Image.Original for measuring but AspectFit for OMX, the same OMX mode as
        // Fit.
        switch (type) {
            case Overspread:
                mScaleType = Image.ScaleType.Overspread;
                mYCScaleMode = YCConstant.ScaleMode.FillParent;
                break;
            case ClipOverspread:
                mScaleType = Image.ScaleType.ClipOverspread;
                mYCScaleMode = YCConstant.ScaleMode.ClipToBounds;
                break;
            case Fit:
                mScaleType = Image.ScaleType.Fit;
                mYCScaleMode = YCConstant.ScaleMode.AspectFit;
                break;
            case Original:
                mScaleType = Image.ScaleType.Original;
                mYCScaleMode = YCConstant.ScaleMode.AspectFit;
                break;
        }
        // A new mode reaches the surface at once if it is valid; otherwise it is picked up by the
        // next surface change or redraw.
        if (null != mSurfaceHolder && null != mSurfaceHolder.getSurface() && mSurfaceHolder.getSurface().isValid()) {
            OMXAgent.getInstance().onSurfaceChange(mSurfaceHolder.getSurface(), mWidth, mHeight, mParentWidth, mParentHeight, mYCScaleMode);
        }
    }

    @Override
    public void setVideoRotate(float degree) {

    }

    @Override
    public void setRotate(float x, float y, float z) {

    }

    @Override
    public void setScale(float scale) {

    }

    @Override
    public void setVideoOffset(int horizontalOffset, int verticalOffset, int horizontalRotation, int verticalRotation) {

    }

    @Override
    public void captureFrame(int width, int height, IVideoPlayer.CaptureFrameCallback captureFrameCallback) {
        // Calls back synchronously on the calling thread with whatever OMXAgent.GetScreenShot
        // returns.
        captureFrameCallback.onCaptureFrame(OMXAgent.getInstance().GetScreenShot());
    }

    @Override
    public void enableHardwareDecode(boolean enable) {

    }

    @Override
    public void switchHardwareDecode(boolean enableHardDecode, boolean complete) {
    }


    @Override
    public void setRenderType(int type) {

    }

    @Override
    public void setVideoStyle(long style) {

    }

    @Override
    public void switchRenderType(int type) {

    }

    @Override
    public void setUseDoubleScreen(boolean isUsed) {

    }

    @Override
    public void setUseAsteroid(boolean isUsed) {

    }


    private void requestLayoutIfNeed(int width, int height) {
        KLog.debug(TAG, "requestLayoutIfNeed, width = %d, height = %d", width, height);
        // Acts only on a real change of video size and only in non-portrait mode; the size is
        // stored first because getRenderSize reads it.
        if ((width != mVideoWidth || height != mVideoHeight) && !mPortrait) {
            mVideoWidth = width;
            mVideoHeight = height;
            int[] size = getRenderSize(this.getMeasuredWidth(), this.getMeasuredHeight());
            //Only request layout if render size changed
            if (size[0] != this.getMeasuredWidth() || size[1] != this.getMeasuredHeight()) {
                // Posted rather than called, so requestLayout runs from the UI thread's queue
                // instead of on the thread that delivered onDecoderOpen.
                post(mRequestLayout);
            }
        }
    }

    /**
     * Kept as a single field so release can remove it with removeCallbacks.
     */
    private Runnable mRequestLayout = new Runnable() {
        @Override
        public void run() {
            KLog.debug(TAG, "requestLayout");
            GLSurfaceVideoView.this.requestLayout();
        }
    };

    private int[] getRenderSize(int w, int h) {
        // The array starts as the available size and Image.scaleToW2H2 writes the scaled result
        // into it; the int cast truncates, so 607.9 becomes 607.
        float[] size = new float[]{w, h};
        Image.scaleToW2H2(mScaleType, mVideoWidth, mVideoHeight, w, h, size);
        return new int[]{(int) size[0], (int) size[1]};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Custom size only when the video size is known, the scale type is not Fit and the view is
        // not portrait; the spec sizes are used without looking at their modes.
        if (mVideoWidth > 0 && mVideoHeight > 0 && mScaleType != Image.ScaleType.Fit && !mPortrait) {
            int[] size = getRenderSize(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
            KLog.debug(TAG, "onMeasure %d-%d to %d-%d", mVideoWidth, mVideoHeight, size[0], size[1]);
            setMeasuredDimension(size[0], size[1]);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }


    private class CustomPlayNotify extends PlayNotify {
        @Override
        public void onDecoderOpen(int w, int h) {
            // The relayout check runs before the base notifier handles the open.
            requestLayoutIfNeed(w, h);
            super.onDecoderOpen(w, h);
        }
    }
}
