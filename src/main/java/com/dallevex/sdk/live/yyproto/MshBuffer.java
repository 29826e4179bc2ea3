/*
 * Wraps one little-endian ByteBuffer that is pooled or allocated for writing, or wraps given bytes
 * for reading. ensure grows it by copying, and freeBuffer returns whichever buffer is current to
 * the pool.
 */
package com.dallevex.sdk.live.yyproto;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A growable little-endian buffer taken from a pool; freeBuffer gives it back.
 */
public class MshBuffer {
    private final MediaByteBufferPool mPool;
    private ByteBuffer mBuffer;

    public MshBuffer(int capacity, MediaByteBufferPool pool) {
        mPool = pool;
        mBuffer = (pool != null ? pool.obtain(capacity) : ByteBuffer.allocate(capacity)).order(ByteOrder.LITTLE_ENDIAN);
    }

    public MshBuffer(byte[] data) {
        mPool = null;
        mBuffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }

    ByteBuffer buffer() {
        return mBuffer;
    }

    /** Makes room for size more bytes. */
    void ensure(int size) {
        if (mBuffer.remaining() < size) {
            // Example: capacity 256, position 250, need 10. Only 6 bytes remain, so the new size
            // is max(512, 260) = 512, and flip then copies the 250 written bytes, leaving position
            // at 250.
            ByteBuffer bigger = ByteBuffer.allocate(Math.max(mBuffer.capacity() * 2, mBuffer.position() + size)).order(ByteOrder.LITTLE_ENDIAN);
            mBuffer.flip();
            bigger.put(mBuffer);
            mBuffer = bigger;
        }
    }

    public void freeBuffer() {
        if (mPool != null) {
            mPool.recycle(mBuffer);
        }
        mBuffer = null;
    }
}
