// A stand-in for the ExoPlayer 2.8-era API (no served version fits): plays nothing, see SimpleExoPlayer.
package com.google.android.exoplayer2.decoder;

import java.nio.ByteBuffer;

public class SimpleOutputBuffer extends OutputBuffer {
    private final SimpleDecoder<?, SimpleOutputBuffer, ?> owner;
    public ByteBuffer data;

    public SimpleOutputBuffer(SimpleDecoder<?, SimpleOutputBuffer, ?> owner) {
        this.owner = owner;
    }

    public ByteBuffer init(long timeUs, int size) {
        this.timeUs = timeUs;
        if (data == null || data.capacity() < size) {
            data = ByteBuffer.allocateDirect(size);
        }
        data.position(0);
        data.limit(size);
        return data;
    }

    @Override
    public void release() {
        owner.releaseOutputBuffer(this);
    }
}
