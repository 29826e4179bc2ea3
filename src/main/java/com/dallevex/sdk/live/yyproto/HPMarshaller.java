package com.dallevex.sdk.live.yyproto;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * Little-endian marshalling of the media engine's events: ints, longs, booleans as one byte,
 * byte strings with a 16-bit (pushBytes) or 32-bit (pushBytes32) length, arrays and maps with a
 * 32-bit count. Subclasses push their fields in marshall() and then call super.marshall().
 */
public class HPMarshaller {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private MshBuffer mBuffer;

    private MshBuffer out(int size) {
        if (mBuffer == null) {
            mBuffer = new MshBuffer(256, null);
        }
        mBuffer.ensure(size);
        return mBuffer;
    }

    /** @return the bytes pushed so far. */
    public byte[] marshall() {
        if (mBuffer == null) {
            return new byte[0];
        }
        byte[] data = new byte[mBuffer.buffer().position()];
        System.arraycopy(mBuffer.buffer().array(), 0, data, 0, data.length);
        return data;
    }

    /** Marshalls into the given (pooled) buffer. */
    public byte[] HPmarshall(MshBuffer buffer) {
        mBuffer = buffer;
        byte[] data = marshall();
        mBuffer = null;
        return data;
    }

    /** Reads from data; subclasses pop their fields after calling this. */
    public void unmarshall(byte[] data) {
        mBuffer = new MshBuffer(data);
    }

    public void pushBool(boolean value) {
        out(1).buffer().put((byte) (value ? 1 : 0));
    }

    public void pushInt(int value) {
        out(4).buffer().putInt(value);
    }

    public void pushInt64(long value) {
        out(8).buffer().putLong(value);
    }

    public void pushBytes(byte[] value) {
        byte[] v = value == null ? new byte[0] : value;
        out(2 + v.length).buffer().putShort((short) v.length).put(v);
    }

    public void pushBytes32(byte[] value) {
        byte[] v = value == null ? new byte[0] : value;
        out(4 + v.length).buffer().putInt(v.length).put(v);
    }

    public void pushIntArray(long[] values) {
        int n = values == null ? 0 : values.length;
        pushInt(n);
        for (int i = 0; i < n; i++) {
            pushInt64(values[i]);
        }
    }

    /** Keys are written as their type (Byte one byte, else int); values as int or byte string. */
    public <K, V> void pushMap(Map<K, V> map, Class<V> valueClass) {
        pushInt(map == null ? 0 : map.size());
        if (map == null) {
            return;
        }
        for (Map.Entry<K, V> e : map.entrySet()) {
            Object key = e.getKey();
            if (key instanceof Byte) {
                out(1).buffer().put((Byte) key);
            } else if (key instanceof Long) {
                pushInt64((Long) key);
            } else {
                pushInt(((Number) key).intValue());
            }
            if (valueClass == String.class) {
                pushBytes(e.getValue() == null ? null : ((String) e.getValue()).getBytes(UTF8));
            } else {
                pushInt(e.getValue() == null ? 0 : ((Number) e.getValue()).intValue());
            }
        }
    }

    public byte popByte() {
        return mBuffer.buffer().get();
    }

    public int popInt() {
        return mBuffer.buffer().getInt();
    }

    public long popInt64() {
        return mBuffer.buffer().getLong();
    }

    public boolean popBool() {
        return mBuffer.buffer().get() != 0;
    }

    public byte[] popBytes() {
        byte[] v = new byte[mBuffer.buffer().getShort() & 0xffff];
        mBuffer.buffer().get(v);
        return v;
    }

    public byte[] popBytes32() {
        byte[] v = new byte[mBuffer.buffer().getInt()];
        mBuffer.buffer().get(v);
        return v;
    }
}
