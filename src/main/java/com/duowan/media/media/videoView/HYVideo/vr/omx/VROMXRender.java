/*
 * Renders decoder output through a SurfaceTexture. The GLSurfaceView callbacks create the native
 * context, which builds an OMXTexture on the native texture id and gives its Surface to OMXAgent
 * and to the render agent's decoder. Each decoded frame fires the texture listener, which sets
 * mFrameAvailable and requests a redraw. The GL thread's drawFrame then latches the image with
 * updateTexImage and draws it through native code, returning whether a new image arrived.
 * Rotation, style, scale type, double screen and asteroid settings are cached so that initRender
 * can re-apply them whenever a new context is created.
 */
package com.duowan.media.media.videoView.HYVideo.vr.omx;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.view.Surface;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.Config;
import com.dallevex.sdk.live.video.media.media.util.Image;
import com.duowan.ark.util.KLog;
import com.dallevex.sdk.live.video.media.media.util.glutils.utils.CatchError;
import com.duowan.media.api.IVideoPlayer;
import com.duowan.media.media.decoder.DecoderPool;
import com.duowan.media.media.proxy.HYHardRenderAgent;
import com.duowan.media.media.videoView.HYVideo.vr.AbsRender;
import com.duowan.media.media.videoView.PlayNotify;
import com.dallevex.sdk.live.video.media.OMXAgent;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * VR方式异步硬解码渲染器
 */
public final class VROMXRender extends AbsRender {
    protected static String TAG = "[KWMediaModule]Render";

    static {
        // A load failure is only logged, so the class still initializes.
        try {
            System.loadLibrary("videorender");
        } catch (UnsatisfiedLinkError e) {
            KLog.error(TAG, "loadLibrary fail," + e.toString());
        }
    }

    // native方法
    private native long CreateOMXRender(long style);

    /**
     * Returns the texture name the OMXTexture is built on.
     */
    private native int GetTexId(long context);

    private native void DrawFrame(int width, int height, long param);

    /**
     * 流画面播放器
     */
    private OMXTexture mOmxTexture = null;

    /**
     * 表示新帧已经分配到纹理
     */
    private AtomicBoolean mFrameAvailable = new AtomicBoolean(false);

    //避免遇到updatetexture失败反复尝试
    private boolean mUpdateTexError = false;

    /**
     * 第一帧是否已经渲染用于OpenGL的Update
     */
    private boolean mFirstFrameDrawn;

    /**
     * 旋转
     */
    private float mRotateX = 0;
    private float mRotateY = 0;
    private float mRotateZ = 0;

    /**
     * 双屏幕
     */
    private boolean mUseDoubleScreen = false;

    /**
     * 是否使用小行星模式
     */
    private boolean mUseAsteroid = false;

    /**
     * 缩放模式
     */
    private ScaleType mScaleType = ScaleType.Fit;
    public GLSurfaceView mGLSurfaceView;
    /**
     * Style used by initRender when the context is created; it is 0 until setVideoStyle is called.
     */
    private long mStyle;

    @Override
    public void setPortrait(boolean isPortrait) {

    }

    public VROMXRender(WeakReference<GLSurfaceView> wSurfaceView) {

        super(wSurfaceView);
        mGLSurfaceView = wSurfaceView.get();
    }

    @Override
    public void setPlayNotify(PlayNotify notify) {
        mPlayNotify = notify;
    }

    /**
     * OpenGL回调接口方法
     */
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        KLog.info(TAG, "onSurfaceCreated");
        // Frames are drawn only on request, and onFrameAvailable makes that request for each new
        // decoded image.
        mGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        initRender();
        setRenderAgent();
        GLOESReport();
    }

    private void initRender() {
        // Frees any earlier context and texture first, so a recreated GL surface starts from a
        // fresh native context.
        onRelease();
        onCreate(mRenderListener, mStyle);
        // The new context starts without these settings; before onCreate the setters could only
        // cache them.
        setUseDoubleScreen(mUseDoubleScreen);
        setUseAsteroid(mUseAsteroid);
        setScaleType(mScaleType);
        setRotate(mRotateX, mRotateY, mRotateZ);
    }

    /**
     * 记录GL_OES已上报标记
     */
    private void GLOESReport() {
        // On API 16 and up, writes the GL_OES_REPORTED flag to Config the first time; nothing in
        // this class reads it back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            final String GL_OES_REPORTED_KEY = "GL_OES_REPORTED";
            boolean GL_OES_IMAGE_EXTERNAL_REPORTED = Config.getInstance(BaseApp.gContext).getBoolean(GL_OES_REPORTED_KEY, false);
            if (!GL_OES_IMAGE_EXTERNAL_REPORTED) {
                Config.getInstance(BaseApp.gContext).setBoolean(GL_OES_REPORTED_KEY, true);
            }
        }
    }

    public void onSurfaceChanged(GL10 gl, int width, int height) {
        KLog.info(TAG, "onSurfaceChanged width %d height %d", width, height);
        onChanged(width, height);
    }

    public void onDrawFrame(GL10 gl) {
        onDrawFrame();
    }

    public void onDestroy() {
        KLog.info(TAG, "onDestroy");
        onRelease();
    }

    /**
     * Caching the rotation lets initRender restore it on the next context.
     */
    public void setRotate(float x, float y, float z) {
        super.setRotate(x, y, z);
        mRotateX = x;
        mRotateY = y;
        mRotateZ = z;
        super.setRotate(x, y, z);
    }

    /**
     * Stored for the next context creation and applied to the current context if one exists.
     */
    public void setVideoStyle(long style) {
        KLog.info(TAG, "setStyle %s", style);
        mStyle = style;
        setStyle(style);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        mScaleType = scaleType;
        super.setScaleType(scaleType);
    }

    @Override
    public void setUseDoubleScreen(boolean isUse) {
        mUseDoubleScreen = isUse;
        super.setUseDoubleScreen(isUse);
    }

    @Override
    public void setUseAsteroid(boolean isUse) {
        mUseAsteroid = isUse;
        super.setUseAsteroid(isUse);
    }

    /**
     * Runs synchronously; the callback gets null when there is no context or no captured buffer.
     */
    @Override
    public void captureFrame(int width, int height, IVideoPlayer.CaptureFrameCallback captureFrameCallback) {

        Bitmap bitmap = captureFrame(width, height);
        captureFrameCallback.onCaptureFrame(bitmap);

    }

    @Override
    public void release() {
        onRelease();
    }

    @Override
    protected void onScaleTypeChanged(Image.ScaleType scaleType) {
        setVideoScaleType(scaleType);
    }

    @Override
    protected void onRotateChanged(float angle) {

    }

    @Override
    protected void onOffsetChanged(int dx, int dy, int w, int h) {

    }

    @Override
    protected void refreshFrame() {

    }

    @Override
    protected void onGLContextDestroy() {
        KLog.info(TAG, "onGLContextDestroy");
        // 渲染器释放
        mRenderAgent.onRenderDestroy();
        //置空所有逻辑
        release();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * Unlike the other settings, the scale is not cached, so a recreated context does not get it
     * back.
     */
    public void zoom(float scale) {
        setScale(scale);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    /**
     * 创建渲染代理
     */
    protected void createRenderAgent() {
        KLog.info(TAG, "VROMXRender createRenderAgent");
        mRenderAgent = new HYHardRenderAgent();
    }

    /**
     * Needs the texture from initRender, since getSurface returns null before it exists. The agent
     * gets that Surface, a decoder from DecoderPool and mDecoderCallback, then onRenderCreated.
     */
    public void setRenderAgent() {
        mRenderAgent.setRender(getSurface());
        mRenderAgent.setDecoder(DecoderPool.createDecoderIfNeed(0, true));
        mRenderAgent.setDecoderCallback(mDecoderCallback);
        mRenderAgent.onRenderCreated();

    }

    @Override
    protected long createNativeRender(long style) {
        // init runs before onCreate stores mPtr, so it receives the context directly.
        long context = CreateOMXRender(style);
        init(context);
        return context;
    }

    @Override
    protected boolean drawFrame() {
        boolean changed = false;

        // After an updateTexImage failure nothing is drawn, and false is returned until init runs
        // for a new context.
        if (mUpdateTexError) {
            return changed;
        }

        //clear color and depth buffer
        GLES20.glClearColor(0, 0, 0, 1);
        // Cleared on every call, so the view shows black before the first frame.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // Takes the flag atomically with the listener. Several frames arriving between draws
        // produce one update, which latches the newest image.
        if (mFrameAvailable.compareAndSet(true, false)) {
            try {
                // 取最新画面数据
                mOmxTexture.updateTexImage();
            } catch (Throwable t) {
                mUpdateTexError = true;
                KLog.error(TAG, "update tex image got runtime exception %s", t.toString());
                return false;
            }

            //表示已经渲染成功
            changed = true;
            mFirstFrameDrawn = true;
            CatchError.catchError("OMX update tex");
        }

        // Once a first image exists, the current texture is redrawn on each call even without a
        // new frame, but only a new image counts as changed.
        if (mFirstFrameDrawn) {
            //绘制
            if (0 != mPtr) {
                DrawFrame(mOmxTexture.getWidth(), mOmxTexture.getHeight(), mPtr);
            } else {
                // Without a context the frame is not reported as changed, so AbsRender treats it
                // as an unchanged frame.
                changed = false;
            }
        }

        return changed;
    }

    public void onRelease() {
        // The native context is freed first; then the render agent is told, and the texture and
        // its Surface are released.
        super.onRelease();

        // 释放OMX渲染器
        if (null != mOmxTexture) {
            if (null != mRenderAgent) {
                mRenderAgent.onRenderDestroy();
            }
            mOmxTexture.destroy();
            mOmxTexture = null;
        }
    }

    private void init(long context) {
        // Per-context flags are reset so a new context retries texture updates and waits for its
        // own first frame.
        mUpdateTexError = false;

        //Create SurfaceTexture with external texture
        int texId = GetTexId(context);
        mOmxTexture = new OMXTexture(texId);

        mFirstFrameDrawn = false;
        mFrameAvailable.set(false);
        mOmxTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                // Only the false-to-true transition requests a render; further frames before the
                // next draw just leave the flag set.
                if (mFrameAvailable.compareAndSet(false, true)) {
                    VROMXRender.this.onFrameAvailable();
                }
            }
        });

        //set surface
        OMXAgent.getInstance().setSurface(mOmxTexture.getSurface());
    }

    @Override
    public Surface getSurface() {
        // Returns null before the first context is created and after onRelease.
        return (mOmxTexture != null) ? mOmxTexture.getSurface() : null;
    }

    private void onFrameAvailable() {
        mGLSurfaceView.requestRender();
    }

}
