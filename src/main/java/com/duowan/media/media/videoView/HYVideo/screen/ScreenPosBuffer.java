/*
 * Keeps a GL vertex buffer whose texture coordinates are cropped by pixel offsets and by the real
 * video width. The constructor copies the caller's vertex array and uploads it unchanged. The
 * setters mark the buffer dirty only on a real change, and updateBuffer then rebuilds the data
 * from the untouched copy and replaces the buffer contents. Upload, bind, unBind and delete issue
 * GL calls, so they need a current GL context.
 */
package com.duowan.media.media.videoView.HYVideo.screen;

import android.opengl.GLES20;

import com.dallevex.sdk.live.video.media.media.util.glutils.tools.VBO;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * 显示顶点数据
 */
public class ScreenPosBuffer {

    private VBO      mPosVBO        = null;
    private float[]  mVertex        = null;

    private int mVideoWidth     = 1;
    private int mVideoHeight    = 1;
    private int mVideoRealWidth = 1;
    private int mOffsetRight    = 0;
    private int mOffsetLeft     = 0;
    private int mOffsetTop      = 0;
    private int mOffsetBottom   = 0;

    /**
     * Starts false, so the buffer keeps the raw vertex array until a setter changes a value.
     */
    private boolean mBufferChanged  = false;

    public ScreenPosBuffer(float[] vertex){
        mVertex = new float[vertex.length];
        System.arraycopy(vertex, 0, mVertex, 0, vertex.length);

        ByteBuffer vb = ByteBuffer.allocateDirect(vertex.length * 4);
        vb.order(ByteOrder.nativeOrder());
        FloatBuffer vertexBuffer = vb.asFloatBuffer();
        vertexBuffer.put(vertex);
        vertexBuffer.position(0);

        mPosVBO = new VBO(GLES20.GL_ARRAY_BUFFER, vertex.length * 4, vertexBuffer, GLES20.GL_DYNAMIC_DRAW);
    }

    public void setVideoOffset(int left, int right, int top, int bottom){
        if (left != mOffsetLeft || right != mOffsetRight || top != mOffsetTop || bottom != mOffsetBottom){
            mOffsetRight  = right;
            mOffsetLeft   = left;
            mOffsetTop    = top;
            mOffsetBottom = bottom;
            mBufferChanged= true;
        }
    }

    public void setVideoSize(int width, int height, int realWidth){
        if (width != mVideoWidth || height != mVideoHeight || realWidth != mVideoRealWidth ){
            mVideoWidth = width;
            mVideoHeight = height;
            mVideoRealWidth = realWidth;
            mBufferChanged = true;
        }
    }

    public void updateBuffer(){
        if (!mBufferChanged){
            return;
        }
        mBufferChanged = false;

        // Starting from the stored copy each time keeps offsets from adding up across calls.
        float[] newPosVer = new float[mVertex.length];
        System.arraycopy(mVertex, 0, newPosVer, 0, mVertex.length);

        // The edits assume at least 20 floats in groups of five, with indices 3, 8, 13 and 18 on
        // one texture axis and 4, 9, 14 and 19 on the other. For example, a width of 1280 with a
        // left offset of 64 adds 0.05, and a real width of 1280 with a right offset of 0 sets the
        // right edge to exactly 1.0.
        newPosVer[ 3] += mOffsetLeft * 1.f / mVideoWidth;
        newPosVer[ 8] += mOffsetLeft * 1.f / mVideoWidth;
        // These two are assigned rather than added to, so the original values at these indices are
        // replaced.
        newPosVer[13]  = (mVideoRealWidth - mOffsetRight) * 1.f / mVideoWidth;
        newPosVer[18]  = (mVideoRealWidth - mOffsetRight) * 1.f / mVideoWidth;
        newPosVer[ 4] -= mOffsetTop * 1.f / mVideoHeight;
        newPosVer[ 9] += mOffsetBottom * 1.f / mVideoHeight;
        newPosVer[14] += mOffsetBottom * 1.f / mVideoHeight;
        newPosVer[19] -= mOffsetTop * 1.f / mVideoHeight;

        ByteBuffer vb = ByteBuffer.allocateDirect(newPosVer.length * 4);
        vb.order(ByteOrder.nativeOrder());
        FloatBuffer vertexBuffer = vb.asFloatBuffer();
        vertexBuffer.put(newPosVer);
        vertexBuffer.position(0);

        mPosVBO.subBuffer(GLES20.GL_ARRAY_BUFFER, newPosVer.length * 4, vertexBuffer);
    }

    public void bind(){
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mPosVBO.getId());
    }

    public void unBind(){
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    public void delete(){
        mPosVBO.delete();
    }
}
