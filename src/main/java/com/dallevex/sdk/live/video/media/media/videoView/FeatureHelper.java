/*
 * Defines a capability bitmask and answers whether a given mask supports a render type, a decoder
 * type, a decode mode, system OMX rendering or frame capture. Each check tests one flag with
 * (feature & FLAG) == FLAG, so other set bits never change the answer, and unknown type codes
 * return false.
 */
package com.dallevex.sdk.live.video.media.media.videoView;

public class FeatureHelper {

    public static final int FEATURE_NONE = 0;
    public static final int FEATURE_RENDER_2D = 1;
    public static final int FEATURE_RENDER_VR = 1 << 1;
    public static final int FEATURE_HARD_DECODE = 1 << 2;
    public static final int FEATURE_SOFT_DECODE = 1 << 3;
    public static final int FEATURE_DECODER_YY = 1 << 5;
    public static final int FEATURE_DECODER_HY = 1 << 6;
    public static final int FEATURE_RENDER_SYSTEM_OMX = 1 << 7;
    public static final int FEATURE_CAPTURE_FRAME = 1 << 8;
    public static final int FEATURE_DECODER_YC = 1 << 9;
    public static final int FEATURE_DECODER_GPU = 1 << 10;

    /**
     * Render type 1 checks the VR flag, 2 the 2D flag and 3 the GPU decoder flag, so a mask of
     * only FEATURE_RENDER_2D passes for 2 but not for 1.
     */
    public static boolean supportRenderType(int feature, int renderType) {
        switch (renderType) {
            case 1:
                return (feature & FEATURE_RENDER_VR) == FEATURE_RENDER_VR;
            case 2:
                return (feature & FEATURE_RENDER_2D) == FEATURE_RENDER_2D;
            case 3:
                return (feature & FEATURE_DECODER_GPU) == FEATURE_DECODER_GPU;
            default:
                return false;
        }
    }

    /**
     * Decoder type 0 checks FEATURE_DECODER_HY, 1 checks FEATURE_DECODER_YY and 2 checks
     * FEATURE_DECODER_YC.
     */
    public static boolean supportDecoderType(int feature, int decoderType) {
        switch (decoderType) {
            case 0:
                return (feature & FEATURE_DECODER_HY) == FEATURE_DECODER_HY;
            case 1:
                return (feature & FEATURE_DECODER_YY) == FEATURE_DECODER_YY;
            case 2:
                return (feature & FEATURE_DECODER_YC) == FEATURE_DECODER_YC;
            default:
                return false;
        }
    }

    public static boolean supportHardDecode(int feature, boolean hardDecode) {
        if (hardDecode) {
            return (feature & FEATURE_HARD_DECODE) == FEATURE_HARD_DECODE;
        } else {
            return (feature & FEATURE_SOFT_DECODE) == FEATURE_SOFT_DECODE;
        }
    }

    /**
     * Soft decode always passes. With hard decode, the OMX flag must be set when system rendering
     * is on and no capture is needed, and must be clear otherwise, so a mask with the OMX bit
     * fails when hardDecode is true and enableSysRender is false.
     */
    public static boolean supportOMXRenderIfNeed(int feature, boolean enableSysRender, boolean hardDecode,
            boolean needCaptureFrame) {
        if (hardDecode) {
            if (enableSysRender && !needCaptureFrame) {
                return (feature & FEATURE_RENDER_SYSTEM_OMX) == FEATURE_RENDER_SYSTEM_OMX;
            } else {
                return (feature & FEATURE_RENDER_SYSTEM_OMX) != FEATURE_RENDER_SYSTEM_OMX;
            }
        } else {
            return true;
        }
    }

    /**
     * Passes whenever no capture is needed; otherwise the capture flag must be set.
     */
    public static boolean supportCaptureFrame(int feature, boolean needCaptureFrame) {
        return !needCaptureFrame || (feature & FEATURE_CAPTURE_FRAME) == FEATURE_CAPTURE_FRAME;
    }
}
