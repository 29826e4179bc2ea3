// A stand-in for the YY media SDK's hardware decoder pool (a decoder is not rebuilt): it holds no decoders to release.
package com.duowan.mobile.media;

public class HardDecoderPool {
    public static void Release() {
    }
}
