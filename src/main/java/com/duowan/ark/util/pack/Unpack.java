/*
 * Reads little-endian values from a byte array in the same order that Pack wrote them. Every pop
 * moves past what it read, and reading past the end throws BufferUnderflowException.
 */
package com.duowan.ark.util.pack;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/** Reads what Pack writes. */
public class Unpack {
    private final ByteBuffer mBuffer;

    public Unpack(byte[] data) {
        mBuffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }

    public Uint8 popUint8() {
        return new Uint8(mBuffer.get());
    }

    public Uint16 popUint16() {
        return new Uint16(mBuffer.getShort());
    }

    public Uint32 popUint32() {
        return new Uint32(mBuffer.getInt());
    }

    public Uint64 popUint64() {
        return new Uint64(mBuffer.getLong());
    }

    public byte[] popBytes() {
        // The length is masked to unsigned, so a stored 0xFFFF means 65535 bytes, not -1.
        byte[] bytes = new byte[mBuffer.getShort() & 0xffff];
        mBuffer.get(bytes);
        return bytes;
    }

    public String popString() {
        return new String(popBytes(), Charset.forName("UTF-8"));
    }
}
