/*
 * Works out capture sizes for the front or back camera. It opens the camera, reads its parameters,
 * snaps the request to a known resolution, asks CameraClient for the closest preview size and
 * shrinks the output to fit inside it. The camera is released before returning whether or not the
 * lookup worked. A failure is logged and yields a VideoSizes with isOkToCapture false and null
 * size fields.
 */
package com.dallevex.sdk.live.utils;

import android.hardware.Camera;

import com.dallevex.sdk.live.video.CameraClient;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class CameraSizeUtil {
    /**
     * Width/height pairs that a request must match, in either order, or it falls back to 480x640.
     */
    public static final int[][] validResolutions = {
            {1080, 1920},
            {720, 1280},
            {960, 1080},
            {544, 960},
            {480, 640},
            {368, 640},
            {360, 480},
            {288, 352},
            {240, 320},
            {192, 320},
            {320, 368},
            {480, 540},
            {640, 720}
    };

    static public class ImageSize{
        public int width;
        public int height;
        public ImageSize(int w, int h){
            width = w;
            height = h;
        }
        public ImageSize(){}
    }

    /**
     * expected is the snapped request, original is the camera's chosen preview size in the
     * request's orientation, and output is the size to produce.
     */
    static public class VideoSizes{
        public boolean isOkToCapture;
        public ImageSize expected;
        public ImageSize original;
        public ImageSize output;
    }

    public static VideoSizes getActualSizesForFrontCamera(int expectedWidth, int expectedHeight){
        VideoSizes result = new VideoSizes();
        result.isOkToCapture = false;
        // A front camera is assumed present when there are at least two cameras.
        if(false == hasFrontCamera()) {
            YCLog.error("CameraSizeUtil", "Open front camera failed, camera is not found!");
            return result;
        }

        Camera mCamera = null;
        try {
            Class<?> cameraClass = Class.forName("android.hardware.Camera");
            if(cameraClass == null) {
                YCLog.error("CameraSizeUtil", "Open front camera failed, camera class is not found!");
            }
            else {
                Class<?> cameraInfoClass = Class.forName("android.hardware.Camera$CameraInfo");
                if(cameraInfoClass == null) {
                    YCLog.error("CameraSizeUtil", "Open front camera failed, camera info class is not found!");
                }
                else {
                    Method getCameraInfo = cameraClass.getMethod("getCameraInfo", int.class, cameraInfoClass);
                    if(getCameraInfo == null) {
                        YCLog.error("CameraSizeUtil", "Open front camera failed, getCameraInfo method is not found!");
                    }
                    else {
                        // One CameraInfo is reused for every index; getCameraInfo fills it in
                        // place before facing is read.
                        Object cameraInfo = cameraInfoClass.newInstance();
                        Field facingField = cameraInfo.getClass().getField("facing");
                        int cameraIdx = -1;
                        int cameraCount = getCameraCount();
                        for (int i = 0; i < cameraCount; i++) {
                            getCameraInfo.invoke(null, i, cameraInfo);
                            int facing = facingField.getInt(cameraInfo);
                            // 1 is the front-facing value of Camera.CameraInfo.facing, and the
                            // first such index is taken.
                            if (facing == 1) {
                                cameraIdx = i;
                                break;
                            }
                        }

                        if (cameraIdx == -1){
                            YCLog.error("CameraSizeUtil", "Front camera is not found!");
                        }
                        else{
                            Method openCamera = cameraClass.getMethod("open", int.class);
                            if(openCamera == null) {
                                YCLog.error("CameraSizeUtil", "Open front camera failed, open method is not found!");
                            }
                            else {
                                mCamera = (Camera) openCamera.invoke(null, cameraIdx);
                                Camera.Parameters cameraParams = mCamera.getParameters();
                                result = getActualSizes(cameraParams, expectedWidth, expectedHeight);
                            }
                        }

                    }
                }
            }
        }
        catch (Throwable e){
            // Throwable covers reflection errors and camera open failures alike; result is only
            // replaced once getActualSizes returns, so a failure leaves it not ok.
            YCLog.error("CameraSizeUtil",e.getMessage());
        }

        // Released here rather than in the try, so it also happens after a failure in
        // getParameters or getActualSizes.
        if (mCamera != null){
            mCamera.release();
        }

        return result;
    }
    public static VideoSizes getActualSizesForBackCamera(int expectedWidth, int expectedHeight){
        VideoSizes result = new VideoSizes();
        result.isOkToCapture = false;

        Camera mCamera = null;
        try {
            // Camera.open() with no index opens the first back-facing camera and yields null when
            // there is none; the catch absorbs the failure that follows.
            mCamera = Camera.open();
            Camera.Parameters cameraParams = mCamera.getParameters();
            result = getActualSizes(cameraParams, expectedWidth, expectedHeight);
        }
        catch (Throwable e){
            YCLog.error("CameraSizeUtil",e.getMessage());
        }

        if (mCamera != null){
            mCamera.release();
        }

        return result;
    }

    private static boolean hasFrontCamera()
    {
        int cameraCount = getCameraCount();
        return cameraCount >= 2;
    }

    private static int getCameraCount()
    {
        // Stays 0 when reflection fails, which also makes hasFrontCamera false.
        int cameraCount = 0;
        try {
            Class<?> cameraClass = Class.forName("android.hardware.Camera");
            Method getCameraCount = cameraClass.getMethod("getNumberOfCameras");
            if(getCameraCount != null){
                cameraCount = (Integer) getCameraCount.invoke(null, (Object[])null);
            }
        }
        catch (Exception e){
            YCLog.error("CameraSizeUtil",e.getMessage());
        }
        return cameraCount;
    }

    private static VideoSizes getActualSizes(Camera.Parameters params, int expectedWidth, int expectedHeight){
        VideoSizes result = new VideoSizes();
        int i = 0;
        // Leaves i at the matching row, or at validResolutions.length when nothing matches.
        for (i = 0; i < validResolutions.length; i++) {
            if ((validResolutions[i][0] == expectedWidth && validResolutions[i][1] == expectedHeight)
                    || (validResolutions[i][1] == expectedWidth && validResolutions[i][0] == expectedHeight)) {
                break;
            }
        }
        // Example: a 500x500 request matches no row and becomes 480x640, while 1280x720 matches
        // row {720,1280} and is kept as given.
        if (i >= validResolutions.length) {
            expectedWidth = 480;
            expectedHeight = 640;
        }
        // Width and height are swapped on the way in and again when original is built, so original
        // keeps the caller's orientation: for expected 720x1280 the call asks for 1280x720, and a
        // 1280x720 result becomes original 720x1280.
        Camera.Size s = CameraClient.selectPreferredSize(params, expectedHeight, expectedWidth);

        result.isOkToCapture = true;
        result.expected = new ImageSize(expectedWidth, expectedHeight);
        result.original = new ImageSize(s.height, s.width);
        result.output = calcInnerFit(result.original, result.expected);

        return result;
    }

    /**
     * Keeps the requested size when the camera size is at least as large in both dimensions;
     * otherwise it substitutes CameraClient.CalcFitSize of the camera size against the request,
     * e.g. original 480x640 with a request of 720x1280 goes to CalcFitSize(480, 640, 720, 1280).
     */
    private static ImageSize calcInnerFit(ImageSize original, ImageSize size){
        if(original.height < size.height || original.width < size.width) {
            CameraClient.Size si = CameraClient.CalcFitSize(original.width, original.height, size.width, size.height);
            size = new ImageSize(si.width, si.height);
        }
        return size;
    }
}
