// A stand-in for the ExoPlayer 2.8-era API (no served version fits): plays nothing, see SimpleExoPlayer.
package com.google.android.exoplayer2.decoder;

import java.nio.ByteBuffer;

public class DecoderInputBuffer extends Buffer {
    public static final int BUFFER_REPLACEMENT_MODE_DIRECT = 2;
    /** Marks a sample that is passed through without decoding. */
    public static final int FLAG_SKIP = 8192;

    public ByteBuffer data;
    public long timeUs;
    private final int mReplacementMode;

    public DecoderInputBuffer(int bufferReplacementMode) {
        mReplacementMode = bufferReplacementMode;
    }

    public void ensureSpaceForWrite(int length) throws IllegalStateException {
        if (data == null || data.capacity() - data.position() < length) {
            ByteBuffer bigger = mReplacementMode == BUFFER_REPLACEMENT_MODE_DIRECT
                    ? ByteBuffer.allocateDirect(length + (data == null ? 0 : data.position()))
                    : ByteBuffer.allocate(length + (data == null ? 0 : data.position()));
            if (data != null) {
                data.flip();
                bigger.put(data);
            }
            data = bigger;
        }
    }

    public final boolean isSkip() {
        return getFlag(FLAG_SKIP);
    }
}
