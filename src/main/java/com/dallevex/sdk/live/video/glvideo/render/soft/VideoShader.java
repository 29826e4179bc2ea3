package com.dallevex.sdk.live.video.glvideo.render.soft;

/**
 * The soft renderer's shader program. Renderer stand-in: compiles nothing, all handles are 0.
 */
class VideoShader {
    int mPositionHandle;
    int mTextureHandle;
    int mMatrixHandle;
    int mFormat;
    int mSampleY;
    int mSampleU;
    int mSampleV;

    void use() {
    }

    void destroy() {
    }
}
