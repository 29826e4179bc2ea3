package com.dallevex.sdk.live.video.media.media.util.glutils.tools;

/**
 * An off-screen frame buffer of the media renderers. Renderer stand-in: there is no GL context to
 * create one in, so createFBO answers null, which its caller treats as "no capture".
 */
public class FBO {
    public static FBO createFBO(int width, int height, int bytesPerPixel) {
        return null;
    }

    public void bind() {
    }

    public void unBind() {
    }

    public void delete() {
    }
}
