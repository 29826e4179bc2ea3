/*
 * A GLSurfaceView renderer that pulls frames from a RenderFrameBuffer and draws them through one
 * HYMRawFrameRender. GLSurfaceView calls onSurfaceChanged to size the drawing and onDrawFrame on
 * its GL thread each frame. A new frame is uploaded only when the buffer reports a change or the
 * surface was resized, while refreshFrame runs on every call.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.opengl.GLSurfaceView;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.RenderFrameBuffer;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class HYMGLSurfaceViewRender extends HYMVideoRender implements GLSurfaceView.Renderer{

    private static final String TAG = "HYMediaPlayer/GLSurfaceViewRender";

    private HYMRawFrameRender mRawFrameRender;
    private boolean mNeedRepaint = false;
    private RenderFrameBuffer mFrameBuffer;

    void onGLContextDestroy() {

    }

    HYMGLSurfaceViewRender(String description,RenderFrameBuffer renderFrameBuffer) {
        super("HYMediaPlayer/GLSurfaceViewRender",description);
        mFrameBuffer = renderFrameBuffer;
        // The raw renderer is built once here and serves for the object's lifetime; release()
        // frees it.
        mRawFrameRender = new HYMRawFrameRender(description);
    }

    @Override
    public boolean hasRenderTarget() {
        // Always true, since the GLSurfaceView itself is the target.
        return true;
    }

    @Override
    public void release() {
        YCLog.info(TAG,"release"+mDescription);
        mRawFrameRender.release();
    }

    @Override
    public void getScreenshot(HYMediaPlayer.OnScreenshotListener listener) {
        // Runs on the caller's thread; a zero width or height means no frame size is known yet, so
        // the listener gets null.
        if (mLastVideoWidth != 0 && mLastVideoHeight != 0) {
            mRawFrameRender.getScreenshot(mLastVideoWidth, mLastVideoHeight, listener);
        } else {
            YCLog.info(TAG,"getScreenshot w:"+ mLastVideoWidth+" h:"+ mLastVideoHeight + mDescription);
            listener.onScreenshot(null);
        }
    }

    public void setVideoScaleMode(HYConstant.ScaleMode scale) {
        YCLog.info(TAG,"setVideoScaleMode"+mDescription);
        mRawFrameRender.setVideoScaleMode(scale);
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        YCLog.info(TAG,"onSurfaceCreated"+mDescription);
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        YCLog.info(TAG,"onSurfaceChanged w:"+width+" h:"+height+mDescription);
        // The surface size becomes the drawing size, and a repaint is forced so that the next
        // onDrawFrame uploads the current frame into the resized surface even if the frame is
        // unchanged.
        mRawFrameRender.setVideoSize(width,height);
        mNeedRepaint = true;
    }

    void setVideoOffset(int left, int right, int top, int bottom) {
        mRawFrameRender.setVideoOffset(left,right,top,bottom);
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        if(mFrameBuffer !=null){
            boolean isChanged = false;
            try {
                // An UnsatisfiedLinkError leaves isChanged false, so only a pending repaint can
                // trigger an upload.
                isChanged = mFrameBuffer.render();
            } catch (UnsatisfiedLinkError e) {
                YCLog.info(TAG, "FrameBuffer Render Error");
            }
            ByteBuffer byteBuffer = mFrameBuffer.getFrame();
            if(byteBuffer!=null) {
                if ((isChanged || mNeedRepaint)&& mEnableRender) {
                    renderStartIfNeed();
                    mNeedRepaint = false;
                    float[] params = mRawFrameRender.uploadFrame(mFrameBuffer,byteBuffer);

                    if(mRenderListener!=null && params!=null) {
                        mRenderListener.onRenderingInfo((int)params[0],(int)params[1],(int)params[2],(int)params[3]);
                    }
                    mDrawCount++;
                }
            }
        }
        // Runs on every onDrawFrame, upload or not, since GLSurfaceView swaps buffers after each
        // call.
        mRawFrameRender.refreshFrame();
        mTotalCount++;
        if (mFrameBuffer != null) {
            // Size changes are checked after drawing, on every frame where a frame buffer exists.
            onVideoSizeChangedIfNeed(mFrameBuffer.getWidth(),mFrameBuffer.getHeight());
        }
        renderStatistic();
    }
}
