/*
 * Holds the transform state for the soft renderer's quad: a ScreenMatrix fed screen size, scale
 * type, rotation and video size, a ScreenPosBuffer built from a square of corners, and the chosen
 * frame format. updateMatrix recomputes matrix and buffer together, and getMatrix and
 * getRenderSize then read the matrix's results.
 */
package com.dallevex.sdk.live.video.media.media.videoView.HYVideo.soft;

import com.dallevex.sdk.live.video.RenderFrameBuffer;
import com.dallevex.sdk.live.video.media.media.util.Image;
import com.dallevex.sdk.live.video.media.media.videoView.HYVideo.screen.ScreenMatrix;
import com.dallevex.sdk.live.video.media.media.videoView.HYVideo.screen.ScreenPosBuffer;

import java.nio.ByteBuffer;

/**
 * Renderer stand-in: the quad the soft (YUV/RGB frame) renderer draws on; keeps its matrix, offsets and format, uploads and draws nothing.
 */
public class HYMonitor {
    private final ScreenMatrix mMatrix = new ScreenMatrix(0);
    private final ScreenPosBuffer mPosBuffer;
    private int mFrameFormat;

    /**
     * Corners run (low,high), (low,low), (high,low), (high,high), with u,v tracking x,y so that
     * low maps to 0 and high to 1. For example, high 1, low -1 and z 0 give the square from
     * (-1,-1) to (1,1).
     */
    public HYMonitor(int positionHandle, int textureHandle, float high, float low, float z) {
        // x, y, z, u, v per corner, laid out as ScreenPosBuffer expects
        mPosBuffer = new ScreenPosBuffer(new float[]{
                low, high, z, 0f, 1f,
                low, low, z, 0f, 0f,
                high, low, z, 1f, 0f,
                high, high, z, 1f, 1f});
    }

    public void setSize(int width, int height) {
        mMatrix.setScreenSize(width, height);
    }

    public void setScaleType(Image.ScaleType scaleType) {
        mMatrix.setScaleType(scaleType);
    }

    public void setRotate(float angle) {
        mMatrix.setRotate(angle);
    }

    public void setVideoOffset(int left, int right, int top, int bottom) {
        mPosBuffer.setVideoOffset(left, right, top, bottom);
    }

    public void setRenderFormat(int formatHandle, int frameFormat) {
        mFrameFormat = frameFormat;
    }

    public void setVideoSize(int width, int height, int realWidth) {
        // Unlike ScreenOMX, realWidth is passed on apart from width, to both the matrix and the
        // buffer.
        mMatrix.setVideoSize(width, height, realWidth);
        mPosBuffer.setVideoSize(width, height, realWidth);
    }

    public void updateMatrix() {
        mMatrix.updateMatrix();
        mPosBuffer.updateBuffer();
    }

    public float[] getMatrix() {
        return mMatrix.getMatrix();
    }

    public float[] getRenderSize() {
        return mMatrix.getRenderSize();
    }

    public void updateAsRGB(int width, int height, int type, ByteBuffer data) {
    }

    public void updateAsYUV(RenderFrameBuffer frameBuffer) {
    }

    public void refresh(int positionHandle, int textureHandle, int sampleY, int sampleU, int sampleV) {
    }

    public void destroy(int positionHandle, int textureHandle) {
        mPosBuffer.delete();
    }
}
