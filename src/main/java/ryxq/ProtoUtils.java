package ryxq;

import com.duowan.ark.util.pack.Uint32;

/**
 * An unsigned 32-bit field of the older proxy-transmit packets.
 */
public class ProtoUtils extends Uint32 {
    public ProtoUtils(long value) {
        super(value);
    }

    public int intValue() {
        return toInt();
    }

    public int getValue() {
        return toInt();
    }

    public long longValue() {
        return toLong();
    }

    /** A uid as the 4 little-endian bytes of a session request. */
    public static byte[] toIdBytes(int uid) {
        return java.nio.ByteBuffer.allocate(4).order(java.nio.ByteOrder.LITTLE_ENDIAN).putInt(uid).array();
    }
}
