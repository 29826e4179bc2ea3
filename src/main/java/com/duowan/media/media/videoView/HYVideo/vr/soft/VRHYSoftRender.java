/*
 * Renders decoded video frames on a GLSurfaceView by pulling them from a RenderFrameBuffer and
 * passing each one to the native soft render through DrawFrame. When the surface is created, it
 * builds a new frame buffer, rebuilds the native render with the saved style and view settings,
 * then connects the render agent to that buffer and a decoder. The view setters keep their values
 * in fields so the settings survive each rebuild. Release destroys the agent and frame buffer
 * first, then calls onRelease.
 */
package com.duowan.media.media.videoView.HYVideo.vr.soft;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.SystemClock;
import android.view.Surface;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.Config;
import com.dallevex.sdk.live.video.media.media.util.Image;
import com.duowan.ark.util.KLog;
import com.duowan.media.api.IVideoPlayer;
import com.duowan.media.media.decoder.DecoderPool;
import com.duowan.media.media.proxy.HYSoftRenderAgent;
import com.duowan.media.media.videoView.HYVideo.vr.IRender;
import com.duowan.media.media.videoView.PlayNotify;
import com.dallevex.sdk.live.video.RenderFrameBuffer;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class VRHYSoftRender extends VRSoftRender  {

    protected static String TAG = "[KWMediaModule]Render";
    /**
     * Shared by the render agent and drawFrame. It is replaced each time the surface is created
     * and set to null on release, which drawFrame checks for.
     */
    private RenderFrameBuffer mFrameBuffer;
    public GLSurfaceView mGLSurfaceView;
    /**
     * Last style given to setVideoStyle; initRender passes it to onCreate when it rebuilds the
     * native render.
     */
    private long mStyle;


    public VRHYSoftRender(WeakReference<GLSurfaceView> reference){
        super(reference);
        this.mGLSurfaceView = reference.get();
    }

    @Override
    protected void createRenderAgent() {
        KLog.info(TAG, "VRHYSoftRender createRenderAgent");
        //create frame buffer in render agent.生成一个framebuffer
        genRenderFrameBuffer();
        mRenderAgent = new HYSoftRenderAgent();
    }

    /**
     * Must run after genRenderFrameBuffer because it hands over the current mFrameBuffer.
     * onRenderCreated comes last, after the render, decoder and callback are set.
     */
    public void setRenderAgent(){
        mRenderAgent.setRender(mFrameBuffer);
        mRenderAgent.setDecoder(DecoderPool.createDecoderIfNeed(0,false));
        mRenderAgent.setDecoderCallback(mDecoderCallback);
        mRenderAgent.onRenderCreated();
    }

    @Override
    public void setPlayNotify(PlayNotify notify){
        mPlayNotify=notify;

    }

    /**
     * Frees the previous buffer, and tells any agent it is destroyed, before creating a new one,
     * so a repeated surface creation does not keep the old buffer alive.
     */
    private void genRenderFrameBuffer() {
        KLog.info(TAG, "call gen render frame buffer native");
        releaseFrameBuffer();
        mFrameBuffer = new RenderFrameBuffer(true);
    }



    @Override
    protected void onGLContextDestroy() {
        release();
    }


    @Override
    public void release() {
        // The agent and frame buffer go first, then onRelease runs.
        releaseFrameBuffer();
        onRelease();
    }


    @Override
    public void captureFrame(int width, int height, IVideoPlayer.CaptureFrameCallback captureFrameCallback) {
        // Runs synchronously: the callback is invoked on the calling thread with whatever bitmap
        // captureFrame(int, int) returns.
        Bitmap bitmap = captureFrame(width, height);
        captureFrameCallback.onCaptureFrame(bitmap);
    }


    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

     @Override
     public void start() {
     }

     @Override
     public void stop() {
     }

    @Override
    public Surface getSurface() {
        // Frames arrive through the frame buffer, so no Surface is exposed.
        return null;
    }

    @Override
    public void setVideoStyle(long videoStyle){
        mStyle = videoStyle;
        setStyle(videoStyle);
    }

    @Override
    protected void onScaleTypeChanged (Image.ScaleType type){
        setVideoScaleType(type);

    }
    @Override
    protected void onRotateChanged(float w){

    }
    @Override
    protected void onOffsetChanged(int w, int h, int x, int y){

    }
    @Override
    protected void refreshFrame(){


   }



    /**
     * Saved copies of the view settings; initRender reapplies them after the native render is
     * rebuilt.
     */
    private float mRotateX = 0;
    private float mRotateY = 0;
    private float mRotateZ = 0;
    private boolean mUseDoubleScreen = false;
    private boolean mUseAsteroid = false;
    private IRender.ScaleType mScaleType = IRender.ScaleType.Fit;

    @Override
     public void setRotate(float x, float y, float z) {
        mRotateX = x;
        mRotateY = y;
        mRotateZ = z;
        super.setRotate(x, y, z);
    }

    @Override
    public void setScaleType(IRender.ScaleType scaleType) {
        mScaleType = scaleType;
        super.setScaleType(scaleType);
    }


    @Override
    public void setUseDoubleScreen(boolean flag) {
        mUseDoubleScreen = flag;
        super.setUseDoubleScreen(flag);
    }

    @Override
    public void setUseAsteroid(boolean flag) {
        mUseAsteroid = flag;
        super.setUseAsteroid(flag);
    }

    /**
     * Calling this twice only repeats onRenderDestroy on the agent, because the buffer is already
     * null the second time.
     */
    public void releaseFrameBuffer() {
        if (mRenderAgent != null) {
            mRenderAgent.onRenderDestroy();
        }
        if (mFrameBuffer != null) {
            KLog.info(TAG, "call release render frame buffer native");
            mFrameBuffer.release();
            mFrameBuffer = null;
        }
    }

    // Recreates the native render and restores the saved view settings.
    private void initRender() {
        // The old native render is released before a new one is created with the stored listener
        // and style. The setters run after onCreate so their super calls reach the new render.
        onRelease();
        onCreate(mRenderListener,mStyle);
        setUseDoubleScreen(mUseDoubleScreen);
        setUseAsteroid(mUseAsteroid);
        setScaleType(mScaleType);
        setRotate(mRotateX, mRotateY, mRotateZ);
    }



    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        KLog.info(TAG, "onSurfaceCreated");
        // Continuous mode makes GLSurfaceView call onDrawFrame repeatedly instead of only on
        // request.
        mGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        // Order matters: a new buffer first, then the native render, then the agent wired to that
        // new buffer.
        genRenderFrameBuffer();
        initRender();
        setRenderAgent();
        GLOESReport();
    }

    /**
     * Only calls onRelease; the frame buffer and agent are left untouched here.
     */
    public void onDestroy(){

        KLog.info(TAG, "onDestroy");
        onRelease();
    }

    /**
     * On API 16 and later, sets the GL_OES_REPORTED flag in Config the first time it finds the
     * flag false; the code does nothing else.
     */
    private void GLOESReport() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            boolean bOesReported = Config.getInstance(BaseApp.gContext).getBoolean("GL_OES_REPORTED", false);
            if (!bOesReported) {
                Config.getInstance(BaseApp.gContext).setBoolean("GL_OES_REPORTED", true);
            }
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        KLog.info(TAG, "onSurfaceChanged width %d height %d", width, height);
        onChanged(width,height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        onDrawFrame();
    }


    /**
     * Optional timing helper; drawFrame uses it only when it is non-null.
     */
    private RenderSlowStatistics mRenderSlowStatistics = null;
    /**
     * Becomes true after the first successful render() and is never reset in this class. After
     * that, frames are drawn even when render() returns false.
     */
    private boolean isRealDrawFrame = false;
    @Override
    protected boolean drawFrame() {
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        // 16640 is GL_COLOR_BUFFER_BIT (16384) plus GL_DEPTH_BUFFER_BIT (256), so both buffers are
        // cleared each frame.
        GLES20.glClear(16640);

        boolean ret = false;

        if(mRenderSlowStatistics != null){
            mRenderSlowStatistics.start();
        }

        // The do/while(false) block lets the break jump straight to the return when there is no
        // buffer.
        do {
            // The field is read once, so the rest of the frame uses one buffer even if the field
            // is replaced or cleared meanwhile.
            RenderFrameBuffer frameBuffer = mFrameBuffer;
            if (frameBuffer == null) {
                break;
            }

            ret = frameBuffer.render();
            ByteBuffer buf = frameBuffer.getFrame();

            // Draw only once a real frame has arrived.
            if(ret) {
                isRealDrawFrame = true;
            }

            // mPtr of 0 means there is no native render to draw into.
            if (buf != null && 0L != mPtr &&  isRealDrawFrame) {
                DrawFrame(frameBuffer.getFrameFormat(), frameBuffer.getWidth(), frameBuffer.getHeight(), frameBuffer.getPixWidth(), frameBuffer.getWidthY(), frameBuffer.getHeightY(), frameBuffer.getWidthUV(), frameBuffer.getHeightUV(), frameBuffer.getOffsetY(), frameBuffer.getOffsetU(), frameBuffer.getOffsetV(), ret, buf, mPtr);
            }

            if(mRenderSlowStatistics != null){
                mRenderSlowStatistics.statistics();
            }

        }while (false);

        // True only when render() produced a frame this call.
        return ret;
    }

    /**
     * Counts consecutive slow draws. With fps 25: mInterval is 40 ms and mCount is 50. A draw
     * counts as slow if it takes over 40 ms and at least mMin. Any fast draw resets the count, and
     * so does passing 50 slow draws.
     */
    private class RenderSlowStatistics {
        private int mCount = 0;
        private int mCurrent = 0;
        private long mInterval = 0;
        private long mStart = 0L;
        /**
         * The constructor overwrites this default.
         */
        private long mMin = 50L;

        public RenderSlowStatistics(int fps, long min) {
            mInterval = 1000 / fps;
            mCount = 2 * fps;
            mMin = min;
        }

        public void start(){
            mStart = SystemClock.elapsedRealtime();
        }

        public void statistics() {
            long interval = SystemClock.elapsedRealtime() - mStart;
            if(interval > mInterval && interval >= mMin){
                mCurrent++;
                if((mCurrent > mCount)){
                    mCurrent = 0;
                }
            }else{
                mCurrent = 0;
            }
        }
    }

}
