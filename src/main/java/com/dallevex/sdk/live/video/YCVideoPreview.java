package com.dallevex.sdk.live.video;

/**
 * The view the engine shows the camera preview in (a SurfaceView or TextureView subclass).
 */
public interface YCVideoPreview {
}
