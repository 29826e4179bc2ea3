/*
 * Encodes JCE fields into a ByteBuffer that reserve grows by reallocation. Each write puts a head
 * through writeHead and then the body. Integers cascade from long to int to short to byte and take
 * the narrowest type that holds the value, with zero written as a bare ZERO_TAG head; this is why
 * JceInputStream widens narrower types. Containers write their count and elements as tag 0 fields,
 * with map values at tag 1. Structs are framed by STRUCT_BEGIN and a tag 0 STRUCT_END.
 */
package com.duowan.taf.jce;

import com.dallevex.taf.jce.JceEncodeException;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Map;

/**
 * Writes JCE fields: a head byte (tag << 4 | type; tag >= 15 in a following byte), then the value.
 */
public class JceOutputStream {
    /**
     * Written from position 0. reserve and toByteArray call array(), so the buffer needs an
     * accessible backing array.
     */
    private ByteBuffer bs;
    protected String sServerEncoding = "GBK";

    public JceOutputStream(ByteBuffer bs) {
        this.bs = bs;
    }

    public JceOutputStream(int capacity) {
        bs = ByteBuffer.allocate(Math.max(capacity, 1));
    }

    public JceOutputStream() {
        this(128);
    }

    public int setServerEncoding(String se) {
        sServerEncoding = se;
        return 0;
    }

    /**
     * May return a different object after later writes, because reserve replaces the buffer when
     * it grows.
     */
    public ByteBuffer getByteBuffer() {
        return bs;
    }

    /**
     * Copies only the bytes written so far, up to position, not the whole capacity.
     */
    public byte[] toByteArray() {
        byte[] out = new byte[bs.position()];
        System.arraycopy(bs.array(), 0, out, 0, bs.position());
        return out;
    }

    /**
     * Grows to (capacity + len) * 2 and copies the written bytes. Example: a 128-byte buffer with
     * 1 byte left and len 10 becomes 276 bytes.
     */
    public void reserve(int len) {
        if (bs.remaining() < len) {
            ByteBuffer n = ByteBuffer.allocate((bs.capacity() + len) * 2);
            n.put(bs.array(), 0, bs.position());
            bs = n;
        }
    }

    /**
     * Accepts tags 0 to 255 only. Example: tag 3 with INT is one byte, 0x32; tag 20 with INT is
     * 0xF2 then 0x14.
     */
    public void writeHead(byte type, int tag) {
        if (tag < 0 || tag > 255) {
            throw new JceEncodeException("tag is out of range: " + tag);
        }
        reserve(2);
        if (tag < 15) {
            bs.put((byte) (tag << 4 | type));
        } else {
            bs.put((byte) (0xF0 | type));
            bs.put((byte) tag);
        }
    }

    public void write(boolean b, int tag) {
        write((byte) (b ? 1 : 0), tag);
    }

    /**
     * Zero needs no body: only the ZERO_TAG head is written, and readers turn it back into 0.
     */
    public void write(byte b, int tag) {
        reserve(3);
        if (b == 0) {
            writeHead(JceStruct.ZERO_TAG, tag);
        } else {
            writeHead(JceStruct.BYTE, tag);
            bs.put(b);
        }
    }

    public void write(short n, int tag) {
        if (n >= Byte.MIN_VALUE && n <= Byte.MAX_VALUE) {
            write((byte) n, tag);
        } else {
            reserve(4);
            writeHead(JceStruct.SHORT, tag);
            bs.putShort(n);
        }
    }

    /**
     * Example: 300 falls outside byte range and is written as SHORT with two body bytes; 70000
     * becomes INT; 5 falls through to a one-byte BYTE body.
     */
    public void write(int n, int tag) {
        if (n >= Short.MIN_VALUE && n <= Short.MAX_VALUE) {
            write((short) n, tag);
        } else {
            reserve(6);
            writeHead(JceStruct.INT, tag);
            bs.putInt(n);
        }
    }

    public void write(long n, int tag) {
        if (n >= Integer.MIN_VALUE && n <= Integer.MAX_VALUE) {
            write((int) n, tag);
        } else {
            reserve(10);
            writeHead(JceStruct.LONG, tag);
            bs.putLong(n);
        }
    }

    /**
     * Floats and doubles are never narrowed or written as ZERO_TAG, so 0.0 still takes a full
     * body.
     */
    public void write(float n, int tag) {
        reserve(6);
        writeHead(JceStruct.FLOAT, tag);
        bs.putFloat(n);
    }

    public void write(double n, int tag) {
        reserve(10);
        writeHead(JceStruct.DOUBLE, tag);
        bs.putDouble(n);
    }

    public void write(String s, int tag) {
        byte[] by;
        try {
            by = s.getBytes(sServerEncoding);
        } catch (UnsupportedEncodingException e) {
            by = s.getBytes();
        }
        // Lengths up to 255 fit in one byte, written as a signed cast that the reader masks back
        // to 0 to 255; longer strings use a four-byte length.
        reserve(10 + by.length);
        if (by.length > 255) {
            writeHead(JceStruct.STRING4, tag);
            bs.putInt(by.length);
        } else {
            writeHead(JceStruct.STRING1, tag);
            bs.put((byte) by.length);
        }
        bs.put(by);
    }

    /**
     * A null map is written as an empty one (count 0), so the reader cannot tell the two apart.
     * Keys go at tag 0 and values at tag 1 through write(Object).
     */
    public <K, V> void write(Map<K, V> m, int tag) {
        writeHead(JceStruct.MAP, tag);
        write(m == null ? 0 : m.size(), 0);
        if (m != null) {
            for (Map.Entry<K, V> en : m.entrySet()) {
                write(en.getKey(), 0);
                write(en.getValue(), 1);
            }
        }
    }

    /**
     * Compact form: a SIMPLE_LIST head, an inner BYTE head at tag 0, the length, then raw bytes
     * without per-element heads.
     */
    public void write(byte[] l, int tag) {
        reserve(8 + l.length);
        writeHead(JceStruct.SIMPLE_LIST, tag);
        writeHead(JceStruct.BYTE, 0);
        write(l.length, 0);
        bs.put(l);
    }

    public void write(boolean[] l, int tag) {
        writeHead(JceStruct.LIST, tag);
        write(l.length, 0);
        for (boolean e : l) write(e, 0);
    }

    public void write(short[] l, int tag) {
        writeHead(JceStruct.LIST, tag);
        write(l.length, 0);
        for (short e : l) write(e, 0);
    }

    public void write(int[] l, int tag) {
        writeHead(JceStruct.LIST, tag);
        write(l.length, 0);
        for (int e : l) write(e, 0);
    }

    public void write(long[] l, int tag) {
        writeHead(JceStruct.LIST, tag);
        write(l.length, 0);
        for (long e : l) write(e, 0);
    }

    public void write(float[] l, int tag) {
        writeHead(JceStruct.LIST, tag);
        write(l.length, 0);
        for (float e : l) write(e, 0);
    }

    public void write(double[] l, int tag) {
        writeHead(JceStruct.LIST, tag);
        write(l.length, 0);
        for (double e : l) write(e, 0);
    }

    /**
     * Elements go through write(Object) at tag 0, so each must be a supported non-null type, or it
     * throws.
     */
    public <T> void write(T[] l, int tag) {
        writeHead(JceStruct.LIST, tag);
        write(l.length, 0);
        for (T e : l) write(e, 0);
    }

    /**
     * A null collection is written as an empty list with count 0.
     */
    public <T> void write(Collection<T> l, int tag) {
        writeHead(JceStruct.LIST, tag);
        write(l == null ? 0 : l.size(), 0);
        if (l != null) {
            for (T e : l) write(e, 0);
        }
    }

    /**
     * The struct writes its own fields between the two frame heads; STRUCT_END always uses tag 0,
     * which is the single byte 0x0B.
     */
    public void write(JceStruct o, int tag) {
        reserve(2);
        writeHead(JceStruct.STRUCT_BEGIN, tag);
        o.writeTo(this);
        reserve(2);
        writeHead(JceStruct.STRUCT_END, 0);
    }

    /**
     * Dispatches on runtime type; null or an unsupported class throws JceEncodeException.
     */
    public void write(Object o, int tag) {
        if (o instanceof Byte) write(((Byte) o).byteValue(), tag);
        else if (o instanceof Boolean) write(((Boolean) o).booleanValue(), tag);
        else if (o instanceof Short) write(((Short) o).shortValue(), tag);
        else if (o instanceof Integer) write(((Integer) o).intValue(), tag);
        else if (o instanceof Long) write(((Long) o).longValue(), tag);
        else if (o instanceof Float) write(((Float) o).floatValue(), tag);
        else if (o instanceof Double) write(((Double) o).doubleValue(), tag);
        else if (o instanceof String) write((String) o, tag);
        else if (o instanceof Map) write((Map<?, ?>) o, tag);
        else if (o instanceof Collection) write((Collection<?>) o, tag);
        else if (o instanceof JceStruct) write((JceStruct) o, tag);
        else if (o instanceof byte[]) write((byte[]) o, tag);
        else if (o instanceof boolean[]) write((boolean[]) o, tag);
        else if (o instanceof short[]) write((short[]) o, tag);
        else if (o instanceof int[]) write((int[]) o, tag);
        else if (o instanceof long[]) write((long[]) o, tag);
        else if (o instanceof float[]) write((float[]) o, tag);
        else if (o instanceof double[]) write((double[]) o, tag);
        else if (o instanceof Object[]) write((Object[]) o, tag);
        else throw new JceEncodeException("write object error: unsupport type. " + (o == null ? null : o.getClass()));
    }
}
