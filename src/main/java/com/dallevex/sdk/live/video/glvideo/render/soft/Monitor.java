/*
 * Holds the quad state that the soft renderer sets: size, scale mode, orientation type and rotate
 * angle. The constructor ignores its handles and bounds. The format, upload, refresh and destroy
 * methods have empty bodies, so no GL call is made and no frame data reaches the screen.
 */
package com.dallevex.sdk.live.video.glvideo.render.soft;

import com.dallevex.sdk.live.YCConstant;
import com.dallevex.sdk.live.video.RenderFrameBuffer;
import com.dallevex.sdk.live.video.YCSpVideoView;

import java.nio.ByteBuffer;

/**
 * The screen quad the soft renderer draws frames on. Renderer stand-in: it keeps the geometry
 * and orientation it is given and draws nothing.
 */
class Monitor {
    private int mWidth;
    private int mHeight;
    private YCConstant.ScaleMode mScaleMode;
    private YCSpVideoView.OrientationType mOrientationType;
    private int mRotateAngle;

    Monitor(int positionHandle, int textureHandle, float right, float left, float z) {
    }

    void setSize(int width, int height, YCConstant.ScaleMode scaleMode) {
        mWidth = width;
        mHeight = height;
        mScaleMode = scaleMode;
    }

    /**
     * The auto flag is dropped; only the type and angle are kept.
     */
    void setOrientation(YCSpVideoView.OrientationType orientationType, int rotateAngle, boolean auto) {
        mOrientationType = orientationType;
        mRotateAngle = rotateAngle;
    }

    void setRenderFormat(int formatHandle, int frameFormat) {
    }

    void updateRenderSizeIfNeed(int width, int height, int pixWidth, YCConstant.ScaleMode scaleMode) {
    }

    /**
     * The buffer is not read, so its position and contents stay as the caller left them.
     */
    void updateAsRGB(int width, int height, int type, ByteBuffer data) {
    }

    /**
     * The frame buffer is not touched, so its frame data is not used here.
     */
    void updateAsYUV(RenderFrameBuffer frameBuffer) {
    }

    void refresh(int positionHandle, int textureHandle, int sampleY, int sampleU, int sampleV) {
    }

    void destroy(int positionHandle, int textureHandle) {
    }
}
