/*
 * A SurfaceView that leaves the video drawing to the OMXAgent singleton and feeds it this view's
 * surface, sizes and scale mode. init must run first: it registers the holder callbacks and builds
 * a GPURenderAgent wired to a pooled decoder, a play-state notifier and this view. Surface
 * callbacks cache the holder and surface size, then push surface, size, parent size and scale mode
 * to OMXAgent, which can also ask for the same data again through its surface-changed listener.
 * View lifecycle events become OMX pause or resume. Decoder-open events may post a relayout on the
 * view's message queue.
 */
package com.dallevex.sdk.live.video.media.media.videoView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.dallevex.sdk.live.YCConstant;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.media.OMXAgent;
import com.dallevex.sdk.live.video.media.api.IPlayListener;
import com.dallevex.sdk.live.video.media.api.IVideoPlayer;
import com.dallevex.sdk.live.video.media.api.MediaState;
import com.dallevex.sdk.live.video.media.media.decoder.DecoderPool;
import com.dallevex.sdk.live.video.media.media.proxy.GPURenderAgent;
import com.dallevex.sdk.live.video.media.media.proxy.RenderAgent;
import com.dallevex.sdk.live.video.media.media.util.Image;

public class GLSurfaceVideoView extends SurfaceView implements IVideoView, SurfaceHolder.Callback, SurfaceHolder.Callback2 {
    private static final String TAG = "[KWMediaModule]" + "Render";

    /**
     * Created in init and set to null by release, so later calls that check it do nothing.
     */
    private RenderAgent mRenderAgent;

    /**
     * Video size from the latest decoder open; it is used only for the layout size calculation.
     */
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    /**
     * Set only by setParentSize; OMXAgent receives 0 until that is called.
     */
    private int mParentWidth = 0;
    private int mParentHeight = 0;

    /**
     * Surface size from surfaceChanged, 0 until the first change.
     */
    private int mWidth = 0;
    private int mHeight = 0;
    private SurfaceHolder mSurfaceHolder;

    /**
     * mScaleType drives the local layout calculation, while mYCScaleMode is the mode sent to
     * OMXAgent; setVideoScaleType keeps the two in step.
     */
    private Image.ScaleType mScaleType = Image.ScaleType.Fit;
    private YCConstant.ScaleMode mYCScaleMode = YCConstant.ScaleMode.AspectFit;
    private PlayNotify mPlayNotify;

    /**
     * While true, new video sizes from the decoder are ignored and no relayout is posted.
     */
    private boolean mPortrait = false;



    public GLSurfaceVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GLSurfaceVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GLSurfaceVideoView(Context context) {
        super(context);
    }

    @Override
    public void init(boolean enableHardDecode) {
        // Registers this view for holder callbacks, so the surface methods below run only after
        // init.
        getHolder().addCallback(this);

        mPlayNotify = new CustomPlayNotify();
        mRenderAgent = new GPURenderAgent();
        mRenderAgent.setDecoder(DecoderPool.createDecoderIfNeed(3, true));
        mRenderAgent.setDecoderCallback(mPlayNotify);
        mRenderAgent.setRender(this);
        // The decoder, the callback and this view are attached to the agent before onRenderCreated
        // is called.
        mRenderAgent.onRenderCreated();

        // When OMXAgent reports that its surface changed, the cached holder and sizes are sent
        // again, but only if the surface is still valid.
        OMXAgent.getInstance().setOMXSurfaceChangedListener(new OMXAgent.OMXSurfaceChanged() {
            @Override
            public void onOMXSurfaceChanged() {
                YCLog.info(TAG, "onOMXSurfaceChanged holder:" + mSurfaceHolder + " surface:" +
                        (mSurfaceHolder == null ? "null" : mSurfaceHolder.getSurface()));
                if (mSurfaceHolder != null && mSurfaceHolder.getSurface() != null && mSurfaceHolder.getSurface().isValid()) {
                    YCLog.info(TAG, "onOMXSurfaceChanged");
                    OMXAgent.getInstance().onSurfaceChange(mSurfaceHolder.getSurface(), mWidth, mHeight, mParentWidth, mParentHeight, mYCScaleMode);
                }
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        YCLog.info(TAG, "surfaceCreated");
        mSurfaceHolder = holder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        YCLog.info(TAG, "surfaceChanged(%d,%d)", width, height);
        // The size is stored before the redraw so that onSurfaceChange receives the new width and
        // height.
        mSurfaceHolder = holder;
        mWidth = width;
        mHeight = height;
        if (mSurfaceHolder != null && mSurfaceHolder.getSurface() != null && mSurfaceHolder.getSurface().isValid()) {
            surfaceRedrawNeeded(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        YCLog.info(TAG, "GLSurfaceVideoView surfaceDestroyed");
        try {
            // Uses the cached holder instead of the argument; if no holder was cached, the
            // resulting exception is swallowed.
            OMXAgent.getInstance().onSurfaceDestroy(mSurfaceHolder.getSurface());
        } catch (Exception e) {
        }
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {
        YCLog.info(TAG, "surfaceRedrawNeeded");
        mSurfaceHolder = holder;
        if (mSurfaceHolder != null && mSurfaceHolder.getSurface() != null && mSurfaceHolder.getSurface().isValid()) {
            OMXAgent.getInstance().onSurfaceChange(mSurfaceHolder.getSurface(), mWidth, mHeight, mParentWidth, mParentHeight, mYCScaleMode);
        }
        // The redraw is requested even when the surface was not valid and no size change was sent.
        OMXAgent.getInstance().onSurfaceRedraw();
    }

    /**
     * 设置视频父容器实际大小
     */
    @Override
    public void setParentSize(int parentWidth, int parentHeight) {
        YCLog.info(TAG, "setParentSize(%d,%d)", parentWidth, parentHeight);
        mParentWidth = parentWidth;
        mParentHeight = parentHeight;
    }

    @Override
    public void onViewLifeCreate() {
    }

    @Override
    public void onViewLifeStop() {
        // Stop, pause and release all map to onSurfacePause; only resume calls onSurfaceResume.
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
    public int getVideoWidth() {
        // The size comes from OMXAgent's static getters, not from mVideoWidth, which holds the
        // size seen at decoder open.
        return OMXAgent.getWidth();
    }

    @Override
    public int getViedoHeight() {
        return OMXAgent.getHeight();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public View getRealView() {
        return this;
    }

    public Surface getSurface() {
        return mSurfaceHolder != null ? mSurfaceHolder.getSurface() : null;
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

    @Override
    public void setRenderListener(IRenderListener listener) {
    }

    private void requestLayoutIfNeed(int videoWidth, int videoHeight) {
        YCLog.debug(TAG, "requestLayoutIfNeed, width = %d, height = %d", videoWidth, videoHeight);
        // A relayout is considered only when the size differs from the last one stored, so
        // repeated opens at one size do nothing.
        if ((videoWidth != mVideoWidth || videoHeight != mVideoHeight) && !mPortrait) {
            mVideoWidth = videoWidth;
            mVideoHeight = videoHeight;

            // Compares the scaled size with the current measured size; when they already match, no
            // layout is posted.
            int[] size = getRenderSize(this.getMeasuredWidth(), this.getMeasuredHeight());

            if ((size[0] != this.getMeasuredWidth() || size[1] != this.getMeasuredHeight())) {
                // post puts the request on the view's message queue instead of calling
                // requestLayout directly from the decoder callback.
                post(mRequestLayout);
            }
        }
    }

    /**
     * Kept as a field so release can remove it if it is still pending.
     */
    private Runnable mRequestLayout = new Runnable() {
        @Override
        public void run() {
            YCLog.debug(TAG, "requestLayout");
            requestLayout();
        }
    };

    private int[] getRenderSize(int w, int h) {
        // lpsize starts as the measured size and is passed with the scale type and video size to
        // Image.scaleToW2H2; its two entries after the call are truncated to ints.
        float[] lpsize = new float[2];
        lpsize[0] = w;
        lpsize[1] = h;
        Image.scaleToW2H2(mScaleType, mVideoWidth, mVideoHeight, w, h, lpsize);
        return new int[] { (int) lpsize[0], (int) lpsize[1] };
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
        // navtive resume，暂时不实现
    }

    @Override
    public void pause() {
        // native pause，暂时不实现
    }

    @Override
    public boolean isPlaying() {
        // Returns false before init; getMediaPlayState below has no such check and needs init to
        // have run.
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
        YCLog.info(TAG, "GLSurfaceVideoView release");
        // Drops any pending relayout and clears OMXAgent's listener, so the singleton stops
        // calling back into this view.
        removeCallbacks(mRequestLayout);
        OMXAgent.getInstance().setOMXSurfaceChangedListener(null);
        // onSurfaceDelete and agent release happen only once, because the agent is set to null
        // afterwards.
        if (mRenderAgent != null) {
            OMXAgent.getInstance().onSurfaceDelete();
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
        // Keeps the previous mode so OMXAgent is told only about a real change; Fit and Original
        // both map to AspectFit, so switching between them changes only the layout scale type.
        YCConstant.ScaleMode scaleMode = mYCScaleMode;
        switch (type) {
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
            case Overspread:
                mScaleType = Image.ScaleType.Overspread;
                mYCScaleMode = YCConstant.ScaleMode.FillParent;
                break;
        }
        // The new mode is sent only when a valid surface exists; otherwise it takes effect at the
        // next surface change.
        if (scaleMode != mYCScaleMode && mSurfaceHolder != null && mSurfaceHolder.getSurface() != null && mSurfaceHolder.getSurface().isValid()) {
            OMXAgent.getInstance().onSurfaceChange(mSurfaceHolder.getSurface(), mWidth, mHeight, mParentWidth, mParentHeight, mYCScaleMode);
        }
    }

    @Override
    public void setVideoRotate(float angle) {
    }

    @Override
    public void setRotate(float xAngle, float yAngle, float zAngle) {

    }

    @Override
    public void setScale(float scale) {

    }

    @Override
    public void setVideoOffset(int left, int right, int top, int buttom) {
    }

    @Override
    public void captureFrame(int width, int height, IVideoPlayer.CaptureFrameCallback captureFrameCallback) {
        // The requested width and height are ignored; OMXAgent's screenshot is handed to the
        // callback synchronously on the calling thread.
        captureFrameCallback.onCaptureFrame(OMXAgent.getInstance().GetScreenShot());
    }

    @Override
    public void enableHardwareDecode(boolean enable) {
    }

    @Override
    public void switchHardwareDecode(boolean enableHardDecode, boolean force) {
    }

    @Override
    public void setRenderType(int type) {
        // glsurfaceview 不支持2d + vr
    }

    @Override
    public void setVideoStyle(long videoStyle) {
    }

    @Override
    public void switchRenderType(int renderType) {
    }

    @Override
    public void setUseDoubleScreen(boolean isUsed){
    }

    @Override
    public void setUseAsteroid(boolean isUsed) {

    }

    /**
     * 内部回调，主要用于请求主线程事件，不对外暴露
     */
    private class CustomPlayNotify extends PlayNotify {
        @Override
        public void onDecoderOpen(int width, int height) {
            // The view size is updated before the base class handles the open event.
            requestLayoutIfNeed(width, height);
            super.onDecoderOpen(width, height);
        }
    }
}
