package com.dallevex.sdk.live.video;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;

import java.util.List;

import hy.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * The capture camera of the media engine. Device stand-in: the app never publishes, so no camera
 * is opened; the size helpers do their real arithmetic.
 */
public class CameraClient {
    private static boolean sGpuRender = true;
    private YCCameraStatusListener mStatusListener;

    public static class Size {
        public final int width;
        public final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public CameraClient(Context context, Handler callerThreadHandler) {
    }

    public static void enableGpuRender(boolean enable) {
        sGpuRender = enable;
    }

    /** The largest size of the target's aspect ratio that fits in width x height. */
    public static Size CalcFitSize(int width, int height, int targetWidth, int targetHeight) {
        if (targetWidth <= 0 || targetHeight <= 0) {
            return new Size(width, height);
        }
        double scale = Math.min((double) width / targetWidth, (double) height / targetHeight);
        return new Size((int) (targetWidth * scale) & ~1, (int) (targetHeight * scale) & ~1);
    }

    /** The supported preview size closest in area to width x height, preferring larger ones. */
    public static Camera.Size selectPreferredSize(Camera.Parameters params, int width, int height) {
        List<Camera.Size> sizes = params.getSupportedPreviewSizes();
        Camera.Size best = params.getPreviewSize();
        long want = (long) width * height;
        long bestDiff = Long.MAX_VALUE;
        if (sizes != null) {
            for (Camera.Size s : sizes) {
                long diff = Math.abs((long) s.width * s.height - want) * 2 + ((long) s.width * s.height < want ? 1 : 0);
                if (diff < bestDiff) {
                    bestDiff = diff;
                    best = s;
                }
            }
        }
        return best;
    }

    public void setStatusListener(YCCameraStatusListener listener) {
        mStatusListener = listener;
    }

    public void setGPUImageFilter(GPUImageFilter filter) {
    }

    public boolean isCameraStarted() {
        return false;
    }

    public int getZoom() {
        return 0;
    }

    public int getMaxZoom() {
        return 0;
    }

    public boolean isZoomSupported() {
        return false;
    }

    public void setZoom(int zoom) {
    }

    public boolean setTorch(boolean on) {
        return false;
    }

    public boolean getTorch() {
        return false;
    }

    public void release() {
        mStatusListener = null;
    }
}
