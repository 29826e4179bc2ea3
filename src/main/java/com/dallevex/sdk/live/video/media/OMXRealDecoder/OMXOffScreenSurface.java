/*
 * A single shared instance, from getInstace, keeps the off-screen render state: the video size
 * from onVideoConfig, the view's surface and scale info from onVideoSurfaceChanged, and a paused
 * flag. setupSurface returns null, so callers get no Surface to decode into. The redraw,
 * render-start, pts and end-of-stream calls do nothing. printLog summarizes the kept state.
 */
package com.dallevex.sdk.live.video.media.OMXRealDecoder;

import android.graphics.Bitmap;
import android.view.Surface;

import com.dallevex.sdk.live.YCConstant;

/**
 * The off-screen GL surface the OMX decoder renders into before it is drawn on the view.
 * Renderer stand-in: it makes no GL surface (setupSurface gives null), keeps the view's size,
 * and a screenshot has no picture.
 */
public class OMXOffScreenSurface {
    private static final OMXOffScreenSurface sInstance = new OMXOffScreenSurface();
    private OMXOffScreenRenderListener mRenderListener;
    private SurfaceScaleInfo mScaleInfo;
    private boolean mPaused;
    private int mVideoWidth;
    private int mVideoHeight;

    /**
     * Filled in by the view: its surface and size, the parent's size and the scale mode.
     */
    public static class SurfaceScaleInfo {
        public Surface surface;
        public int width;
        public int height;
        public int parentWidth;
        public int parentHeight;
        public YCConstant.ScaleMode scaleMode;
    }

    public interface OMXOffScreenRenderListener {
        void renderStart(long timeStamp);

        void renderError();

        void renderFrame(long ptsMs, int width, int height, int horizontalOffset, int verticalOffset);
    }

    public interface OMXOffScreenShotListener {
        void onBitmap(Bitmap bitmap);
    }

    public static OMXOffScreenSurface getInstace() {
        return sInstance;
    }

    public synchronized Surface setupSurface() {
        return null;
    }

    public synchronized void releaseSurface() {
    }

    public synchronized void setOMXOffScreenRenderListener(OMXOffScreenRenderListener listener) {
        mRenderListener = listener;
    }

    public synchronized void onVideoConfig(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
    }

    public synchronized void onVideoSurfaceChanged(SurfaceScaleInfo info) {
        mScaleInfo = info;
    }

    public synchronized void onVideoSurfaceDestroyed() {
        // With the info cleared, printLog reports " no view".
        mScaleInfo = null;
    }

    public void onVideoSurfaceRedraw() {
    }

    public synchronized void onSurfacePaused() {
        mPaused = true;
    }

    public synchronized void onSurfaceResume() {
        mPaused = false;
    }

    public void onGetScreenShot(OMXOffScreenShotListener listener) {
        // A null listener throws NullPointerException; any other listener always gets a null
        // bitmap.
        listener.onBitmap(null);
    }

    public void onRenderStart() {
    }

    public void onRenderFramePts(long pts) {
    }

    public void onEndOfStream() {
    }

    /**
     * Only the size is cleared; the view info and the paused flag are kept.
     */
    public synchronized void onReset() {
        mVideoWidth = 0;
        mVideoHeight = 0;
    }

    public synchronized String printLog() {
        // Example: a 1280x720 video, a 640x360 view and a paused state give " offscreen
        // video:1280x720 view:640x360 paused".
        return " offscreen video:" + mVideoWidth + "x" + mVideoHeight + (mScaleInfo == null ? " no view" : " view:" + mScaleInfo.width + "x" + mScaleInfo.height) + (mPaused ? " paused" : "");
    }
}
