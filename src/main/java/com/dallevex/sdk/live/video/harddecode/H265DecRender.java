package com.dallevex.sdk.live.video.harddecode;

/**
 * The H265 hardware decode renderer. Device stand-in: no hardware decoder is available.
 */
public class H265DecRender {
    public static boolean IsAvailable() {
        return false;
    }
}
