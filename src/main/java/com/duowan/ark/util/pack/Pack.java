/*
 * Builds a binary message by appending values to a growing little-endian buffer. Each push returns
 * this so calls can be chained, and toBytes hands out what has been written so far.
 */
package com.duowan.ark.util.pack;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/** Little-endian protocol writer; strings are a uint16 length and their UTF-8 bytes. */
public class Pack {
    private ByteBuffer mBuffer = ByteBuffer.allocate(256).order(ByteOrder.LITTLE_ENDIAN);

    /**
     * Grows to double the capacity, or to exactly what is needed if that is more. At capacity 256
     * with 250 bytes written, room(8) makes a 512-byte buffer; flip limits the copy to the bytes
     * already written.
     */
    private ByteBuffer room(int n) {
        if (mBuffer.remaining() < n) {
            ByteBuffer bigger = ByteBuffer.allocate(Math.max(mBuffer.capacity() * 2, mBuffer.position() + n))
                    .order(ByteOrder.LITTLE_ENDIAN);
            mBuffer.flip();
            bigger.put(mBuffer);
            mBuffer = bigger;
        }
        return mBuffer;
    }

    public Pack push(Uint8 v) {
        room(1).put((byte) v.toInt());
        return this;
    }

    public Pack push(Uint16 v) {
        room(2).putShort((short) v.toInt());
        return this;
    }

    public Pack push(Uint32 v) {
        room(4).putInt(v.toInt());
        return this;
    }

    public Pack push(Uint64 v) {
        room(8).putLong(v.toLong());
        return this;
    }

    public Pack push(String s) {
        byte[] bytes = s == null ? new byte[0] : s.getBytes(Charset.forName("UTF-8"));
        room(2 + bytes.length).putShort((short) bytes.length).put(bytes);
        return this;
    }

    /** Bytes as a uint16 length and the bytes (what Unpack.popBytes reads). */
    public Pack push(byte[] bytes) {
        byte[] b = bytes == null ? new byte[0] : bytes;
        room(2 + b.length).putShort((short) b.length).put(b);
        return this;
    }

    /**
     * Writes at an absolute position without moving the write position, so four bytes written
     * earlier can be overwritten in place.
     */
    public void replaceUint32(int position, Uint32 v) {
        mBuffer.putInt(position, v.toInt());
    }

    public int size() {
        return mBuffer.position();
    }

    /**
     * Copies only the written bytes; the buffer's spare capacity is left out.
     */
    public byte[] toBytes() {
        byte[] out = new byte[mBuffer.position()];
        System.arraycopy(mBuffer.array(), 0, out, 0, out.length);
        return out;
    }
}
