// A stand-in for the YY media SDK's GL frame buffer (a renderer is not rebuilt): holds no frames; its engine check passes.
package com.duowan.mobile.mediaproxy;

public class RenderFrameBuffer {
    public static int LoadTest() {
        return 0;
    }
}
