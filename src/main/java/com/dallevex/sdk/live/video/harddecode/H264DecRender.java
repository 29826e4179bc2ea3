package com.dallevex.sdk.live.video.harddecode;

/**
 * The H264 hardware decode renderer. Device stand-in: no hardware decoder is available.
 */
public class H264DecRender {
    public static boolean IsAvailable() {
        return false;
    }

    public static void upDateCodecIgnoreCodecWhiteList() {
    }

    public static String getCodecName() {
        return "";
    }
}
