/*
 * Draws video frames from a RenderFrameBuffer on a GLSurfaceView. When the surface is created, it
 * rebuilds the VideoShader, Camera and Monitor. When the surface changes, it sets the viewport and
 * passes size, scale mode and orientation to the Monitor. Each frame clears to black and lets the
 * frame buffer render. It uploads the frame into the Monitor only when the format changed or a
 * repaint is pending, then always redraws the plane. Scale mode and orientation are stored on the
 * renderer, so values set before the surface exists still reach the Monitor in onSurfaceChanged.
 */
package com.dallevex.sdk.live.video.glvideo.render.soft;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import com.dallevex.sdk.live.YCConstant;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.PlayNotify;
import com.dallevex.sdk.live.video.RenderFrameBuffer;
import com.dallevex.sdk.live.video.YCSpVideoView;
import com.dallevex.sdk.live.video.glutils.tools.Camera;
import com.dallevex.sdk.live.video.glutils.utils.CatchError;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * @brief 视频渲染器
 */

public class GLVideoRender implements GLSurfaceView.Renderer {
    public GLVideoRender(PlayNotify playNotify, boolean GPUFormatConvert) {
        this.playNotify = playNotify;
        mFrameBuffer = new RenderFrameBuffer(GPUFormatConvert);


    }

    public Bitmap getBitmap() {
        Bitmap bmp = null;
        RenderFrameBuffer.RGB565ImageWithNoPadding img = new RenderFrameBuffer.RGB565ImageWithNoPadding();
        // Returns null when the frame buffer has no current picture.
        if (!mFrameBuffer.GetCurrentPictureDataRGB565(img)) return bmp;
        bmp = Bitmap.createBitmap(img.mWidth, img.mHeight, Bitmap.Config.RGB_565);
        // Works because the image has no row padding: a 640x360 RGB565 frame fills exactly
        // 640*360*2 = 460800 bytes.
        bmp.copyPixelsFromBuffer(ByteBuffer.wrap(img.mData));

        return bmp;
    }

    /**
     * Always succeeds; the mode takes effect at the next onSurfaceChanged or the next frame
     * upload.
     */
    public boolean setScaleMode(YCConstant.ScaleMode scaleMode) {
        mScaleMode = scaleMode;
        return true;
    }

    public YCConstant.ScaleMode getScaleMode() {
        return mScaleMode;
    }

    public void setOrientation(YCSpVideoView.OrientationType orientationType, int rotateAngle, boolean auto) {

        mOrientationType = orientationType;
        mRotateAngle = rotateAngle;
        mAutoOrientation = auto;

        // mMonitor is null until the first onSurfaceCreated, so early settings are only stored.
        if (mMonitor != null) {
            mMonitor.setOrientation(orientationType, rotateAngle, auto);
        }
    }

    public void linkToStream(long uid, long sid) {
        mFrameBuffer.linkToStream(uid, sid);
    }

    public void unLinkFromStream(long uid, long sid) {
        mFrameBuffer.unLinkFromStream(uid, sid);
    }

    public RenderFrameBuffer getRenderFrameBuffer() {
        return mFrameBuffer;
    }

    public void release() {
        mFrameBuffer.release();
    }

    public void init(PlayNotify playNotify, boolean GPUFormatConvert) {
        this.playNotify = playNotify;
        // Replaces the frame buffer without releasing the old one; the view calls release() first,
        // which releases it.
        mFrameBuffer = new RenderFrameBuffer(GPUFormatConvert);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

        YCLog.info(TAG, "surface created");
        // onSurfaceCreated can run again when the GL context is recreated, so the old monitor and
        // shader are dropped before new ones are built.
        destroy();
        init();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        YCLog.info(TAG, "surface changed width height " + width + " " + height);
        GLES20.glViewport(0, 0, width, height);

        mCamera.sharpFocusing(-1, 1);
        mMonitor.setSize(width, height, mScaleMode);
        mMonitor.setOrientation(mOrientationType, mRotateAngle, mAutoOrientation);

        // Forces the next frame to re-upload even if its format is unchanged.
        mNeedRepaint = true;
    }

    @Override
    public void onDrawFrame(GL10 gl) {

        // set the background frame color
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);

        // Draw the background color
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);

        boolean formatChanged = false;
        try {
            formatChanged = mFrameBuffer.render();
        } catch (UnsatisfiedLinkError e) {
            // render frame buffer not exist
        }
        ByteBuffer data = mFrameBuffer.getFrame();

        // Without data, or with no format change and no pending repaint, the textures keep the
        // last frame, and refresh below redraws it.
        if (null != data && (formatChanged || mNeedRepaint)) {

            if (null != playNotify) {
                playNotify.DrawNotify();
            }

            mNeedRepaint = false;

            // take a picture with the camera
            mCamera.pressShutter(mVideoShader.mMatrixHandle);

            int frameFormat = mFrameBuffer.getFrameFormat();
            mMonitor.setRenderFormat(mVideoShader.mFormat, frameFormat);
            mMonitor.updateRenderSizeIfNeed(mFrameBuffer.getWidth(), mFrameBuffer.getHeight(), mFrameBuffer.getPixWidth(), mScaleMode);

            // Format 0 uploads as byte RGB sized by the Y plane, format 3 as RGB565 sized by the
            // frame, format 4 is only logged, and every other value goes through the YUV path.
            if( 0 == frameFormat) {
                mMonitor.updateAsRGB( mFrameBuffer.getWidthY(), mFrameBuffer.getHeightY(), GLES20.GL_UNSIGNED_BYTE, data);
            } else if (3 == frameFormat) {
                mMonitor.updateAsRGB( mFrameBuffer.getWidth(), mFrameBuffer.getHeight(), GLES20.GL_UNSIGNED_SHORT_5_6_5, data);
            } else if (4 != frameFormat) {
                mMonitor.updateAsYUV( mFrameBuffer );
            } else {
                YCLog.error(TAG, "UNKNOWN FRAME FORMAT");
            }
        }

        // draw a plane with the given parameters.
        mMonitor.refresh(mVideoShader.mPositionHandle,
                mVideoShader.mTextureHandle,
                mVideoShader.mSampleY,
                mVideoShader.mSampleU,
                mVideoShader.mSampleV);

        // Logs any GL error still pending after the whole frame.
        CatchError.catchError("onDrawFrame");
    }

    private void init() {

        // set the background clear color to black.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);

        // initialize the shader helper class.
        mVideoShader = new VideoShader();

        // Tell OpenGL to use the Shader pair we just initialized.
        mVideoShader.use();

        // Create a new camera.
        float near = 1.0f;
        float left = -1.0f;
        float right = 1.0f;
        float top = right;
        float bottom = left;
        float cameraPos = -near;
        // With near 1, Camera receives (1, -1, 1, 2, -1), and the Monitor gets depth near +
        // cameraPos = 0.
        mCamera = new Camera(top, bottom, near, near + (-cameraPos), cameraPos);

        // create a new monitor. the monitor is the thing that displays
        // the pictures taken with the camera.
        mMonitor = new Monitor(mVideoShader.mPositionHandle, mVideoShader.mTextureHandle, right, left, near + cameraPos);

        mCamera.setUp();

        GLOESReport();
    }

    private void destroy() {

        if (null != mMonitor) {
            // The Monitor needs the shader's handles, so it is destroyed before the shader is
            // nulled.
            mMonitor.destroy(mVideoShader.mPositionHandle, mVideoShader.mTextureHandle);
            mMonitor = null;
        }

        if (null != mVideoShader) {
            mVideoShader.destroy();
            mVideoShader = null;
        }
    }

    // monitor
    private Monitor mMonitor;

    // camera
    private Camera mCamera;

    // shader
    private VideoShader mVideoShader;

    // scale mode
    YCConstant.ScaleMode mScaleMode = YCConstant.ScaleMode.AspectFit;

    // orientation
    YCSpVideoView.OrientationType mOrientationType = YCSpVideoView.OrientationType.Normal;
    int mRotateAngle = 0;
    boolean mAutoOrientation = true;

    // need repaint
    private boolean mNeedRepaint = false;

    PlayNotify playNotify;
    private RenderFrameBuffer mFrameBuffer;

    private static final String TAG = "GLVideoRender";

    private void GLOESReport() {
    }

    /**
     * Counts frames that take too long in a row, timed between start() and statistics().
     */
    private class RenderSlowStatistics
    {
        private int mCount = 0;
        private int mCurrent = 0;

        private long mInterval = 0;
        private long mStart = 0;
        private long mMin = 50; // min time interval ms

        public RenderSlowStatistics(int fps, long min)
        {
            // For example, fps 25 gives a 40 ms frame budget and a limit of 50 consecutive slow
            // frames.
            mInterval = 1000 / fps;
            mCount = fps * 2;

            mMin = min;
        }

        public void start()
        {
            mStart = SystemClock.elapsedRealtime();
        }

        public void statistics()
        {
            long interval = SystemClock.elapsedRealtime() - mStart;
            // A frame is slow only if it exceeds both the frame budget and mMin: with fps 25 and
            // min 50, 45 ms is not slow, while 60 ms is.
            if ( (interval > mInterval) && (interval >= mMin))
            {
                mCurrent += 1;
                if ( mCurrent > mCount )
                {
                    // Any fast frame resets the count, and so does passing 2*fps slow frames in a
                    // row.
                    mCurrent = 0;
                }
            }
            else
            {
                mCurrent = 0;
            }
        }
    }
}
