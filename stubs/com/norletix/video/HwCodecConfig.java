// A stand-in for the YY media SDK's hardware codec config (a decoder is not rebuilt): no codec has crashed, nothing to load.
package com.norletix.video;

import android.content.Context;

import com.yyproto.outlet.IMediaVideo;

public class HwCodecConfig {
    private static IMediaVideo sMediaVideo;

    public static void HoldMediaVideo(IMediaVideo mediaVideo) {
        sMediaVideo = mediaVideo;
    }

    public static boolean IsPrevH264DecoderCrashed() {
        return false;
    }

    public static boolean IsPrevH265DecoderCrashed() {
        return false;
    }

    public void AsyncLoad(Context context) {
    }
}
