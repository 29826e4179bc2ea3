package com.dallevex.sdk.live.video.media.media.util.glutils.tools;

/**
 * The GL camera (frustum and eye) of the media renderers. Renderer stand-in: keeps its frustum and
 * sets no GL state.
 */
public class Camera {
    private final float mTop;
    private final float mBottom;
    private final float mNear;
    private final float mFar;
    private final float mEyeZ;

    public Camera(float top, float bottom, float near, float far, float eyeZ) {
        mTop = top;
        mBottom = bottom;
        mNear = near;
        mFar = far;
        mEyeZ = eyeZ;
    }

    public void setUp() {
    }

    public void sharpFocusing(float left, float right) {
    }

    public void pressShutter(int matrixHandle, int modelMatrixHandle, float[] modelMatrix) {
    }
}
