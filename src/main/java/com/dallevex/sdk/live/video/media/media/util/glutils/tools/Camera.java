package com.dallevex.sdk.live.video.media.media.util.glutils.tools;

/**
 * The GL camera of the media renderers: the video renderers' camera stand-in, with the float focus
 * and model-matrix shutter these renderers call. Renderer stand-in: sets no GL state.
 */
public class Camera extends com.dallevex.sdk.live.video.glutils.tools.Camera {
    public Camera(float top, float bottom, float near, float far, float eyeZ) {
        super(top, bottom, near, far, eyeZ);
    }

    public void sharpFocusing(float left, float right) {
    }

    public void pressShutter(int matrixHandle, int modelMatrixHandle, float[] modelMatrix) {
    }
}
