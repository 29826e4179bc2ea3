// A stand-in for the native memory calls of Fresco's libimagepipeline (its .so files are built for Android's libc and can't load on the host): the host binds NativeMemoryChunk's native calls here, where they allocate, copy and free blocks of bytes on the JVM's heap.
package com.duowan.kiwitv;

import com.facebook.imagepipeline.memory.NativeMemoryChunk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.TreeMap;

/**
 * Registered in robolectric.properties. Fresco 1.5.0 keeps every fetched image's bytes in
 * NativeMemoryChunks (it has no Java-heap chunk), so without these calls no image reaches its
 * decoder. A chunk's address is the start of a block of bytes here plus an offset into it, as the
 * chunk computes it; the chunk's static initializer, which loads the library, is skipped.
 */
@Implements(value = NativeMemoryChunk.class, isInAndroidSdk = false)
public class HostImageMemory {
    private static final TreeMap<Long, byte[]> sBlocks = new TreeMap<>();
    private static long sNext = 1 << 16;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static synchronized long nativeAllocate(int size) {
        long address = sNext;
        sNext += size + (1 << 16);
        sBlocks.put(address, new byte[size]);
        return address;
    }

    @Implementation
    protected static synchronized void nativeFree(long address) {
        sBlocks.remove(address);
    }

    private static synchronized Map.Entry<Long, byte[]> block(long address) {
        return sBlocks.floorEntry(address);
    }

    @Implementation
    protected static void nativeCopyToByteArray(long address, byte[] array, int offset, int count) {
        Map.Entry<Long, byte[]> b = block(address);
        System.arraycopy(b.getValue(), (int) (address - b.getKey()), array, offset, count);
    }

    @Implementation
    protected static void nativeCopyFromByteArray(long address, byte[] array, int offset, int count) {
        Map.Entry<Long, byte[]> b = block(address);
        System.arraycopy(array, offset, b.getValue(), (int) (address - b.getKey()), count);
    }

    @Implementation
    protected static void nativeMemcpy(long dest, long src, int count) {
        Map.Entry<Long, byte[]> d = block(dest), s = block(src);
        System.arraycopy(s.getValue(), (int) (src - s.getKey()), d.getValue(), (int) (dest - d.getKey()), count);
    }

    @Implementation
    protected static byte nativeReadByte(long address) {
        Map.Entry<Long, byte[]> b = block(address);
        return b.getValue()[(int) (address - b.getKey())];
    }
}
