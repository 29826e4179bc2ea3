/*
 * One shared pool, reached through get, hands out heap ByteBuffers and takes them back; MshBuffer
 * obtains from it and recycles into it on freeBuffer.
 */
package com.dallevex.sdk.live.yyproto;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

/**
 * A pool of direct-size byte buffers for marshalling events, so each event does not allocate.
 */
public class MediaByteBufferPool {
    private static final MediaByteBufferPool sInstance = new MediaByteBufferPool();
    private static final int MAX_POOLED = 8;
    private final ArrayDeque<ByteBuffer> mFree = new ArrayDeque<>();

    public static MediaByteBufferPool get() {
        return sInstance;
    }

    synchronized ByteBuffer obtain(int capacity) {
        // First fit: a request for 100 bytes takes a pooled 256-byte buffer. Removing during the
        // loop does no harm because the method returns at once.
        for (ByteBuffer b : mFree) {
            if (b.capacity() >= capacity) {
                mFree.remove(b);
                b.clear();
                return b;
            }
        }
        return ByteBuffer.allocate(capacity);
    }

    synchronized void recycle(ByteBuffer buffer) {
        // At most eight buffers are kept; any further ones are dropped.
        if (buffer != null && mFree.size() < MAX_POOLED) {
            mFree.add(buffer);
        }
    }
}
