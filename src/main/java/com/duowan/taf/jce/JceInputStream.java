/*
 * Decodes JCE fields from a ByteBuffer whose position only moves forward. Every typed read first
 * calls at or skipToTag, which peeks at heads and skips whole fields with smaller tags until it
 * meets the wanted tag, a larger one, or STRUCT_END. Because it never moves backwards, a struct's
 * readFrom must ask for its tags in ascending order. Containers read their count and elements as
 * tag 0 fields, with map values at tag 1. Nested structs go through directRead, which hands this
 * stream to the new struct's readFrom and then consumes everything up to that struct's STRUCT_END.
 */
package com.duowan.taf.jce;

import com.dallevex.taf.jce.JceDecodeException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads JCE fields by tag; an absent optional tag gives the caller's default (null/empty for strings,
 * lists, structs), an absent required tag throws, unknown tags are skipped.
 */
public class JceInputStream {
    /**
     * Read cursor. It is null after the no-argument constructor until wrap is called, so reads
     * before that throw NullPointerException.
     */
    private ByteBuffer bs;
    /**
     * Charset name for decoding string bytes; the default is GBK. Strings written in another
     * charset decode to different text.
     */
    protected String sServerEncoding = "GBK";

    /**
     * Scratch holder that readHead fills: type is the low nibble, and tag is the high nibble or
     * the extra byte.
     */
    public static class HeadData {
        public byte type;
        public int tag;

        public void clear() {
            type = 0;
            tag = 0;
        }
    }

    public JceInputStream() {
    }

    public JceInputStream(ByteBuffer bs) {
        this.bs = bs;
    }

    public JceInputStream(byte[] bs) {
        this.bs = ByteBuffer.wrap(bs);
    }

    /**
     * Starts reading at byte pos; earlier bytes are ignored.
     */
    public JceInputStream(byte[] bs, int pos) {
        this.bs = ByteBuffer.wrap(bs);
        this.bs.position(pos);
    }

    public void warp(byte[] bs) {
        wrap(bs);
    }

    public void wrap(byte[] bs) {
        this.bs = ByteBuffer.wrap(bs);
    }

    /**
     * Always returns 0; it affects only strings read after the call.
     */
    public int setServerEncoding(String se) {
        sServerEncoding = se;
        return 0;
    }

    /**
     * Consumes one or two bytes. Example: 0x26 is tag 2, type 6 (STRING1), and returns 1. In 0xF2
     * 0x14, the high nibble 15 means the next byte holds the tag, so this is tag 20, type 2 (INT),
     * and returns 2. skipToTag uses the returned length to step past a head it only peeked at.
     */
    public static int readHead(HeadData hd, ByteBuffer bb) {
        byte b = bb.get();
        hd.type = (byte) (b & 15);
        hd.tag = (b & 0xF0) >> 4;
        if (hd.tag == 15) {
            hd.tag = bb.get() & 0xFF;
            return 2;
        }
        return 1;
    }

    public void readHead(HeadData hd) {
        readHead(hd, bs);
    }

    /**
     * Reads from a duplicate so the real position does not move; only the returned length is used
     * to advance.
     */
    private int peakHead(HeadData hd) {
        return readHead(hd, bs.duplicate());
    }

    private void skip(int len) {
        bs.position(bs.position() + len);
    }

    /**
     * Returns true only when the next head has exactly this tag, leaving the stream just before
     * that head. A larger tag or STRUCT_END stops the scan without consuming it, so a later read
     * for that tag still finds it. Decode errors or running out of bytes while scanning count as
     * absent instead of throwing.
     */
    public boolean skipToTag(int tag) {
        try {
            HeadData hd = new HeadData();
            while (bs.hasRemaining()) {
                int len = peakHead(hd);
                if (hd.type == JceStruct.STRUCT_END || tag <= hd.tag) {
                    return hd.type != JceStruct.STRUCT_END && tag == hd.tag;
                }
                skip(len);
                skipField(hd.type);
            }
        } catch (JceDecodeException | BufferUnderflowException | IllegalArgumentException e) {
            return false;
        }
        return false;
    }

    /**
     * Consumes heads and bodies up to and including the current struct's STRUCT_END. A nested
     * STRUCT_BEGIN recurses through skipField, so an inner end does not stop this loop early.
     */
    public void skipToStructEnd() {
        HeadData hd = new HeadData();
        do {
            readHead(hd);
            skipField(hd.type);
        } while (hd.type != JceStruct.STRUCT_END);
    }

    private void skipField() {
        HeadData hd = new HeadData();
        readHead(hd);
        skipField(hd.type);
    }

    /**
     * Skips a body whose head is already consumed: fixed widths for numbers, a one-byte unsigned
     * or four-byte length for strings, and nothing for ZERO_TAG and STRUCT_END.
     */
    private void skipField(byte type) {
        switch (type) {
            case JceStruct.BYTE: skip(1); break;
            case JceStruct.SHORT: skip(2); break;
            case JceStruct.INT: case JceStruct.FLOAT: skip(4); break;
            case JceStruct.LONG: case JceStruct.DOUBLE: skip(8); break;
            case JceStruct.STRING1: skip(bs.get() & 0xFF); break;
            case JceStruct.STRING4: skip(bs.getInt()); break;
            case JceStruct.MAP: case JceStruct.LIST: {
                // The count is itself a tag 0 field. A map holds a key and a value per entry, so 3
                // entries mean 6 fields to skip, each with its own head.
                int n = read(0, 0, true) * (type == JceStruct.MAP ? 2 : 1);
                for (int i = 0; i < n; ++i) skipField();
                break;
            }
            // Byte blob: an inner BYTE head, a count, then that many raw bytes with no heads of
            // their own.
            case JceStruct.SIMPLE_LIST: {
                HeadData hd = new HeadData();
                readHead(hd);
                if (hd.type != JceStruct.BYTE) {
                    throw new JceDecodeException("skipField with invalid type, type value: " + type + ", " + hd.type);
                }
                skip(read(0, 0, true));
                break;
            }
            case JceStruct.STRUCT_BEGIN: skipToStructEnd(); break;
            case JceStruct.STRUCT_END: case JceStruct.ZERO_TAG: break;
            default: throw new JceDecodeException("invalid type: " + type);
        }
    }

    /** Positions at the tag and reads its head; false if absent (throws when required). */
    private boolean at(int tag, boolean isRequire, HeadData hd) {
        if (skipToTag(tag)) {
            readHead(hd);
            return true;
        }
        if (isRequire) {
            throw new JceDecodeException("require field not exist, tag: " + tag);
        }
        return false;
    }

    /**
     * Accepts any integer encoding up to maxType and widens it, because the writer picks the
     * narrowest type that fits; ZERO_TAG means 0 with no body. Example: an int read of a field
     * stored as SHORT (1 <= INT 2) works, but a byte read of a SHORT field throws.
     */
    private long readNumber(long n, int tag, boolean isRequire, byte maxType) {
        HeadData hd = new HeadData();
        if (!at(tag, isRequire, hd)) {
            return n;
        }
        if (hd.type > maxType && hd.type != JceStruct.ZERO_TAG) {
            throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + hd.type);
        }
        switch (hd.type) {
            case JceStruct.ZERO_TAG: return 0;
            case JceStruct.BYTE: return bs.get();
            case JceStruct.SHORT: return bs.getShort();
            case JceStruct.INT: return bs.getInt();
            case JceStruct.LONG: return bs.getLong();
            default: throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + hd.type);
        }
    }

    /**
     * Any non-zero stored byte reads as true.
     */
    public boolean read(boolean b, int tag, boolean isRequire) {
        return read((byte) (b ? 1 : 0), tag, isRequire) != 0;
    }

    public byte read(byte c, int tag, boolean isRequire) {
        return (byte) readNumber(c, tag, isRequire, JceStruct.BYTE);
    }

    public short read(short n, int tag, boolean isRequire) {
        return (short) readNumber(n, tag, isRequire, JceStruct.SHORT);
    }

    public int read(int n, int tag, boolean isRequire) {
        return (int) readNumber(n, tag, isRequire, JceStruct.INT);
    }

    public long read(long n, int tag, boolean isRequire) {
        return readNumber(n, tag, isRequire, JceStruct.LONG);
    }

    /**
     * Shares the double path, so either a FLOAT or a DOUBLE field is accepted and a double is
     * narrowed to float.
     */
    public float read(float n, int tag, boolean isRequire) {
        return (float) read((double) n, tag, isRequire);
    }

    public double read(double n, int tag, boolean isRequire) {
        HeadData hd = new HeadData();
        if (!at(tag, isRequire, hd)) {
            return n;
        }
        switch (hd.type) {
            case JceStruct.ZERO_TAG: return 0;
            case JceStruct.FLOAT: return bs.getFloat();
            case JceStruct.DOUBLE: return bs.getDouble();
            default: throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + hd.type);
        }
    }

    /**
     * A STRING1 length is one unsigned byte (0 to 255). A STRING4 length outside 0 to
     * JCE_MAX_STRING_LENGTH throws before any allocation. An unknown charset name falls back to
     * the platform default.
     */
    public String readString(int tag, boolean isRequire) {
        HeadData hd = new HeadData();
        if (!at(tag, isRequire, hd)) {
            return null;
        }
        int len;
        if (hd.type == JceStruct.STRING1) {
            len = bs.get() & 0xFF;
        } else if (hd.type == JceStruct.STRING4) {
            len = bs.getInt();
            if (len > JceStruct.JCE_MAX_STRING_LENGTH || len < 0) {
                throw new JceDecodeException("String too long: " + len);
            }
        } else {
            throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + hd.type);
        }
        byte[] ss = new byte[len];
        bs.get(ss);
        try {
            return new String(ss, sServerEncoding);
        } catch (UnsupportedEncodingException e) {
            return new String(ss);
        }
    }

    public String read(String s, int tag, boolean isRequire) {
        String r = readString(tag, isRequire);
        return r == null ? s : r;
    }

    /**
     * Accepts the compact SIMPLE_LIST form (raw bytes after an inner BYTE head and a count) or a
     * generic LIST of byte fields. The argument l is not a default: an absent field gives null.
     */
    public byte[] read(byte[] l, int tag, boolean isRequire) {
        HeadData hd = new HeadData();
        if (!at(tag, isRequire, hd)) {
            return null;
        }
        if (hd.type == JceStruct.SIMPLE_LIST) {
            HeadData hh = new HeadData();
            readHead(hh);
            if (hh.type != JceStruct.BYTE) {
                throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + hd.type + ", " + hh.type);
            }
            int size = read(0, 0, true);
            if (size < 0) {
                throw new JceDecodeException("invalid size, tag: " + tag + ", size: " + size);
            }
            byte[] lr = new byte[size];
            bs.get(lr);
            return lr;
        }
        byte[] lr = new byte[listSize(hd, tag)];
        // lr[0] only selects the byte overload; each element is a required tag 0 field.
        for (int i = 0; i < lr.length; ++i) lr[i] = read(lr[0], 0, true);
        return lr;
    }

    /**
     * Checks for a LIST head and reads the element count from the tag 0 field that follows; a
     * negative count throws.
     */
    private int listSize(HeadData hd, int tag) {
        if (hd.type != JceStruct.LIST) {
            throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + hd.type);
        }
        int size = read(0, 0, true);
        if (size < 0) {
            throw new JceDecodeException("size invalid: " + size);
        }
        return size;
    }

    public boolean[] read(boolean[] l, int tag, boolean isRequire) {
        HeadData hd = new HeadData();
        if (!at(tag, isRequire, hd)) return null;
        boolean[] lr = new boolean[listSize(hd, tag)];
        for (int i = 0; i < lr.length; ++i) lr[i] = read(false, 0, true);
        return lr;
    }

    public short[] read(short[] l, int tag, boolean isRequire) {
        HeadData hd = new HeadData();
        if (!at(tag, isRequire, hd)) return null;
        short[] lr = new short[listSize(hd, tag)];
        for (int i = 0; i < lr.length; ++i) lr[i] = read(lr[0], 0, true);
        return lr;
    }

    public int[] read(int[] l, int tag, boolean isRequire) {
        HeadData hd = new HeadData();
        if (!at(tag, isRequire, hd)) return null;
        int[] lr = new int[listSize(hd, tag)];
        for (int i = 0; i < lr.length; ++i) lr[i] = read(lr[0], 0, true);
        return lr;
    }

    public long[] read(long[] l, int tag, boolean isRequire) {
        HeadData hd = new HeadData();
        if (!at(tag, isRequire, hd)) return null;
        long[] lr = new long[listSize(hd, tag)];
        for (int i = 0; i < lr.length; ++i) lr[i] = read(lr[0], 0, true);
        return lr;
    }

    public float[] read(float[] l, int tag, boolean isRequire) {
        HeadData hd = new HeadData();
        if (!at(tag, isRequire, hd)) return null;
        float[] lr = new float[listSize(hd, tag)];
        for (int i = 0; i < lr.length; ++i) lr[i] = read(lr[0], 0, true);
        return lr;
    }

    public double[] read(double[] l, int tag, boolean isRequire) {
        HeadData hd = new HeadData();
        if (!at(tag, isRequire, hd)) return null;
        double[] lr = new double[listSize(hd, tag)];
        for (int i = 0; i < lr.length; ++i) lr[i] = read(lr[0], 0, true);
        return lr;
    }

    /** Element type comes from the first element of the prototype array. */
    public <T> T[] read(T[] l, int tag, boolean isRequire) {
        if (l == null || l.length == 0) {
            throw new JceDecodeException("unable to get type of key and value.");
        }
        return readArrayImpl(l[0], tag, isRequire);
    }

    @SuppressWarnings("unchecked")
    private <T> T[] readArrayImpl(T mt, int tag, boolean isRequire) {
        HeadData hd = new HeadData();
        if (!at(tag, isRequire, hd)) return null;
        int size = listSize(hd, tag);
        // The component type is the prototype's runtime class, and every element is decoded by
        // dispatching on that same prototype, so all elements share one type.
        T[] lr = (T[]) Array.newInstance(mt.getClass(), size);
        for (int i = 0; i < size; ++i) lr[i] = (T) read(mt, 0, true);
        return lr;
    }

    /** The list prototype's first element gives the element type; absent -> null. */
    public <T> List<T> readArray(List<T> l, int tag, boolean isRequire) {
        // An empty or null prototype returns an empty list without touching the stream; the field
        // stays unread, and a later skipToTag steps over it.
        if (l == null || l.isEmpty()) {
            return new ArrayList<T>();
        }
        T[] tt = readArrayImpl(l.get(0), tag, isRequire);
        if (tt == null) return null;
        ArrayList<T> ll = new ArrayList<T>(tt.length);
        for (T t : tt) ll.add(t);
        return ll;
    }

    /** The map prototype's first entry gives key and value types; absent -> null. */
    @SuppressWarnings("unchecked")
    public <K, V> HashMap<K, V> readMap(Map<K, V> m, int tag, boolean isRequire) {
        HashMap<K, V> mr = new HashMap<K, V>();
        // As with lists, an empty or null prototype returns an empty map and leaves the field
        // unread.
        if (m == null || m.isEmpty()) {
            return mr;
        }
        Map.Entry<K, V> en = m.entrySet().iterator().next();
        HeadData hd = new HeadData();
        if (!at(tag, isRequire, hd)) {
            return null;
        }
        if (hd.type != JceStruct.MAP) {
            throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + hd.type);
        }
        int size = read(0, 0, true);
        if (size < 0) {
            throw new JceDecodeException("size invalid: " + size);
        }
        // Each entry is a required tag 0 key followed by a required tag 1 value; a repeated key
        // keeps the last value.
        for (int i = 0; i < size; ++i) {
            K k = (K) read(en.getKey(), 0, true);
            V v = (V) read(en.getValue(), 1, true);
            mr.put(k, v);
        }
        return mr;
    }

    /**
     * Expects the stream to sit at this struct's head, as skipToTag leaves it. The instance comes
     * from the no-argument constructor, even a private one. Reflection failures become a
     * JceDecodeException carrying the original message.
     */
    public JceStruct directRead(JceStruct o, int tag, boolean isRequire) {
        JceStruct ref;
        try {
            java.lang.reflect.Constructor<? extends JceStruct> c = o.getClass().getDeclaredConstructor();
            c.setAccessible(true);
            ref = c.newInstance();
        } catch (Exception e) {
            throw new JceDecodeException(e.getMessage());
        }
        HeadData hd = new HeadData();
        readHead(hd);
        if (hd.type != JceStruct.STRUCT_BEGIN) {
            throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + hd.type);
        }
        // readFrom may stop before the last field; skipToStructEnd then drops any remaining or
        // unknown fields and the STRUCT_END, leaving the stream just after this struct.
        ref.readFrom(this);
        skipToStructEnd();
        return ref;
    }

    /**
     * Returns a new struct; o only supplies the class.
     */
    public JceStruct read(JceStruct o, int tag, boolean isRequire) {
        if (skipToTag(tag)) {
            return directRead(o, tag, isRequire);
        }
        if (isRequire) {
            throw new JceDecodeException("require field not exist, tag: " + tag);
        }
        return null;
    }

    /** Reads a value of the prototype's type (boxed numbers, String, Map, List, struct, arrays). */
    @SuppressWarnings("unchecked")
    public <T> Object read(T o, int tag, boolean isRequire) {
        // Dispatch follows the prototype's runtime type; a null prototype falls through to the
        // final throw.
        if (o instanceof Byte) return read((byte) 0, tag, isRequire);
        if (o instanceof Boolean) return read(false, tag, isRequire);
        if (o instanceof Short) return read((short) 0, tag, isRequire);
        if (o instanceof Integer) return read(0, tag, isRequire);
        if (o instanceof Long) return read(0L, tag, isRequire);
        if (o instanceof Float) return read(0f, tag, isRequire);
        if (o instanceof Double) return read(0d, tag, isRequire);
        if (o instanceof String) return readString(tag, isRequire);
        if (o instanceof Map) return readMap((Map<Object, Object>) o, tag, isRequire);
        if (o instanceof List) return readArray((List<Object>) o, tag, isRequire);
        if (o instanceof JceStruct) return read((JceStruct) o, tag, isRequire);
        if (o instanceof byte[]) return read((byte[]) o, tag, isRequire);
        if (o instanceof boolean[]) return read((boolean[]) o, tag, isRequire);
        if (o instanceof short[]) return read((short[]) o, tag, isRequire);
        if (o instanceof int[]) return read((int[]) o, tag, isRequire);
        if (o instanceof long[]) return read((long[]) o, tag, isRequire);
        if (o instanceof float[]) return read((float[]) o, tag, isRequire);
        if (o instanceof double[]) return read((double[]) o, tag, isRequire);
        if (o instanceof Object[]) return read((Object[]) o, tag, isRequire);
        throw new JceDecodeException("read object error: unsupport type. " + (o == null ? null : o.getClass()));
    }
}
