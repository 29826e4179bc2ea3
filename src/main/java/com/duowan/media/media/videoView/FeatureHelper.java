/*
 * Answers capability questions against a feature bitmask in which each FEATURE_ constant is one
 * bit; every method is static and only reads its arguments. A feature counts as present when
 * (features & FLAG) == FLAG, so with features = 5 (RENDER_2D | HARD_DECODE) the 2D and hard-decode
 * checks pass and the VR check fails.
 */
package com.duowan.media.media.videoView;

public class FeatureHelper {

    public static final int FEATURE_NONE = 0;
    public static final int FEATURE_RENDER_2D = 1;
    public static final int FEATURE_RENDER_VR = 1 << 1; //VR全景
    public static final int FEATURE_HARD_DECODE = 1 << 2; //硬件解码
    public static final int FEATURE_SOFT_DECODE = 1 << 3; //软件解码
    public static final int FEATURE_DECODER_YY = 1 << 5; //支持YY解码器
    public static final int FEATURE_DECODER_HY = 1 << 6; //支持虎牙解码器
    public static final int FEATURE_DECODER_YC = 1 << 9; //支持YC解码器
    public static final int FEATURE_RENDER_SYSTEM_OMX = 1 << 7; //支持系统OMX渲染
    public static final int FEATURE_CAPTURE_FRAME = 1 << 8; //支持截帧
    public static final int FEATURE_DECODER_GPU = 1 << 10; //支持GPU硬解码

    /**
     * 支持RenderType
     */
    public static boolean supportRenderType(int features, int renderType) {
        // Render type 1 checks the VR bit, 2 checks the 2D bit and 3 checks the GPU-decoder bit;
        // any other value returns false.
        switch (renderType) {
            case 1:
                return ((features & FEATURE_RENDER_VR) == FEATURE_RENDER_VR);
            case 2:
                return ((features & FEATURE_RENDER_2D) == FEATURE_RENDER_2D);
            case 3:
                return ((features & FEATURE_DECODER_GPU) == FEATURE_DECODER_GPU);
        }
        return false;
    }

    /**
     * 支持解码器类型
     */
    public static boolean supportDecoderType(int features, int decoderType) {
        // Decoder type 0 maps to the HY bit, 1 to YY and 2 to YC; unknown types return false.
        switch (decoderType) {
            case 0:
                return ((features & FEATURE_DECODER_HY) == FEATURE_DECODER_HY);
            case 1:
                return ((features & FEATURE_DECODER_YY) == FEATURE_DECODER_YY);
            case 2:
                return ((features & FEATURE_DECODER_YC) == FEATURE_DECODER_YC);
        }
        return false;
    }

    /**
     * 是否支持硬解码
     */
    public static boolean supportHardDecode(int features, boolean enableHard) {
        // The requested mode picks which bit must be set: hard decode needs bit value 4, soft
        // decode needs bit value 8.
        return enableHard ? (features & FEATURE_HARD_DECODE) == FEATURE_HARD_DECODE : (features & FEATURE_SOFT_DECODE) == FEATURE_SOFT_DECODE;
    }

    /**
     * 支持OMX解码，根据配置和需求决定
     */
    public static boolean supportOMXRenderIfNeed(int features, boolean enableSystemRender, boolean isHardDecode, boolean needCaptureFrame) {
        // Software decoding always passes. With hard decoding, wanting system rendering without
        // frame capture requires the OMX bit; otherwise the OMX bit must be absent, so features =
        // 128 with needCaptureFrame true returns false.
        if (isHardDecode) {
            if (enableSystemRender && !needCaptureFrame) {
                return (features & FEATURE_RENDER_SYSTEM_OMX) == FEATURE_RENDER_SYSTEM_OMX;
            } else {
                return (features & FEATURE_RENDER_SYSTEM_OMX) != FEATURE_RENDER_SYSTEM_OMX;
            }
        }
        return true;
    }

    /**
     * 支持截帧
     */
    public static boolean supportCaptureFrame(int features, boolean needCaptureFrame) {
        // Passes whenever no capture is needed; only a capture request requires the capture bit.
        return !needCaptureFrame || ((features & FEATURE_CAPTURE_FRAME) == FEATURE_CAPTURE_FRAME);
    }
}
