package com.dallevex.sdk.live.video;

/**
 * Camera status of the media engine's capture (the stand-in camera never reports).
 */
public interface YCCameraStatusListener {
}
