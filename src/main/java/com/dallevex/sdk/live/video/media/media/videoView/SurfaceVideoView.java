/*
 * Shows hardware-decoded video on a SurfaceView and resizes itself to match the decoded picture.
 * init registers the view as its own SurfaceHolder callback and wires a HYHardRenderAgent to a
 * DecoderPool decoder and to a CustomPlayNotify. When the surface is created, it becomes the
 * agent's render target. When the decoder opens, the picture size is stored; if the scaled size
 * differs from the measured size, a relayout is posted so onMeasure can apply the scaled size.
 * Playback controls, rotation, scaling, offsets and frame capture do nothing here.
 */
package com.dallevex.sdk.live.video.media.media.videoView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.media.OMXAgent;
import com.dallevex.sdk.live.video.media.api.IPlayListener;
import com.dallevex.sdk.live.video.media.api.IVideoPlayer;
import com.dallevex.sdk.live.video.media.api.MediaState;
import com.dallevex.sdk.live.video.media.media.decoder.DecoderPool;
import com.dallevex.sdk.live.video.media.media.proxy.HYHardRenderAgent;
import com.dallevex.sdk.live.video.media.media.proxy.RenderAgent;
import com.dallevex.sdk.live.video.media.media.util.Image;

public class SurfaceVideoView extends SurfaceView implements IVideoView, SurfaceHolder.Callback {

    private static final String TAG = "[KWMediaModule]Render";

    private RenderAgent mRenderAgent;
    private PlayNotify mPlayNotify;

    /**
     * Decoded picture size, 0 until the decoder opens. onMeasure keeps the default measuring while
     * either value is 0.
     */
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    /**
     * Fit unless setVideoScaleType picks another type; it is read only when a render size is
     * computed.
     */
    private Image.ScaleType mScaleType = Image.ScaleType.Fit;
    /**
     * Kept as one shared instance so release can cancel a pending post with removeCallbacks.
     */
    private Runnable mRequestLayout = new Runnable() {
        @Override
        public void run() {
            YCLog.debug(
                TAG,
                "requestLayout"
            );
            requestLayout();
        }
    };

    public SurfaceVideoView(Context context) {
        super(context);
    }

    public SurfaceVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SurfaceVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(boolean enableHardDecode) {
        /* 设置Surface回调*/
        getHolder().addCallback(this);
        /* 设置公共回调*/
        mPlayNotify = new CustomPlayNotify();
        // mPlayNotify becomes the agent's decoder callback below, which is how onDecoderOpen
        // reaches requestLayoutIfNeed. The enableHardDecode argument is not read; the DecoderPool
        // arguments are fixed.
        mRenderAgent = new HYHardRenderAgent();
        mRenderAgent.setDecoder(DecoderPool.createDecoderIfNeed(
            0,
            true
        )); /* 关闭软解，目前默认使用硬解*/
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
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getViedoHeight() {
        return 0;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // release() nulls the agent while this view stays registered as holder callback.
        if (mRenderAgent == null) {
            YCLog.warn(TAG, "mRenderAgent == null");
            return;
        }
        // The holder's Surface is handed to the agent before onRenderCreated is signalled.
        mRenderAgent.setRender(getHolder().getSurface());
        mRenderAgent.onRenderCreated();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        YCLog.info(
            TAG,
            "surfaceChanged(%d,%d)",
            width,
            height
        );
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Reports the destroyed surface to the OMXAgent singleton rather than to mRenderAgent, so
        // this still runs after release has set the agent to null.
        OMXAgent.getInstance().onSurfaceDestroy(surfaceHolder.getSurface());
    }

    @Override
    public void setParentSize(int width, int height) {
    }

    @Override
    public void setPortrait(boolean isPortrait) {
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

    @Override
    public void setRenderListener(IRenderListener listener) {
    }

    private void requestLayoutIfNeed(int width, int height) {
        YCLog.debug(
            TAG,
            "requestLayoutIfNeed"
        );
        // Acts only when the decoded size changes, so a repeat open at the same size causes no
        // relayout. The post is also skipped when the scaled size already equals the measured
        // size.
        if (width != mVideoWidth || height != mVideoHeight) {
            mVideoWidth = width;
            mVideoHeight = height;
            int size[] = getRenderSize(
                getMeasuredWidth(),
                getMeasuredHeight()
            );
            if (size[0] != getMeasuredWidth() || size[1] != getMeasuredHeight()) { // 矫正上屏参数
                post(mRequestLayout);
            }
        }
    }

    /**
     * size is seeded with the player size, and Image.scaleToW2H2 writes its result into it. The
     * float-to-int cast truncates, so 540.7 becomes 540.
     */
    private int[] getRenderSize(int playerW, int playerH) {
        float[] size = new float[]{playerW, playerH};
        Image.scaleToW2H2(
            mScaleType,
            mVideoWidth,
            mVideoHeight,
            playerW,
            playerH,
            size
        );
        return new int[]{(int) size[0], (int) size[1]};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until a decoded size is known, the view measures normally. After that it takes the
        // scaled form of the spec sizes and ignores the spec modes.
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            int w = MeasureSpec.getSize(widthMeasureSpec);
            int h = MeasureSpec.getSize(heightMeasureSpec);
            int size[] = getRenderSize(w, h);
            YCLog.debug(
                TAG,
                "onMeasure %d-%d to %d-%d",
                mVideoWidth,
                mVideoHeight,
                size[0],
                size[1]
            );
            setMeasuredDimension(
                size[0],
                size[1]
            );
        } else {
            super.onMeasure(
                widthMeasureSpec,
                heightMeasureSpec
            );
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
        // Reports false before init, because mPlayNotify is created only there.
        return mPlayNotify != null ? mPlayNotify.isPlaying() : false;
    }

    @Override
    public MediaState.PlayState getMediaPlayState() {
        // Requires init first, since mPlayNotify is created only there. release keeps mPlayNotify,
        // so the state can still be read afterwards.
        return mPlayNotify.getPlayState();
    }

    @Override
    public void release() {
        // Cancels any posted relayout, then releases the agent and sets it to null. Surface
        // callbacks that arrive later find the null agent.
        removeCallbacks(mRequestLayout);
        if (mRenderAgent != null) {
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
        // Maps the player's enum onto the image enum one to one. The new type affects only the
        // next measurement, since no relayout is requested here.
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
            default:
                break;
        }
    }

    @Override
    public void setVideoRotate(float angle) {

    }

    @Override
    public void setRotate(float x, float y, float z) {

    }

    @Override
    public void setScale(float scale) {

    }

    @Override
    public void setVideoOffset(int left, int right, int top, int buttom) {
    }

    @Override
    public void captureFrame(int preferredWidth, int preferredHeight, IVideoPlayer.CaptureFrameCallback captureFrameCallback) {
        /* do nothing*/
    }

    @Override
    public void enableHardwareDecode(boolean enable) {
    }

    @Override
    public void switchHardwareDecode(boolean enableHardDecode, boolean force) {
        /* do nothing*/
    }

    @Override
    public void setRenderType(int type) {
    }

    @Override
    public void setVideoStyle(long videoStyle) {
    }

    @Override
    public void switchRenderType(int type) {
        /* do nothing*/
    }


    @Override
    public void setUseDoubleScreen(boolean isUsed) {
    }


    @Override
    public void setUseAsteroid(boolean isUsed) {
    }

    private class CustomPlayNotify extends PlayNotify {
        @Override
        public void onDecoderOpen(int width, int height) {
            // The decoded size is stored and checked against the layout before the base PlayNotify
            // handles the open.
            requestLayoutIfNeed(
                width,
                height
            ); /* 请求重新布局*/
            super.onDecoderOpen(
                width,
                height
            );
        }
    }
}
