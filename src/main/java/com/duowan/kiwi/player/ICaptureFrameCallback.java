package com.duowan.kiwi.player;

/**
 * Receives a captured video frame, or null when no player is there.
 */
public interface ICaptureFrameCallback {
    void onCaptureFrame(android.graphics.Bitmap bitmap);
}
