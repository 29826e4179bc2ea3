package com.dallevex.sdk.live.video.media.media.util.glutils.tools;

import java.nio.Buffer;

/**
 * A GL vertex buffer of the media renderers. Renderer stand-in: keeps target, size and usage, creates no GL buffer (id 0).
 */
public class VBO {
    private final int mTarget;
    private final int mSize;
    private final int mUsage;

    public VBO(int target, int size, Buffer data, int usage) {
        mTarget = target;
        mSize = size;
        mUsage = usage;
    }

    public void subBuffer(int target, int size, Buffer data) {
    }

    public int getId() {
        return 0;
    }

    public void delete() {
    }
}
