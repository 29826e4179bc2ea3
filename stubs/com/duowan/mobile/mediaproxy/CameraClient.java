// A stand-in for the YY media SDK's camera client (no camera engine): keeps the GPU-render switch.
package com.duowan.mobile.mediaproxy;

public class CameraClient {
    private static volatile boolean sGpuRender;

    public static void enableGpuRender(boolean enable) {
        sGpuRender = enable;
    }
}
