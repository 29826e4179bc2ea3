/*
 * Acts as the GLSurfaceView renderer and render controller by passing every GL callback and
 * control call to one concrete renderer in mRenderImpl. That renderer is chosen from mRenderType
 * and the hard-decode flag, and it is rebuilt when setDecodeWay switches decode mode. A swap
 * builds the new renderer on the calling thread. A job queued on the GL thread then releases the
 * old renderer and replays the stored surface creation and size into the new one. While that job
 * is pending, mBakupRender is non-null and onDrawFrame draws nothing. Style, render type and the
 * lifecycle callback are kept here so that each new renderer starts with the same settings.
 */
package com.dallevex.sdk.live.video.media.media.videoView.HYVideo;

import android.opengl.GLSurfaceView;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.media.api.IRenderController;
import com.dallevex.sdk.live.video.media.api.IVideoPlayer;
import com.dallevex.sdk.live.video.media.media.proxy.RenderAgent;
import com.dallevex.sdk.live.video.media.media.util.Image;
import com.dallevex.sdk.live.video.media.media.videoView.HYVideo.omx.GLVideoRender;
import com.dallevex.sdk.live.video.media.media.videoView.HYVideo.soft.GLHYSoftRender;
import com.dallevex.sdk.live.video.media.media.videoView.HYVideo.vr.omx.VROMXRender;
import com.dallevex.sdk.live.video.media.media.videoView.HYVideo.vr.soft.VRHYSoftRender;
import com.dallevex.sdk.live.video.media.media.videoView.IRenderListener;
import com.dallevex.sdk.live.video.media.media.videoView.PlayNotify;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class HYRender implements GLSurfaceView.Renderer, IRenderController {

    private static final String TAG = "HYRender";
    /**
     * Volatile because setDecodeWay replaces it on the caller's thread while onDrawFrame reads it
     * on the GL thread.
     */
    private volatile VideoRenderBase mRenderImpl;
    /**
     * Non-null only while a swap is pending, from setDecodeWay until mChangeRender (or the no-view
     * branch) clears it.
     */
    private volatile VideoRenderBase mBakupRender;
    /**
     * Held weakly, so once the view is gone no GL-thread job can be queued and release work
     * happens inline or not at all.
     */
    private WeakReference<GLSurfaceView> mSurfaceView;
    /**
     * Value 2 selects the flat renderers; any other value selects the VR ones.
     */
    private int mRenderType = 2;
    /**
     * Remembered so that a renderer rebuilt by setDecodeWay gets the last style set.
     */
    private long mVideoStyle = 0;
    private boolean mEnableHardDecode;
    /**
     * Last surface size from onSurfaceChanged, replayed into a swapped-in renderer by
     * mChangeRender.
     */
    private int mHeight = 0;
    private int mWidth = 0;
    private PlayNotify mPlayNotify;
    private RenderAgent.LifeCycleCallback mLifeCycleCallback;
    /**
     * True between onSurfaceCreated and onGLContextDestroy; decides whether mChangeRender replays
     * the surface callbacks.
     */
    private boolean mHasGLContext;
    /**
     * Set by release and cleared by createRenderImpl; onDrawFrame draws only while it is false.
     */
    private AtomicBoolean mReleased = new AtomicBoolean(false);

    public HYRender(GLSurfaceView surfaceview, boolean enableHardDecode, int renderType) {
        mSurfaceView = new WeakReference<GLSurfaceView>(surfaceview);
        this.mEnableHardDecode = enableHardDecode;
        this.mRenderType = renderType;
        mPlayNotify = new PlayNotify();
        // Must run after the fields above are set, because it reads the render type, the decode
        // flag and the view reference.
        createRenderImpl();
    }

    public PlayNotify getPlayNotify(){
        return mPlayNotify;
    }

    private void createRenderImpl() {
        // For example, type 2 with hard decode gives GLVideoRender, and type 1 with soft decode
        // gives VRHYSoftRender.
        if (mRenderType == 2){
            if (mEnableHardDecode) {
                mRenderImpl = new GLVideoRender(mSurfaceView);
            } else {
                mRenderImpl = new GLHYSoftRender(mSurfaceView);
            }
        } else {
            if (mEnableHardDecode) {
                mRenderImpl = new VROMXRender(mSurfaceView);
            } else {
                mRenderImpl = new VRHYSoftRender(mSurfaceView);
            }
        }
        // init runs first so the new renderer has its render agent before the settings and any
        // later getRenderAgent call reach it.
        mRenderImpl.init();
        mRenderImpl.setVideoStyle(mVideoStyle);
        mRenderImpl.setRenderType(mRenderType);
        mRenderImpl.setPlayNotify(mPlayNotify);
        // Cleared here, so a renderer built by a swap after release() draws again.
        mReleased.set(false);
    }

    public void setLifeCycleCallback(RenderAgent.LifeCycleCallback callback) {
        mRenderImpl.getRenderAgent().setLifeCycleCallback(callback);
        // Kept so setDecodeWay can attach the same callback to the next renderer's agent.
        mLifeCycleCallback = callback;
    }

    public void setRenderListener(IRenderListener listener) {
        if (null != mRenderImpl) mRenderImpl.setRenderListener(listener);
    }

    /**
     * Runs only when the decode mode changes or a swap is forced. The old agent is released first.
     * The old renderer is parked in mBakupRender and each swap job releases its own old renderer
     * on the GL thread. The swap job is queued only while the view still exists; otherwise the
     * old renderer is released here.
     */
    public void setDecodeWay(boolean enableHardDecode, boolean forceChangeRender) {
        if (this.mEnableHardDecode != enableHardDecode || forceChangeRender) {
            this.getRenderAgent().release();
            mEnableHardDecode = enableHardDecode;
            final VideoRenderBase oldRender = mRenderImpl;
            // Set before mRenderImpl is replaced, so the GL thread sees the pending swap no later
            // than it sees the new renderer and skips drawing it.
            mBakupRender = oldRender;
            createRenderImpl();
            mRenderImpl.getRenderAgent().setLifeCycleCallback(mLifeCycleCallback);
            GLSurfaceView view = mSurfaceView.get();
            if (view != null) {
                view.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        // The old renderer is released before the new one receives surface
                        // callbacks, and both steps run in order on the GL thread.
                        oldRender.release();
                        mChangeRender.run();
                    }
                });
            } else {
                oldRender.release();
                // No queued job will clear the flag on this path, so it is cleared here.
                mBakupRender = null;
            }
        }
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (mRenderImpl != null) mRenderImpl.onSizeChanged(w, h, oldw, oldh);
    }

    public void release() {
        // Set first so onDrawFrame stops drawing before the agent and renderer are torn down.
        mReleased.set(true);
        this.getRenderAgent().release();
        GLSurfaceView view = mSurfaceView.get();
        if (view != null) {
            // The renderer is released on the GL thread; if the view is gone, only the agent is
            // released.
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    mRenderImpl.release();
                }
            });
        }
    }

    public RenderAgent getRenderAgent() {
        return mRenderImpl.getRenderAgent();
    }

    public void onGLContextDestroy() {
        // Cleared so a later swap does not replay surface callbacks into a destroyed context.
        mHasGLContext = false;
        mRenderImpl.onGLContextDestroy();
    }

    @Override
    public void setVideoScaleType(IVideoPlayer.ScaleType scaleType) {
        // Fit is the fallback: any scale type other than Overspread and ClipOverspread maps to
        // Fit.
        Image.ScaleType impScaleType = Image.ScaleType.Fit;
        switch (scaleType) {
            case Overspread:
                impScaleType = Image.ScaleType.Overspread;
                break;
            case ClipOverspread:
                impScaleType = Image.ScaleType.ClipOverspread;
                break;
            default:
                break;
        }
        mRenderImpl.setVideoScaleType(impScaleType);
    }

    public VideoRenderBase getRenderImpl() {
        return mRenderImpl;
    }

    @Override
    public void setVideoRotate(float angle) {
        mRenderImpl.setVideoRotate(angle);
    }

    @Override
    public void setRotate(float rx, float ry, float rz) { mRenderImpl.setRotate(rx, ry, rz);}

    @Override
    public void setScale(float scale){
        mRenderImpl.setScale(scale);
    }

    @Override
    public void setVideoOffset(int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
        mRenderImpl.setVideoOffset(paddingLeft, paddingRight, paddingTop, paddingBottom);
    }

    @Override
    public void captureFrame(int width, int height, IVideoPlayer.CaptureFrameCallback captureFrameCallback) {
        mRenderImpl.captureFrame(width, height, captureFrameCallback);
    }


    @Override
    public void setUseDoubleScreen(boolean useDoubleScreen) {
        mRenderImpl.setUseDoubleScreen(useDoubleScreen);
    }

    @Override
    public void setUseAsteroid(boolean useAsteroid) {
        mRenderImpl.setUseAsteroid(useAsteroid);
    }

    @Override
    public void setVideoStyle(long style) {
        this.mVideoStyle = style;
        mRenderImpl.setVideoStyle(style);
    }

    @Override
    public void setRenderType(int type) {
        // Stored for the next createRenderImpl; the current renderer's class is not changed here,
        // only its type field.
        mRenderType = type;
        mRenderImpl.setRenderType(type);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        mHasGLContext = true;
        mRenderImpl.onSurfaceCreated(gl, config);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        mRenderImpl.onSurfaceChanged(gl, width, height);
        // Saved after delegating; mChangeRender reuses this size for a swapped-in renderer.
        mHeight = height;
        mWidth = width;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // A swapped-in renderer is not drawn until its swap job has replayed the surface.
        VideoRenderBase render = mRenderImpl;
        if (!mReleased.get() && mBakupRender == null) {
            try{
                render.onDrawFrame(gl);
            } catch (Exception e){
                e.printStackTrace();
                YCLog.error("[%s] onDrawFrame exception %s",TAG, e.getMessage());
            }
        }
    }

    @Override
    public void pause() {
        if (mRenderImpl != null) mRenderImpl.pause();
    }

    @Override
    public void resume() {
        if (mRenderImpl != null) mRenderImpl.resume();
    }

    @Override
    public void start() {
        if (mRenderImpl != null) mRenderImpl.start();
    }

    @Override
    public void stop() {
        if (mRenderImpl != null) mRenderImpl.stop();
    }

    @Override
    public boolean needConsumeFrame() {
        // Returns false when no renderer exists.
        return mRenderImpl != null?mRenderImpl.needConsumeFrame():false;
    }

    @Override
    public void consumeFrame() {
        if (mRenderImpl != null) mRenderImpl.consumeFrame();
    }

    // Runs on the GL thread after the previous renderer is released: brings the new one up on the current surface
    private Runnable mChangeRender = new Runnable() {
        @Override
        public void run() {
            if (mHasGLContext) {
                // The GL10 and EGLConfig arguments are null on this path, so the new renderer gets
                // only the stored width and height.
                mRenderImpl.onSurfaceCreated(null, null);
                mRenderImpl.onSurfaceChanged(null, mWidth, mHeight);
            }
            // Cleared even without a GL context, which lets onDrawFrame draw the new renderer once
            // a surface exists.
            mBakupRender = null;
        }
    };
}
