/*
 * Holds the transform state for the decoder-texture quad. A ScreenMatrix takes screen size, scale
 * type, rotation and video size, and a ScreenPosBuffer built from the caller's vertices takes
 * offsets and video size. Setters feed one or both of them, updateMatrix recomputes both, and
 * getMatrix hands out the matrix result.
 */
package com.dallevex.sdk.live.video.media.media.videoView.HYVideo.screen;

import com.dallevex.sdk.live.video.media.media.util.Image;

/**
 * Renderer stand-in: the quad the OMX (decoder texture) renderer draws on; keeps its matrix and offsets, draws nothing.
 */
public class ScreenOMX {
    private final ScreenMatrix mMatrix = new ScreenMatrix(0);
    private final ScreenPosBuffer mPosBuffer;
    private final float[] mTextMatrix = new float[16];

    public ScreenOMX(float[] vertex, int positionHandle, int textureHandle) {
        mPosBuffer = new ScreenPosBuffer(vertex);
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

    public void setVideoSize(int width, int height) {
        // Width is passed again as the real width, so the matrix and the buffer see no difference
        // between the two here; HYMonitor takes the real width separately.
        mMatrix.setVideoSize(width, height, width);
        mPosBuffer.setVideoSize(width, height, width);
    }

    public void setTextMatrix(float[] matrix) {
        // Copies exactly 16 floats: a shorter array makes System.arraycopy throw, and extra
        // elements are ignored.
        System.arraycopy(matrix, 0, mTextMatrix, 0, mTextMatrix.length);
    }

    public void updateMatrix() {
        mMatrix.updateMatrix();
        mPosBuffer.updateBuffer();
    }

    public float[] getMatrix() {
        return mMatrix.getMatrix();
    }

    public int getTextureId() {
        return 0;
    }

    public void draw(int positionHandle, int textureHandle, int textMatrixHandle) {
    }

    public void destroy(int positionHandle, int textureHandle) {
        mPosBuffer.delete();
    }
}
