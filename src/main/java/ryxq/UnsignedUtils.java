package ryxq;

/**
 * Unsigned readings of the protocol's 32-bit values.
 */
public class UnsignedUtils {
    public static long toUnsignedLong(int value) {
        return value & 0xffffffffL;
    }
}
