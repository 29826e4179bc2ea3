/*
 * Keeps a dynamic GL array buffer of vertex data whose texture coordinates are shifted to crop
 * pixel offsets from the video edges. The constructor copies the given vertices and uploads them
 * once. setVideoOffset and setVideoSize mark the buffer dirty only when a value changes.
 * updateBuffer then rebuilds the data from the untouched copy and writes it into the existing
 * buffer.
 */
package com.dallevex.sdk.live.video.media.media.videoView.HYVideo.screen;

import android.opengl.GLES20;

import com.dallevex.sdk.live.video.media.media.util.glutils.tools.VBO;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class ScreenPosBuffer {

    private VBO mPosVBO = null;
    private float[] mVertex = null;
    private int mVideoWidth = 1;
    private int mVideoHeight = 1;
    private int mVideoRealWidth = 1;
    private int mOffsetRight = 0;
    private int mOffsetLeft = 0;
    private int mOffsetTop = 0;
    private int mOffsetBottom = 0;
    /**
     * Starts false, so the first upload stays in place until a setter changes a value. Passing the
     * defaults (1 for sizes, 0 for offsets) does not mark it.
     */
    private boolean mBufferChanged = false;

    /**
     * The array is copied, so later edits by the caller leave the base vertices unchanged.
     */
    public ScreenPosBuffer(float[] vertex) {
        mVertex = new float[vertex.length];
        System.arraycopy(vertex, 0, mVertex, 0, vertex.length);
        ByteBuffer vb = ByteBuffer.allocateDirect(vertex.length * 4);
        vb.order(ByteOrder.nativeOrder());
        FloatBuffer vertexBuffer = vb.asFloatBuffer();
        vertexBuffer.put(vertex);
        vertexBuffer.position(0);
        mPosVBO = new VBO(GLES20.GL_ARRAY_BUFFER, vertex.length * 4, vertexBuffer, GLES20.GL_DYNAMIC_DRAW);
    }

    public void setVideoOffset(int offsetLeft, int offsetRight, int offsetTop, int offsetBottom) {
        if (offsetLeft != mOffsetLeft || offsetRight != mOffsetRight || offsetTop != mOffsetTop || offsetBottom != mOffsetBottom) {
            mOffsetRight = offsetRight;
            mOffsetLeft = offsetLeft;
            mOffsetTop = offsetTop;
            mOffsetBottom = offsetBottom;
            mBufferChanged = true;
        }
    }

    public void setVideoSize(int width, int height, int realWidth) {
        if (width != mVideoWidth || height != mVideoHeight || realWidth != mVideoRealWidth) {
            mVideoWidth = width;
            mVideoHeight = height;
            mVideoRealWidth = realWidth;
            mBufferChanged = true;
        }
    }


    public void updateBuffer() {
        if (mBufferChanged) {
            mBufferChanged = false;
            // Adjust the texture coordinates of each vertex to crop the video offsets
            float[] newPosVer = new float[mVertex.length];
            // Starting from the base copy each time keeps offsets from piling up across updates.
            System.arraycopy(mVertex, 0, newPosVer, 0, mVertex.length);
            // The indices read here assume four vertices of five floats each, with u at slot 3 and
            // v at slot 4, so the array needs at least 20 entries. Vertices 0 and 1 form the left
            // edge.
            newPosVer[3] += mOffsetLeft * 1.0f / mVideoWidth;
            newPosVer[8] += mOffsetLeft * 1.0f / mVideoWidth;
            // The right edge is assigned rather than shifted: with width 1920, real width 1900 and
            // right offset 20, u becomes 1880/1920, about 0.979.
            newPosVer[13] = (mVideoRealWidth - mOffsetRight) * 1.0f / mVideoWidth;
            newPosVer[18] = (mVideoRealWidth - mOffsetRight) * 1.0f / mVideoWidth;
            // Vertices 0 and 3 lose top/height in v, while vertices 1 and 2 gain bottom/height.
            newPosVer[4] -= mOffsetTop * 1.0f / mVideoHeight;
            newPosVer[9] += mOffsetBottom * 1.0f / mVideoHeight;
            newPosVer[14] += mOffsetBottom * 1.0f / mVideoHeight;
            newPosVer[19] -= mOffsetTop * 1.0f / mVideoHeight;

            ByteBuffer vb = ByteBuffer.allocateDirect(newPosVer.length * 4);
            vb.order(ByteOrder.nativeOrder());
            FloatBuffer vertexBuffer = vb.asFloatBuffer();
            vertexBuffer.put(newPosVer);
            vertexBuffer.position(0);
            // Rewrites the existing storage with the full array instead of allocating a new
            // buffer.
            mPosVBO.subBuffer(GLES20.GL_ARRAY_BUFFER, newPosVer.length * 4, vertexBuffer);
        }
    }

    public void bind() {
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mPosVBO.getId());
    }

    /**
     * Binding 0 clears the array-buffer binding, so later attribute setup no longer reads from
     * this buffer.
     */
    public void unBind() {
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }


    public void delete() {
        mPosVBO.delete();
    }

}
