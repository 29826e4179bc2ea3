/*
 * Draws images that reach a SurfaceTexture through the native context inherited from AbsRender,
 * driven by a GLSurfaceView in on-demand mode. When the GL surface is created, the old context and
 * texture are released, a new context and OMXTexture are built, and the cached settings are
 * replayed. The texture's Surface and a decoder are then handed to the render agent. A new image
 * raises the frame-available flag, which requests a render, and drawFrame then latches the image
 * and has native code draw it. Setters cache their values so that they survive context
 * re-creation.
 */
package com.dallevex.sdk.live.video.media.media.videoView.HYVideo.vr.omx;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.media.OMXAgent;
import com.dallevex.sdk.live.video.media.api.IVideoPlayer;
import com.dallevex.sdk.live.video.media.media.decoder.DecoderPool;
import com.dallevex.sdk.live.video.media.media.proxy.HYHardRenderAgent;
import com.dallevex.sdk.live.video.media.media.util.Image;
import com.dallevex.sdk.live.video.media.media.util.glutils.utils.CatchError;
import com.dallevex.sdk.live.video.media.media.videoView.HYVideo.vr.AbsRender;
import com.dallevex.sdk.live.video.media.media.videoView.HYVideo.vr.IRender;
import com.dallevex.sdk.live.video.media.media.videoView.PlayNotify;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class VROMXRender extends AbsRender {
    protected static String TAG = "[KWMediaModule]Render";
    private OMXTexture mOmxTexture = null;
    /**
     * Raised when an image is queued and cleared when drawFrame latches it; only the false-to-true
     * change calls requestRender.
     */
    private AtomicBoolean mFrameAvailable = new AtomicBoolean(false);
    private long mStyle;
    /**
     * True once any image has been latched; from then on every draw redraws the texture even when
     * no new image has arrived.
     */
    private boolean mFirstFrameDrawn;
    /**
     * Set when updateTexImage throws; drawFrame then draws nothing until init builds a new
     * texture.
     */
    private boolean mUpdateTexError = false;
    public GLSurfaceView mGLSurfaceView;
    /**
     * Cached settings that initRender replays onto each newly created native context.
     */
    private float mRotateX = 0.0f;
    private float mRotateY = 0.0f;
    private float mRotateZ = 0.0f;
    private boolean mUseDoubleScreen = false;
    private boolean mUseAsteroid = false;
    private IRender.ScaleType mScaleType = IRender.ScaleType.Fit;

    public VROMXRender(WeakReference<GLSurfaceView> surfaceView) {
        super(surfaceView);
        GLSurfaceView view = surfaceView.get();
        mGLSurfaceView = view;
    }

    @Override
    public void setPlayNotify(PlayNotify playNotify) {
        mPlayNotify = playNotify;
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        YCLog.info(TAG, "onSurfaceCreated");
        // In on-demand mode, draws are requested by onFrameAvailable rather than run continuously.
        mGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        // The context and texture must exist before setRenderAgent, which hands the texture's
        // Surface to the agent.
        initRender();
        setRenderAgent();
    }

    private void initRender() {
        // Frees the previous context and texture first, because onCreate overwrites the handle.
        // onCreate must come before the setters, which are skipped while the handle is zero.
        onRelease();
        onCreate(mRenderListener, mStyle);
        setUseDoubleScreen(mUseDoubleScreen);
        setUseAsteroid(mUseAsteroid);
        setScaleType(mScaleType);
        setRotate(mRotateX, mRotateY, mRotateZ);
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        YCLog.info(TAG, "onSurfaceChanged width %d height %d", width, height);
        onChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        onDrawFrame();
    }

    public void onDestroy() {
        YCLog.info(TAG, "onDestroy");
        onRelease();
    }

    @Override
    public void setRotate(float x, float y, float z) {
        super.setRotate(x, y, z);
        mRotateX = x;
        mRotateY = y;
        mRotateZ = z;
        super.setRotate(x, y, z);
    }

    @Override
    public void setVideoStyle(long style) {
        YCLog.info(TAG, "setStyle %s", style);
        mStyle = style;
        super.setStyle(style);
    }

    @Override
    public void setScaleType(IRender.ScaleType type) {
        mScaleType = type;
        super.setScaleType(type);
    }

    @Override
    public void setUseDoubleScreen(boolean isUsed) {
        mUseDoubleScreen = isUsed;
        super.setUseDoubleScreen(isUsed);
    }

    @Override
    public void setUseAsteroid(boolean isUsed) {
        mUseAsteroid = isUsed;
        super.setUseAsteroid(isUsed);
    }

    @Override
    public void captureFrame(int preferredWidth, int preferredHeight, IVideoPlayer.CaptureFrameCallback captureFrameCallback) {
        // The bitmap may be null, and the callback is invoked either way.
        Bitmap bitmap = captureFrame(preferredWidth, preferredHeight);
        captureFrameCallback.onCaptureFrame(bitmap);
    }


    @Override
    public void release() {
        onRelease();

    }

    @Override
    protected void onScaleTypeChanged(Image.ScaleType type) {
        setVideoScaleType(type);
    }

    @Override
    protected void onRotateChanged(float angle) {

    }

    @Override
    protected void onOffsetChanged(int left, int right, int top, int buttom) {

    }


    @Override
    protected void onGLContextDestroy() {
        YCLog.info(TAG, "onGLContextDestroy");
        mRenderAgent.onRenderDestroy();
        release();
    }


    public void zoom(float scale) {
        super.setScale(scale);
    }

    @Override
    protected void createRenderAgent() {
        YCLog.info(TAG, "VROMXRender createRenderAgent");
        mRenderAgent = new HYHardRenderAgent();
    }

    /**
     * getSurface returns null when no texture exists, so this relies on initRender having run.
     */
    public void setRenderAgent(){
        mRenderAgent.setRender(this.getSurface());
        mRenderAgent.setDecoder(DecoderPool.createDecoderIfNeed(0, true));
        mRenderAgent.setDecoderCallback(mDecoderCallback);
        mRenderAgent.onRenderCreated();
    }

    @Override
    protected void refreshFrame() {

    }

    @Override
    protected long createNativeRender(long style) {
        long ptr = CreateOMXRender(style);
        this.init(ptr);
        return ptr;
    }

    @Override
    protected boolean drawFrame() {
        if (mUpdateTexError) {
            return false;
        }
        // Clears on every pass, so the view stays black until the first image arrives.
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        boolean drawFrame = false;
        // Consumes the pending flag; an image queued after this swap raises the flag again and
        // requests another render.
        if (this.mFrameAvailable.compareAndSet(true, false)) {
            try {
                mOmxTexture.updateTexImage();
            } catch (Throwable throwable) {
                mUpdateTexError = true;
                YCLog.error(TAG, "update tex image got runtime exception %s", throwable.toString());
                return false;
            }
            mFirstFrameDrawn = true;
            drawFrame = true;
            // for debug
            String msg = "OMX update tex";
            CatchError.catchError(msg);
        }
        // After the first image, the current texture is redrawn even without a new one, at the
        // size OMXAgent reports.
        if (mFirstFrameDrawn) {
            if (NULL != mPtr) {
                this.DrawFrame(mOmxTexture.getWidth(), mOmxTexture.getHeight(), mPtr);
            } else {
                drawFrame = false;
            }
        }
        return drawFrame;
    }

    @Override
    public void onRelease() {
        super.onRelease();
        if (null != this.mOmxTexture) {
            if (null != mRenderAgent) {
                mRenderAgent.onRenderDestroy();
            }
            this.mOmxTexture.destroy();
            this.mOmxTexture = null;
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
    }

    /**
     * Resets the per-texture state, then wraps the native texture id in a SurfaceTexture whose
     * Surface is passed to OMXAgent.
     */
    private void init(long context) {
         mUpdateTexError = false;
         this.mOmxTexture = new OMXTexture(GetTexId(context));
         this.mFirstFrameDrawn = false;
         this.mFrameAvailable.set(false);
         this.mOmxTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
             @Override
             public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                 // The listener may run on another thread. Only the false-to-true change requests
                 // a render, so several images queued before one draw lead to a single request.
                 if (VROMXRender.this.mFrameAvailable.compareAndSet(false, true)) {
                     VROMXRender.this.onFrameAvailable();
                 }
             }
         });
         OMXAgent.getInstance().setSurface(this.mOmxTexture.getSurface());
    }

    @Override
    public Surface getSurface() {
        if (null != this.mOmxTexture) {
            return this.mOmxTexture.getSurface();
        } else {
            return null;
        }
    }

    private void onFrameAvailable() {
        mGLSurfaceView.requestRender();
    }

    private native long CreateOMXRender(long style);

    private native void DrawFrame(int width, int height, long context);

    private native int GetTexId(long context);
}
